/*
 * Receives GCM downstream messages and routes each by its "type" field. Type 1 posts a plain
 * notification. Types 2 and 4 start DailogeNotice, which shows a dialog or a Toast. Type 3 starts
 * CustomeWebView with the message's link. Type 5 posts a notification that opens MainActivity and
 * stores the message in the database with today's date. Missing title, message and link values are
 * replaced with "-" before routing, and the same bundle is passed as intent extras, so the started
 * activities always find these keys.
 */
package com.GALMETEC.gcmapi.GCM;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import br.com.goncalves.pugnotification.notification.PugNotification;

import com.GALMETEC.gcmapi.Activities.CustomeWebView;
import com.GALMETEC.gcmapi.Activities.DailogeNotice;
import com.GALMETEC.gcmapi.Activities.MainActivity;
import com.GALMETEC.gcmapi.DB.DB_Helper;
import com.GALMETEC.gcmapi.DB.GCMSMS_db;
import com.GALMETEC.gcmapi.R;
import com.google.android.gms.gcm.GcmListenerService;

import java.util.Calendar;

public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";
    /**
     * A fresh helper is created for each type-5 message and closed after the insert.
     */
    DB_Helper db;


    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString("message");
        String title = data.getString("title");

        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Message: " + message);
        Log.d(TAG, "Title: " + title);


        // notificationSwitch modifies the incoming bundle in place when it fills in missing keys.
        notificationSwitch(data);


        /** Check If Message Is From Topic YES/NO **/
        if (from.startsWith("/topics/")) {
            /**
             * Message received from some topic.
             */
        }

    }

    /**
     * This Function Will Switch Types & Call Functions related to that Type
     * 1 --> Simple Notification --> System Notification
     * 2 --> Dialog With OK Button --> Dialog Box
     * 3 --> Internal Web Url --> WebView
     * 4 --> Simple Toast --> Toast
     * 5 --> Send Notifcation With Text And Store It --> Goncalves.pugNotification
     *
     * @param msg
     */
    private void notificationSwitch(Bundle msg) {

        Log.e("BUNDLE", msg.toString());
        // The "-" default is passed on as it is; a type-3 message without a link, for example,
        // hands "-" to CustomeWebView, which sends it to loadUrl since it contains no "html".
        if (msg.getString("title") == null) {
            msg.putString("title", "-");
        }
        if (msg.getString("message") == null) {
            msg.putString("message", "-");
        }
        if (msg.getString("link") == null) {
            msg.putString("link", "-");
        }


        // "type" gets no default: a missing or non-numeric value makes parseInt throw out of
        // onMessageReceived, and numbers outside 1 to 5 reach the default case and do nothing.
        switch (Integer.parseInt(msg.getString("type"))) {
            case 1: //Simple Notification
                sendSimpleNotification(msg.getString("title"), msg.getString("message"));
                break;

            case 2: //DialogBox With OKButton
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context.
                startActivity(new Intent(getApplication(), DailogeNotice.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(msg));
                break;

            case 3: //WebView

                startActivity(new Intent(getApplication(), CustomeWebView.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(msg));
                break;

            case 4: //  Simple Toast
                // This uses the same activity as type 2; DailogeNotice reads "type" itself and
                // shows a Toast for 4.
                startActivity(new Intent(getApplication(), DailogeNotice.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(msg));
                break;

            case 5: //  Notifcation With Text

                try {

                    db = new DB_Helper(getApplicationContext());

                    Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);
                    // Calendar.MONTH is zero-based, hence the +1, so MONTH 0 prints as 1 in the
                    // day-month-year text.
                    String date = mDay + "-" + (mMonth + 1) + "-" + mYear;

                    // The notification is posted before the insert, so a database failure below
                    // still leaves the notification shown.
                    sendNotification(msg.getString("title"), msg.getString("message"));

                    db.addSMessage(new GCMSMS_db(msg.getString("title"), msg.getString("message"), date));
                    db.close();

                } catch (Exception e) {
                    // On failure the exception is only logged and the message is not stored.
                    Log.d("Error is here in gcm", e.toString());
                }
                break;

            default:
                break;

        }
    }

    /**
     * This Function Will Show A Notification That Opens The Main Inbox Page.
     *
     * @param title
     * @param message
     */
    private void sendNotification(String title, String message) {
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity receives "newmsg" set to true when the notification is tapped.
        intent.putExtra("newmsg", true);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);


        PugNotification.with(this)
                .load()
                .title(title)
                .message(message)
                .click(pendingIntent)
                .autoCancel(true)
                .bigTextStyle("GSM API DEMO")
                .smallIcon(R.drawable.ic_launcher)
                .largeIcon(R.drawable.ic_launcher)
                .flags(Notification.DEFAULT_ALL)
                .simple()
                .build();


    }

    /**
     * This Function Will Make Stystem Notification.Which Only Have Message
     *
     * @param title
     * @param message
     */

    private void sendSimpleNotification(String title, String message) {

        // Unlike sendNotification, no click PendingIntent is attached and nothing is stored.
        PugNotification.with(this)
                .load()
                .title(title)
                .message(message)
                .autoCancel(true)
                .bigTextStyle("GSM API DEMO")
                .smallIcon(R.drawable.ic_launcher)
                .largeIcon(R.drawable.ic_launcher)
                .flags(Notification.DEFAULT_ALL)
                .simple()
                .build();

    }
}
