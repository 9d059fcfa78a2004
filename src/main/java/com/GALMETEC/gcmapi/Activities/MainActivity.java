/*
 * Shows the inbox and starts device registration. The message-list fragment is added to the frag
 * container only on a fresh start, and every onCreate starts the service that gets a GCM token and
 * posts it to the push server.
 */
package com.GALMETEC.gcmapi.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.GALMETEC.gcmapi.Fragments.Fragment_List_Messages;
import com.GALMETEC.gcmapi.GCM.RegistrationIntentService;
import com.GALMETEC.gcmapi.R;

public class MainActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        /** Inbox **/
        if (savedInstanceState == null) {
            // Skipped after recreation because the fragment manager restores the existing fragment
            // itself; adding again would stack a second list in frag.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frag, new Fragment_List_Messages())
                    .commit();
        }

        /** Register this device for push messages **/
        startService(new Intent(this, RegistrationIntentService.class));
    }
}
