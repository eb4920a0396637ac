/*
 * Converts pixel sizes into dp values and shows centred toasts. Each converter reads the display
 * density from the SDK's application, divides by it, and adds 0.5 before the int cast so the
 * result rounds to the nearest whole number. The height and width variants first pass the value
 * through the matching UIUtils method. Any exception while reading the density or calling UIUtils
 * makes the method return the input truncated to int, unconverted. The toast methods inflate a
 * custom two-line layout and fall back to a plain system toast if that fails.
 */
package com.dc.angry.plugin_lp_dianchu.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.utils.common.UIUtils;

public class UiHelper {


    public static int px2dp(float pxValue) {
        float scale;
        try {
            scale = DianchuSdk.getInstance().getApplication().getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) pxValue;
        }
        // Example: 75 px at density 2.0 gives 37.5 + 0.5 = 38.0, cast to 38; without the 0.5 the
        // cast would truncate to 37.
        return (int) (pxValue / scale + 0.5F);
    }

    public static int getHeightDp(float pxValue) {
        float scale;
        try {
            scale = DianchuSdk.getInstance().getApplication().getResources().getDisplayMetrics().density;
            // The UIUtils result, not the raw input, is what gets divided by density; the try also
            // covers this call, so if it fails the raw value comes back.
            int ukHeight = UIUtils.getUIUtils().getHeight((int) pxValue);
            return (int) (ukHeight / scale + 0.5F);
        } catch (Exception e) {
            return (int) pxValue;
        }
    }

    public static int getRealHeightDp(float pxValue) {
        float scale;
        try {
            scale = DianchuSdk.getInstance().getApplication().getResources().getDisplayMetrics().density;
            int ukHeight = UIUtils.getUIUtils().getRealHeight((int) pxValue);
            return (int) (ukHeight / scale + 0.5F);
        } catch (Exception e) {
            return (int) pxValue;
        }
    }

    public static int getWidthDp(float pxValue) {
        float scale;
        try {
            scale = DianchuSdk.getInstance().getApplication().getResources().getDisplayMetrics().density;
            int ukWidth = UIUtils.getUIUtils().getWidth((int) pxValue);
            return (int) (ukWidth / scale + 0.5F);
        } catch (Exception e) {
            return (int) pxValue;
        }
    }


    public static void showToast(String text, Context context) {
        // An empty subtitle leaves the second line at its layout's default visibility, because it
        // is only made visible when non-empty.
        showToastWithSubtitle(text, "", context);
    }

    public static void showToastWithSubtitle(String text, String text2, Context context) {
        try {
            Toast toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            View toastView = View.inflate(context, R.layout.dc_toast_view, null);

            TextView textView = toastView.findViewById(R.id.view_toast);
            TextView textView1 = toastView.findViewById(R.id.view_toast1);
            toastView.findViewById(R.id.view_toast_content);
            textView.setText(text);
            textView1.setText(text2);

            // 副标题非空时才显示
            if (!TextUtils.isEmpty(text2)) {
                textView1.setVisibility(View.VISIBLE);
            }

            textView.setGravity(Gravity.CENTER);
            textView1.setGravity(Gravity.CENTER);
            toast.setView(toastView);
            toast.show();
        } catch (Exception e) {
            // The fallback shows only the main text; the subtitle is dropped and the toast keeps
            // the system's default position, since no gravity is set.
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
