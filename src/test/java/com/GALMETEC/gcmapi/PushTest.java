/*
 * Robolectric tests of how MyGcmListenerService handles each message type. Type 1 posts a
 * notification, 2 opens DailogeNotice with a dialog, 3 opens CustomeWebView on a link or inline
 * HTML, 4 shows the title as a toast, 5 notifies and stores the message, and other types do
 * nothing. Each test delivers a GCM-style intent, then inspects notifications, started activities,
 * toasts or the database through Robolectric shadows. Started activities are only queued, so the
 * tests build them from the queued intents.
 */
package com.GALMETEC.gcmapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.GALMETEC.gcmapi.Activities.CustomeWebView;
import com.GALMETEC.gcmapi.Activities.DailogeNotice;
import com.GALMETEC.gcmapi.Activities.MainActivity;
import com.GALMETEC.gcmapi.DB.DB_Helper;
import com.GALMETEC.gcmapi.DB.GCMSMS_db;
import com.GALMETEC.gcmapi.GCM.MyGcmListenerService;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.gcm.GcmListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Hands a message (key, value pairs) to MyGcmListenerService as GCM does. */
    private void push(String... fields) {
        // The receive action and the from extra are what GcmListenerService looks for before
        // calling onMessageReceived with the remaining extras.
        Intent intent = new Intent(GcmListenerService.ACTION_RECEIVE).setClass(app, MyGcmListenerService.class)
                .putExtra("from", "1234");
        // Fields must come in key, value pairs, e.g. push("type", "1") puts type=1. An odd count
        // fails on the last key.
        for (int i = 0; i < fields.length; i += 2) intent.putExtra(fields[i], fields[i + 1]);
        // startCommand runs onStartCommand on this thread, so the service's effects are in place
        // when push returns.
        Robolectric.buildService(MyGcmListenerService.class, intent).create().startCommand(0, 1);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Pops the next activity start from the shadow's queue and checks its class. The intent is
     * returned so the test can build that activity with the same extras.
     */
    private Intent startedActivity(Class<?> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void type1PostsNotification() {
        push("type", "1", "title", "Hello", "message", "World");
        Notification n = notifications().get(0);
        assertEquals("Hello", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("World", n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void type1WithoutTitleShowsDash() {
        push("type", "1", "message", "World");
        // A type 1 message without a title is shown with "-" as its title.
        assertEquals("-", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void type2ShowsDialogThatOkCloses() {
        push("type", "2", "title", "Notice", "message", "Read this");
        // setup runs DailogeNotice's lifecycle, which shows the dialog read back here. Pressing OK
        // must finish the activity.
        DailogeNotice activity = Robolectric.buildActivity(DailogeNotice.class, startedActivity(DailogeNotice.class)).setup().get();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Notice", dialog.getTitleView().getText().toString());
        assertEquals("Read this", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void type3LoadsLinkOrHtml() {
        push("type", "3", "link", "http://example.com/page");
        CustomeWebView activity = Robolectric.buildActivity(CustomeWebView.class, startedActivity(CustomeWebView.class)).setup().get();
        // A value that is a URL goes to loadUrl.
        assertEquals("http://example.com/page", shadowOf(activity.webView).getLastLoadedUrl());

        push("type", "3", "link", "<html><body>Hi</body></html>");
        activity = Robolectric.buildActivity(CustomeWebView.class, startedActivity(CustomeWebView.class)).setup().get();
        // Inline HTML goes through loadData instead, so no URL is recorded for this second
        // activity.
        assertEquals("<html><body>Hi</body></html>", shadowOf(activity.webView).getLastLoadData().data);
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void type4ShowsTitleAsToast() {
        push("type", "4", "title", "Quick");
        DailogeNotice activity = Robolectric.buildActivity(DailogeNotice.class, startedActivity(DailogeNotice.class)).setup().get();
        assertEquals("Quick", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // No dialog was created in this test, so type 4 reaches its toast without ever building
        // one.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void type5NotifiesAndStoresMessage() throws Exception {
        push("type", "5", "title", "Stored", "message", "Kept");
        Notification n = notifications().get(0);
        assertEquals("Stored", n.extras.getString(Notification.EXTRA_TITLE));
        // Sending the notification's PendingIntent stands in for a tap. It must start MainActivity
        // with newmsg set to true.
        n.contentIntent.send();
        assertTrue(startedActivity(MainActivity.class).getBooleanExtra("newmsg", false));

        Calendar c = Calendar.getInstance();
        GCMSMS_db stored = new DB_Helper(app).getAllMessage().get(0);
        assertEquals("Stored", stored.getMessageTitle());
        assertEquals("Kept", stored.getMessage());
        // The stored date is day-month-year without zero padding, and Calendar's month is
        // zero-based, hence the +1; e.g. March 5 2026 gives 5-3-2026.
        assertEquals(c.get(Calendar.DAY_OF_MONTH) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR), stored.getDate());
    }

    @Test
    public void otherTypeDoesNothing() {
        // Type 9 leaves no trace at all: no notification, no activity start and no database row.
        push("type", "9", "title", "Ignored");
        assertTrue(notifications().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, new DB_Helper(app).getMessageCount());
    }
}
