/*
 * Stand-in for the HTML-to-Spannable converter the protocol text dialog uses (an outside class that no
 * registry serves): c turns HTML text into a Spannable, a reads HTML from a stream first. Both use
 * Android's own Html.fromHtml.
 */
package net.nightwhistler.htmlspanner.dc;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class d_2 {

    public Spannable c(String html) {
        return new SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }

    public Spannable a(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return c(new String(out.toByteArray(), StandardCharsets.UTF_8));
    }
}
