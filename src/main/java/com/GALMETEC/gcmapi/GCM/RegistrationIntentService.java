/*
 * Runs once on the IntentService worker thread. It asks InstanceID for a GCM token for the
 * configured sender, then posts the token with the app type to the push server. Only after a 200
 * answer does it broadcast REGISTRATION_COMPLETE through LocalBroadcastManager. Any failure in the
 * token lookup, the network call or a non-200 answer is logged and swallowed, so no broadcast is
 * sent and the service just ends.
 */
package com.GALMETEC.gcmapi.GCM;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.GALMETEC.gcmapi.Utils.GCM_Config;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Gets this device's GCM token and registers it with the push server.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String token = InstanceID.getInstance(this).getToken(GCM_Config.SENDER_ID, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            Log.d(TAG, "GCM Registration Token: " + token);

            sendRegistrationToServer(token);

            // Reached only when sendRegistrationToServer returned normally, which happens only on
            // HTTP 200.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(QuickstartPreferences.REGISTRATION_COMPLETE));
        } catch (Exception e) {
            Log.d("Error", e.toString());
        }
    }

    /**
     * Posts the token and this app's type to the push server.
     */
    private void sendRegistrationToServer(String token) throws IOException {
        // The body is form-encoded, so characters such as a colon in the token travel escaped,
        // e.g. a:b becomes regId=a%3Ab.
        String body = "regId=" + URLEncoder.encode(token, "UTF-8")
                + "&appType=" + URLEncoder.encode(GCM_Config.APP_TYPE, "UTF-8");

        HttpURLConnection conn = (HttpURLConnection) new URL(GCM_Config.BASE_URL + GCM_Config.REGISTRATION_URL).openConnection();
        conn.setRequestMethod("POST");
        // Must be set before getOutputStream, which opens the connection and starts sending the
        // request.
        conn.setDoOutput(true);
        OutputStream os = conn.getOutputStream();
        os.write(body.getBytes("UTF-8"));
        os.close();

        // Blocks until the server answers. The status is read before disconnect releases the
        // connection.
        int code = conn.getResponseCode();
        conn.disconnect();
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("Push server answered " + code);
        }
    }
}
