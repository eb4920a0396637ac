package com.dc.angry.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dc.app.GameRun;
import com.dc.plugin_s_dianchu.R;
import com.dc.plugin_s_dianchu.core.ShareDialog;
import com.facebook.FacebookActivity;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sharing to Twitter, Facebook and LINE, and the Facebook event log, as the game reaches them: from Lua
 * through Native, from the program's start.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SocialShareTest {

    /**
     * Here after is local and is called without the message, so chained steps only start the next
     * share.
     */
    static final String PRELUDE = ""
            + "local function refOf(a) return a and tonumber(a:match('\"__ref\":(%-?%d+)')) end\n"
            + "local function find(name, extra) return refOf(Native.invoke(-1, 'findService', {'\"' .. name .. '\"', '\"' .. extra .. '\"'})) end\n"
            + "local after = {}\n"
            + "local function share(service, info, id)\n"
            + "  local task, err = Native.invoke(service, 'share', {info})\n"
            + "  if err then print('share error ' .. err) return end\n"
            + "  Native.invoke(refOf(task), 'await', {'{\"__ref\":' .. id .. '}'})\n"
            + "end\n"
            + "Runtime:addEventListener('enterFrame', function()\n"
            + "  local m = Native.consume()\n"
            + "  while m do\n"
            + "    if m.messageType == 1 and m.funcName ~= 'onSubscribe' then\n"
            + "      print('cb ' .. m.ref .. ' ' .. m.funcName .. ' ' .. tostring(m.params[1]))\n"
            + "      if after[m.ref] then after[m.ref]() end\n"
            + "    end\n"
            + "    m = Native.consume()\n"
            + "  end\n"
            + "end)\n";

    private GameRun run;

    @Before
    public void prepare() {
        SdkScreens.agreedEarlier();
        // FileProvider keeps the roots of each authority for the process; each test has new directories
        Map<?, ?> roots = ReflectionHelpers.getStaticField(FileProvider.class, "sCache");
        roots.clear();
    }

    @After
    public void stop() {
        if (run != null) {
            run.stop();
        }
        // postId is static; clearing it keeps a later Facebook share from ending with this test's
        // post id.
        FacebookActivity.postId = null;
    }

    /**
     * Builds a Lua single-quoted JSON literal with data inserted as is, so paths and texts must
     * not contain quotes or backslashes.
     */
    static String info(String type, String data) {
        return "'{\"shareType\":\"" + type + "\",\"shareData\":\"" + data + "\"}'";
    }

    /**
     * setLength gives a file of exactly size bytes without writing them, so the 10 MiB boundary
     * costs no image data.
     */
    static File image(String name, long size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    /**
     * Registers only a package with its ApplicationInfo; no activity is added.
     */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static void installLine() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName send = new ComponentName("jp.naver.line.android", "jp.naver.line.android.activity.SendActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(send);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(send, filter);
    }

    /** The most recent intent the game sent to another app. */
    private Intent nextStarted() {
        // Removes the intent it returns, so the next call gives the one started before it.
        return run.outside.remove(run.outside.size() - 1);
    }

    @Test
    public void twitterGetsImagesUpTo10MiBThroughTheAppsFileProvider() throws Exception {
        install("com.twitter.android");
        // One byte over 10 MiB (10,485,761 bytes) is refused with sub_code 812003, while exactly
        // 10,485,760 bytes is accepted.
        File big = image("big.png", 10 * 1024 * 1024 + 1);
        File limit = image("limit.png", 10 * 1024 * 1024);
        run = GameRun.start(PRELUDE + "local twitter = find('ShareService', 'twitter')\n"
                + "share(twitter, " + info("image", big.getPath()) + ", 1)\n"
                + "after[1] = function() share(twitter, " + info("image", limit.getPath()) + ", 2) end\n");
        // The second share starts only from after[1], so "cb 2" means both shares are done.
        String out = run.until(o -> o.contains("cb 2 "), 5000);

        assertTrue(out, out.matches("(?s).*cb 1 onError [^\\n]*\"sub_code\":812003.*"));
        assertTrue(out, out.contains("cb 2 onSuccess \"\""));
        // Only the accepted share opened anything. The last intent is a chooser wrapping a SEND to
        // the Twitter package, with the file's content URI from the app's file provider.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.twitter.android", send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.welvilia.google.wansuiye.jp.fileprovider/files/limit.png", stream.toString());
    }

    @Test
    public void imageSharesWithoutTheTargetAppFailWithAppNotInstalled() throws Exception {
        // No target app is installed in this test, so all three services fail alike with code
        // 907002 and sub_code 812006.
        File picture = image("shot.png", 2048);
        run = GameRun.start(PRELUDE
                + "share(find('ShareService', 'twitter'), " + info("image", picture.getPath()) + ", 1)\n"
                + "after[1] = function() share(find('ShareService', 'facebook'), " + info("image", picture.getPath()) + ", 2) end\n"
                + "after[2] = function() share(find('ShareService', 'line'), " + info("image", picture.getPath()) + ", 3) end\n");
        String out = run.until(o -> o.contains("cb 3 "), 5000);

        for (int id = 1; id <= 3; id++) {
            assertTrue(out, out.matches("(?s).*cb " + id + " onError [^\\n]*\"code\":907002,[^\\n]*\"sub_code\":812006.*"));
        }
    }

    @Test
    public void facebookSharesALinkAndAPhotoWithTheResultsThroughTheCallbackManager() throws Exception {
        install("com.facebook.katana");
        // image() with size 0 only creates the file; a 4x4 PNG is then compressed into it.
        File picture = image("shot.png", 0);
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
        // With postId set, the link share succeeds with it as its value. With postId cleared, the
        // photo share ends with 907003.
        FacebookActivity.postId = "post-1";
        run = GameRun.start(PRELUDE + "share(find('ShareService', 'facebook'), " + info("link", "https://example.com/game") + ", 1)\n");
        String out = run.until(o -> o.contains("cb 1 "), 5000);
        assertTrue(out, out.contains("cb 1 onSuccess \"post-1\""));
        // Each share runs in its own GameRun, and the first run is stopped before the second
        // starts.
        run.stop();

        FacebookActivity.postId = null;
        run = GameRun.start(PRELUDE + "share(find('ShareService', 'facebook'), " + info("image", picture.getPath()) + ", 2)\n");
        out = run.until(o -> o.contains("cb 2 "), 5000);
        assertTrue(out, out.matches("(?s).*cb 2 onError [^\\n]*\"code\":907003.*"));
    }

    @Test
    public void lineGetsTheImageThroughItsFileProviderAndTheLinkThroughTheShareUrl() throws Exception {
        // The image goes through SEND to LINE's activity. The link goes through a VIEW intent with
        // the text URL-encoded, where spaces become + and & becomes %26.
        installLine();
        File picture = image("shot.png", 2048);
        run = GameRun.start(PRELUDE + "local line = find('ShareService', 'line')\n"
                + "share(line, " + info("image", picture.getPath()) + ", 1)\n"
                + "after[1] = function() share(line, " + info("link", "play with me & win") + ", 2) end\n");
        String out = run.until(o -> o.contains("cb 2 "), 5000);

        assertTrue(out, out.contains("cb 1 onSuccess \"\""));
        assertTrue(out, out.contains("cb 2 onSuccess \"\""));
        // The link share came last, so its VIEW intent is taken first, and the image chooser is
        // the intent before it.
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://line.me/R/share?text=play+with+me+%26+win", view.getDataString());
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("jp.naver.line.android", send.getPackage());
        assertEquals("content://com.welvilia.google.wansuiye.jp.linefileprovider/line_cache_path/shot.png",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void shareDialogListsTheProvidersSavesTheImageAndSharesWithTheChosenOne() throws Exception {
        installLine();
        File picture = image("shot.png", 2048);
        run = GameRun.start(PRELUDE + "share(find('DCShareService', ''), " + info("image", picture.getPath()) + ", 1)\n");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog appears asynchronously, so this polls up to 50 times with 100 ms idles, about
        // 5 s in all.
        for (int i = 0; !(dialog instanceof ShareDialog) && i < 50; i++) {
            run.idle(100);
            dialog = ShadowDialog.getLatestDialog();
        }
        RecyclerView list = dialog.findViewById(R.id.s_dialog_recycle_view);
        // The list is measured and laid out by hand at 1000x300 so that it creates its item views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 300);
        Map<String, View> items = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            items.put(((TextView) item.findViewById(R.id.s_dialog_share_save_tv)).getText().toString(), item);
        }
        // Items are keyed by label in a LinkedHashMap, so the order checked is the adapter's:
        // Save, Facebook, Twitter, LINE.
        assertEquals(Arrays.asList("Save", "Facebook", "Twitter", "LINE"), new ArrayList<>(items.keySet()));

        items.get("Save").performClick();
        // Saving is taken as done once a toast appears, after up to 20 idles of 100 ms.
        for (int i = 0; ShadowToast.getLatestToast() == null && i < 20; i++) {
            run.idle(100);
        }
        // The first content resolver insert is the saved image, a PNG under Pictures/Dianchu.
        ContentValues saved = shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("Pictures/Dianchu", saved.getAsString(MediaStore.Images.ImageColumns.RELATIVE_PATH));
        assertEquals("image/png", saved.getAsString(MediaStore.Images.ImageColumns.MIME_TYPE));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.s_view_toast);
        assertEquals("Saved to the album", toast.getText().toString());

        Thread.sleep(600);
        items.get("LINE").performClick();
        run.idle(300);
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("jp.naver.line.android", send.getPackage());

        dialog.findViewById(R.id.s_dialog_close_iv).performClick();
        String out = run.until(o -> o.contains("cb 1 "), 5000);
        // Closing the dialog after LINE was chosen ends ref 1 with success value "0".
        assertTrue(out, out.contains("cb 1 onSuccess \"0\""));
    }

    @Test
    public void aShareDialogClosedWithoutAChoiceAfterAFailedShareAnswersCancel() throws Exception {
        File picture = image("shot.png", 2048);
        run = GameRun.start(PRELUDE + "local dc = find('DCShareService', '')\n"
                + "share(dc, " + info("image", picture.getPath()) + ", 1)\n"
                + "after[1] = function() share(dc, " + info("image", picture.getPath()) + ", 2) end\n");
        Dialog dialog = shownShareDialog();
        RecyclerView list = dialog.findViewById(R.id.s_dialog_recycle_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 300);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // Twitter is not installed: the chosen item fails (907002/812006)
            if ("Twitter".equals(((TextView) item.findViewById(R.id.s_dialog_share_save_tv)).getText().toString())) item.performClick();
        }
        run.idle(300);
        // Closing after the failed choice passes that choice's 907002 to ref 1. The second dialog,
        // closed with no choice made, answers 907003.
        dialog.findViewById(R.id.s_dialog_close_iv).performClick();
        String out = run.until(o -> o.contains("cb 1 "), 5000);
        assertTrue(out, out.matches("(?s).*cb 1 onError [^\\n]*\"code\":907002.*"));

        shownShareDialog().findViewById(R.id.s_dialog_close_iv).performClick();
        out = run.until(o -> o.contains("cb 2 "), 5000);
        assertTrue(out, out.matches("(?s).*cb 2 onError [^\\n]*\"code\":907003.*"));
    }

    private Dialog shownShareDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Waits until the latest dialog is a ShareDialog that is showing, so an earlier closed
        // dialog is not returned. After 50 idles of 100 ms it returns whatever dialog is latest.
        for (int i = 0; !(dialog instanceof ShareDialog && dialog.isShowing()) && i < 50; i++) {
            run.idle(100);
            dialog = ShadowDialog.getLatestDialog();
        }
        return dialog;
    }

    @Test
    public void facebookMonitorLogsPurchasesAndEvents() throws Exception {
        // Passing null as the parameters logs the event name alone, as the final expected line
        // shows.
        run = GameRun.start(PRELUDE + "local monitor = find('FacebookMonitor', '')\n"
                + "Native.invoke(monitor, 'logPurchase', {'\"USD\"', '1.5'})\n"
                + "Native.invoke(monitor, 'logEvent', {'\"level_up\"', '{\"level\":3}'})\n"
                + "Native.invoke(monitor, 'logEvent', {'\"tutorial_done\"', 'null'})\n"
                + "print('logged')\n");
        run.until(o -> o.contains("logged"), 5000);

        StringBuilder logged = new StringBuilder();
        // AppEventsLogger calls are read back from the Robolectric log in call order: a purchase
        // as amount then currency, and an event as its name and key=value pairs.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppEventsLogger")) {
            logged.append(item.msg).append('\n');
        }
        assertEquals("fb_mobile_purchase 1.5 USD\nlevel_up level=3\ntutorial_done\n", logged.toString());
    }
}
