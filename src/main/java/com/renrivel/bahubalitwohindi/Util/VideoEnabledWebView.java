/*
 * Built from layout XML through its two-argument constructor, which turns JavaScript on before any
 * page loads.
 */
package com.renrivel.bahubalitwohindi.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView with JavaScript on, so that the player page can play its video.
 */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
