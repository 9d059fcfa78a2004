/*
 * Drives the app by hand instead of checking it. It launches MainActivity, runs queued services,
 * then feeds each push from the push system property to MyGcmListenerService and opens any
 * activities that result. Along the way it prints toasts, notifications and the loaded web page.
 * It then taps the last notification that has a content intent, optionally clicks list row tap,
 * and saves the front activity's window, with any showing dialog centred on it, as
 * target/screen.png. front always holds the latest opened activity that did not finish during
 * setup.
 */
package com.GALMETEC.gcmapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.GALMETEC.gcmapi.Activities.CustomeWebView;
import com.GALMETEC.gcmapi.Activities.MainActivity;
import com.GALMETEC.gcmapi.GCM.MyGcmListenerService;
import com.GALMETEC.gcmapi.Utils.GCM_Config;
import com.google.android.gms.gcm.GcmListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.net.URLDecoder;

/** The host's part, not a test: mvn test -Dtest=Start [-Dpush='type=5&title=Hi&message=Hello|...'] [-Dtap=N]; see README. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity front;
    private int startId;

    @Test
    public void start() throws Exception {
        open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity.class));
        runServices();

        // Pushes are separated by | and fields by &, and values are URL-decoded, e.g.
        // title=Hi%20there gives "Hi there". An unset property gives one empty string, which is
        // skipped.
        for (String push : System.getProperty("push", "").split("\\|")) {
            if (push.isEmpty()) continue;
            Intent gcm = new Intent(GcmListenerService.ACTION_RECEIVE).setClass(app, MyGcmListenerService.class)
                    .putExtra("from", GCM_Config.SENDER_ID);
            for (String field : push.split("&")) {
                // A limit of 2 keeps any later = inside the value. A field with no = gets an empty
                // value.
                String[] kv = field.split("=", 2);
                gcm.putExtra(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            // Comparing the toast count before and after means only a toast shown by this push is
            // printed.
            int toasts = ShadowToast.shownToastCount();
            // Under Robolectric this only queues the service; runServices then actually runs it.
            app.startService(gcm);
            runServices();
            openStarted();
            if (ShadowToast.shownToastCount() > toasts) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }

        Notification tapped = null;
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println("notification: " + n.extras.get(Notification.EXTRA_TITLE) + " / " + n.extras.get(Notification.EXTRA_TEXT));
            // When several notifications have a content intent, the last one wins and only it is
            // tapped.
            if (n.contentIntent != null) tapped = n;
        }
        if (tapped != null) {
            tapped.contentIntent.send();
            openStarted();
        }

        String tap = System.getProperty("tap");
        if (tap != null) {
            ((ListView) front.findViewById(R.id.listforall)).getChildAt(Integer.parseInt(tap) - 1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (front instanceof CustomeWebView) {
            ShadowWebView web = shadowOf(((CustomeWebView) front).webView);
            System.out.println("web page: " + (web.getLastLoadedUrl() != null ? web.getLastLoadedUrl() : web.getLastLoadData().data));
        }
        screenshot();
    }

    private void open(Intent intent) throws Exception {
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // An activity that finished during setup, such as one that only showed a toast, does not
        // replace front, so the screenshot keeps what is still on screen.
        if (!a.isFinishing()) front = a;
    }

    private void openStarted() throws Exception {
        // Loops until the queue is empty, so activities started while others are opening are
        // opened too.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) open(i);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void runServices() throws Exception {
        // IntentServices get onHandleIntent directly. Other services get onStartCommand with an
        // ever-rising startId, so each start has its own id for stopSelf.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            Class c = Class.forName(i.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(c)) Robolectric.buildIntentService(c, i).create().handleIntent();
            else Robolectric.buildService(c, i).create().startCommand(0, ++startId);
        }
        // Runs main-looper work the services posted, such as local broadcasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void screenshot() throws Exception {
        View root = front.getWindow().getDecorView();
        // The class's native graphics mode makes drawing produce real pixels. A root view with
        // zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            // The dialog has its own window, so it is drawn onto the same canvas offset to the
            // centre, e.g. a 600-wide dialog on a 1080-wide screen starts at x 240.
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        // The path is relative to the working directory, so a target folder must exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
