/*
 * The WebView calls onShowCustomView when page video enters full screen and onHideCustomView when
 * it leaves. The first stores the view and its callback, and the second needs both to remove the
 * view and report back. setFullscreenListener must be called before either, because both call the
 * listener directly.
 */
package com.renrivel.bahubalitwohindi.Util;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Shows a page's full-screen video in videoLayout in place of nonVideoLayout, and back again,
 * telling the listener each time. loadingView shows while the video loads.
 */
public class FullscreenChromeClient extends WebChromeClient {

    public interface FullscreenListener {
        void onFullscreenToggled(boolean enabled);
    }

    View nonVideoLayout;
    ViewGroup videoLayout;
    View loadingView;
    View videoView;
    /**
     * Saved from onShowCustomView; onHideCustomView must tell it the view is gone so that the page
     * can leave full screen.
     */
    CustomViewCallback videoCallback;
    FullscreenListener fullscreenListener;

    public FullscreenChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView, VideoEnabledWebView webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
    }

    public void setFullscreenListener(FullscreenListener listener) {
        fullscreenListener = listener;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        videoView = view;
        videoCallback = callback;
        nonVideoLayout.setVisibility(View.INVISIBLE);
        // MATCH_PARENT makes the player fill the whole of videoLayout while the page layout is
        // hidden.
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        fullscreenListener.onFullscreenToggled(true);
    }

    @Override
    public void onHideCustomView() {
        videoLayout.removeView(videoView);
        videoLayout.setVisibility(View.INVISIBLE);
        nonVideoLayout.setVisibility(View.VISIBLE);
        videoCallback.onCustomViewHidden();
        fullscreenListener.onFullscreenToggled(false);
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Handed to the WebView, which shows it while the full-screen video loads.
        return loadingView;
    }
}
