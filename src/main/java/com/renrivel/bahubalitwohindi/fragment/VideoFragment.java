/*
 * Plays one video inside a VideoEnabledWebView, taking its URL and title from a JSON string passed
 * as the "Data" argument. onCreateView allows any orientation and locks the drawer closed. It
 * wires a FullscreenChromeClient over the normal and video layouts, with a listener that switches
 * the window's fullscreen and keep-screen-on flags, and loads a player page with the video URL as
 * an encoded query parameter. The nested VideoWebViewClient keeps navigation inside the WebView
 * and shows a wait dialog while pages load. The lifecycle overrides forward pause and resume to
 * the WebView and hide the action bar and title in landscape.
 */
package com.renrivel.bahubalitwohindi.fragment;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renrivel.bahubalitwohindi.R;
import com.renrivel.bahubalitwohindi.Util.FullscreenChromeClient;
import com.renrivel.bahubalitwohindi.Util.VideoEnabledWebView;
import com.renrivel.bahubalitwohindi.api.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFragment extends Fragment {

    /**
     * Stays null when "Data" is missing or empty or lacks the URL key.
     */
    String videoUrl = null;
    private FullscreenChromeClient chromeClient;
    private VideoEnabledWebView webView;
    ViewGroup videoLayout;
    ProgressDialog progressDialog;
    TextView titleView;

    public VideoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_play_selected_video, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        webView = (VideoEnabledWebView) rootView.findViewById(R.id.webView);
        titleView = (TextView) rootView.findViewById(R.id.videoTitle);
        View nonVideoLayout = rootView.findViewById(R.id.nonVideoLayout);
        View loadingView = getActivity().getLayoutInflater().inflate(R.layout.view_loading_video, null);
        DrawerLayout drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        // Locked closed while a video is shown; FirstFragment unlocks it again.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        videoLayout = (ViewGroup) rootView.findViewById(R.id.videoLayout);
        String sData = getArguments().getString("Data", null);
        // An empty string is treated the same as a missing argument.
        if (sData != null && !sData.equalsIgnoreCase("")) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(sData);
                // The URL is read before the title, so a JSON object without a title still keeps
                // videoUrl and leaves the title view unchanged.
                videoUrl = obj.getString(AppUtils.trackUrlKey);
                String title = obj.getString(AppUtils.titleKey);
                titleView.setText(title);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Progress callbacks are ignored in this client.
        chromeClient = new FullscreenChromeClient(nonVideoLayout, videoLayout, loadingView, webView) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        };

        chromeClient.setFullscreenListener(new FullscreenChromeClient.FullscreenListener() {
            @Override
            public void onFullscreenToggled(boolean enabled) {
                // Entering fullscreen sets both flags and low-profile system UI. Leaving clears
                // just those two flags with &= ~, so other window flags survive, and makes the
                // system UI visible again.
                if (enabled) {
                    WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getActivity().getWindow().setAttributes(attrs);
                    // The low-profile system UI flag is only available from this API level, so
                    // older devices skip this call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getActivity().getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            }
        });
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new VideoWebViewClient());
        // Uri.encode escapes the video URL so it survives as one query parameter value.
        webView.loadUrl("http://videoplayer.example/api/youtubeplayer.php?url=" + Uri.encode(videoUrl));
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // WebView.onResume is called through reflection; any failure is only logged.
            Class.forName("android.webkit.WebView")
                    .getMethod("onResume")
                    .invoke(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait are handled; any other value leaves the action bar and title
        // as they were.
        int rotation = getResources().getConfiguration().orientation;
        if (rotation == Configuration.ORIENTATION_LANDSCAPE) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
            titleView.setVisibility(View.GONE);
        } else if (rotation == Configuration.ORIENTATION_PORTRAIT) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Mirrors onResume: the WebView is paused through reflection, and failures are only
            // logged.
            Class.forName("android.webkit.WebView")
                    .getMethod("onPause")
                    .invoke(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps every navigation inside this WebView and shows the fragment's wait dialog from each
     * page start until the matching finish.
     */
    private class VideoWebViewClient extends WebViewClient {


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // progressDialog is null until the first page start, hence the null check.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // One dialog is created on the first page start and shown again on later ones. It cannot
            // be cancelled, so it stays up until onPageFinished dismisses it.
            if (progressDialog == null)
                progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here stops the system from passing the link to
            // another app.
            view.loadUrl(url);
            return true;
        }
    }
}
