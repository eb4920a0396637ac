/*
 * Runs short Lua scripts through GameRun against the shared StandinServer. It checks the replies
 * of ReviewService, PermissionManageService, CustomerService and DevicePushService, and what they
 * leave behind: the intent sent out of the app, the device the server recorded, and the
 * notification the Firebase messaging service posts. Each test builds its script with start, which
 * prepends the translate test's PRELUDE for refOf, find and the "cb" printing, then waits for one
 * marker in the output.
 */
package com.dc.angry.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dc.angry.plugin_push_firebase.AngryFirebaseMsgService;
import com.dc.angry.plugin_t_translate.TranslateServiceTest;
import com.dc.app.GameRun;
import com.dc.standin.server.StandinServer;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;

/**
 * Review, permission, customer service and device push as the game reaches them (Lua through Native).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PluginServicesTest {

    private static StandinServer server;
    private GameRun run;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandinServer.shared();
    }

    @After
    public void tearDown() {
        if (run != null) run.stop();
    }

    /**
     * Appends a "script end" print and waits at most 8 s for the until marker. The output returned
     * is whatever was printed by then, and the assertions that follow use it as their failure
     * message.
     */
    private String start(String lua, String until) throws Exception {
        run = GameRun.start(TranslateServiceTest.PRELUDE + lua + "\nprint('script end')\n");
        return run.until(o -> o.contains(until), 8000);
    }

    @Test
    public void reviewRunsThePlayFlowAndPermissionServiceIsThere() throws Exception {
        String out = start(""
                + "print('permission ' .. tostring(find('PermissionManageService') ~= nil))\n"
                + "Native.invoke(refOf(Native.invoke(find('ReviewService'), 'review', {})), 'await', {'{\"__ref\":1}'})\n", "cb 1 ");
        assertTrue(out, out.contains("permission true"));
        assertTrue(out, out.contains("cb 1 onSuccess true"));
    }

    @Test
    public void customerServiceOpensItsPageWithTheRoleAndCountsUnreadMessages() throws Exception {
        // The message is queued for role r9 before the script starts, so getUnreadMsgCount for
        // that same role answers 1.
        server.addServantMessage("r9", "Your refund is done");
        String out = start(""
                + "local cs = find('CustomerService')\n"
                + "Native.invoke(cs, 'showCustomer', {'{\"roleId\":\"r9\",\"serverId\":\"s1\",\"entranceId\":\"DC101\"}', 'null'})\n"
                + "print('showing ' .. Native.invoke(cs, 'isWindowShowing', {}))\n"
                + "Native.invoke(refOf(Native.invoke(cs, 'getUnreadMsgCount', {'{\"roleId\":\"r9\"}'})), 'await', {'{\"__ref\":2}'})\n", "cb 2 ");
        assertTrue(out, out.contains("showing true"));
        assertTrue(out, out.contains("cb 2 onSuccess 1"));
        // run.outside collects the intents the game started toward other apps; the last one is the
        // page opened by showCustomer.
        Intent page = run.outside.get(run.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The page points at the server's HTTPS port, and the role and entrance from the
        // showCustomer JSON come back as query parameters.
        assertTrue(page.getDataString(), page.getDataString().startsWith("https://127.0.0.1:" + server.httpsPort() + "/servant/index.html?"));
        assertEquals("r9", page.getData().getQueryParameter("role_id"));
        assertEquals("DC101", page.getData().getQueryParameter("entrance_id"));
    }

    @Test
    public void devicePushKeepsItsTokenRegistersTheRoleAndTheMessagingServiceShowsTheNotification() throws Exception {
        String out = start(""
                + "local push = find('DevicePushService')\n"
                + "Native.invoke(refOf(Native.invoke(push, 'getDeviceToken', {})), 'await', {'{\"__ref\":3}'})\n"
                + "after[3] = function() Native.invoke(refOf(Native.invoke(push, 'getDeviceToken', {})), 'await', {'{\"__ref\":4}'}) end\n"
                + "after[4] = function() Native.invoke(refOf(Native.invoke(push, 'registerRoleToService', {'{\"roleId\":\"r9\",\"serverId\":\"s1\"}'})), 'await', {'{\"__ref\":5}'}) end\n", "cb 5 ");
        // substring(4) keeps " onSuccess <token>" with its leading space: in "cb 3 onSuccess X",
        // index 4 is the space after 3. "cb 4" plus that text therefore demands the identical
        // token on the second call.
        String first = out.substring(out.indexOf("cb 3 onSuccess ")).split("\n")[0].substring(4);
        assertTrue(out, out.contains("cb 4" + first));
        assertTrue(out, out.contains("cb 5 onSuccess"));
        // The server's pushDevices must hold an entry whose token appears in that reply and whose
        // role_id is the role registered under ref 5.
        assertTrue(server.pushDevices.values().stream().anyMatch(d -> first.contains(d.getString("token"))
                && "r9".equals(d.getString("role_id"))));

        Bundle data = new Bundle();
        data.putString("gcm.notification.title", "Raid");
        data.putString("gcm.notification.body", "The boss is back");
        // The messaging service is built and fed a RemoteMessage directly; the gcm.notification
        // title and body keys are what it must show.
        Robolectric.buildService(AngryFirebaseMsgService.class).create().get().onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The firebase_push channel must exist once the message is handled; the first posted
        // notification is the one checked.
        assertNotNull(manager.getNotificationChannel("firebase_push"));
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Raid", shadowOf(shown).getContentTitle().toString());
        assertEquals("The boss is back", shadowOf(shown).getContentText().toString());
    }
}
