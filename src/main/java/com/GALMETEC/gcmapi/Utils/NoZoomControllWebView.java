/*
 * Only the XML-inflation constructor exists. It switches off the on-screen zoom buttons in
 * WebSettings as soon as the view is built.
 */
package com.GALMETEC.gcmapi.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that never shows the on-screen zoom controls.
 */
public class NoZoomControllWebView extends WebView {

    public NoZoomControllWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setDisplayZoomControls(false);
    }
}
