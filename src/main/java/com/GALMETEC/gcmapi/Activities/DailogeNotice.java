/*
 * Activity with no layout of its own that presents a pushed notice from the intent extras "title",
 * "message" and "type". Type 4 shows the title as a long Toast and finishes at once. Any other
 * type shows a white MaterialDialog whose Ok button finishes the activity.
 */
package com.GALMETEC.gcmapi.Activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class DailogeNotice extends Activity {

    String title, emotion, msg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getIntent().getExtras();
        title = b.getString("title");
        emotion = b.getString("emotion");
        msg = b.getString("message");

        // "type" must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException on a missing (null) or non-numeric value.
        if (Integer.parseInt(b.getString("type")) == 4) {

            Toast.makeText(getApplicationContext(), title, Toast.LENGTH_LONG).show();
            // The Toast outlives the activity, so finishing right after show() still leaves the
            // text on screen.
            finish();

        } else {

            new MaterialDialog.Builder(this)
                    .title(title)
                    .content(msg)
                    .backgroundColor(Color.WHITE)
                    .contentColor(Color.BLACK)
                    .titleColor(Color.BLACK)
                    .positiveText("Ok")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            finish();
                        }
                    })
                    .show();
        }

    }

}
