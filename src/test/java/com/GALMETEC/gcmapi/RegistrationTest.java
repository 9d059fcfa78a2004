/*
 * Robolectric tests that launching MainActivity starts RegistrationIntentService. That service
 * posts its token and app type to a real HttpServer on loopback, and broadcasts
 * REGISTRATION_COMPLETE only when the server answers 200. The server records each request as
 * method, path and body in posts, and a local receiver counts broadcasts in completed. register
 * takes the status code the server should answer with.
 */
package com.GALMETEC.gcmapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.GALMETEC.gcmapi.Activities.MainActivity;
import com.GALMETEC.gcmapi.GCM.QuickstartPreferences;
import com.GALMETEC.gcmapi.GCM.RegistrationIntentService;
import com.GALMETEC.gcmapi.Utils.GCM_Config;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> posts = new ArrayList<>();
    private int completed;

    /** Launches the app, runs the service that it started with a push server answering code, and counts REGISTRATION_COMPLETE. */
    private void register(int code) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            posts.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends headers with no body, so the service sees only the status code.
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
        });
        server.start();
        try {
            // Registered before the service runs, so the broadcast it sends cannot be missed.
            LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    completed++;
                }
            }, new IntentFilter(QuickstartPreferences.REGISTRATION_COMPLETE));
            Robolectric.buildActivity(MainActivity.class).setup();
            // Under Robolectric, MainActivity's startService only queues the intent. It is taken
            // from the queue here and checked.
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
            // handleIntent runs onHandleIntent on this thread, so the POST is done when it
            // returns. idle() then delivers the broadcast that LocalBroadcastManager posted to the
            // main looper.
            Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Stopped in finally so a failing assertion does not leave port 80 bound for the next
            // test.
            server.stop(0);
        }
    }

    @Test
    public void postsTokenAndAppTypeThenBroadcastsComplete() throws Exception {
        register(200);
        // The token is asked for again to build the expected body. This works only because the
        // token comes out the same for the same app on every call.
        String token = InstanceID.getInstance(app).getToken(GCM_Config.SENDER_ID, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
        assertEquals(1, posts.size());
        // Fixes the path at /registerGCM.php and the app type at PUSH_CAT_DELETE. The token must
        // appear URL-encoded, exactly as the service sends it.
        assertEquals("POST /registerGCM.php regId=" + URLEncoder.encode(token, "UTF-8") + "&appType=PUSH_CAT_DELETE", posts.get(0));
        assertEquals(1, completed);
    }

    @Test
    public void refusedRegistrationIsNotComplete() throws Exception {
        // With a 500 answer the request still arrives, but the service throws before broadcasting,
        // so completed stays 0.
        register(500);
        assertEquals(1, posts.size());
        assertEquals(0, completed);
    }
}
