package com.GALMETEC.gcmapi.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.GALMETEC.gcmapi.R;
import com.GALMETEC.gcmapi.Utils.NoZoomControllWebView;

public class CustomeWebView extends ActionBarActivity {

    public NoZoomControllWebView webView;
    ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Loading...");

        webView = (NoZoomControllWebView) findViewById(R.id.webView1);


        /** WebView Settings **/

        webView.getSettings().setJavaScriptEnabled(true);

        // This value is kept only when getExtras() returns null, because the NullPointerException
        // from b.getString is caught and ignored.
        String link = "<h1>error</h1>";

        try {
            Bundle b = getIntent().getExtras();

            link = b.getString("link");


        } catch (NullPointerException e) {
        }

        // This is a plain substring test anywhere in the string, so any link containing "html"
        // takes the inline-markup branch.
        if (link.contains("html")) {
            if (link.contains("http://")) {
                link = link.replace("http://", "");
            }

            webView.loadData(link, "text/html", "UTF-8");
        } else {
            webView.loadUrl(link);
        }


    }


}
