/*
 * Robolectric tests of the video and trailer screens, reached by tapping items in the navigation
 * drawer of the activity that MainScreen provides as main. Each test taps its way to a screen,
 * then checks the list adapter, view visibility, the shown fragment, dialogs or toasts. Private
 * helpers fetch the list, build a row's view straight from the adapter and tap a row's thumbnail
 * overlay. Some tests change shared preferences ("isEnable", "AllData") and then reassign main or
 * tap the screen again, so the change is read before the checks.
 */
package com.renrivel.bahubalitwohindi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.renrivel.bahubalitwohindi.fragment.FirstFragment;
import com.renrivel.bahubalitwohindi.fragment.VideoFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.renrivel.bahubalitwohindi.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class VideosTest extends MainScreen {

    private ListView list() {
        return (ListView) main.findViewById(R.id.list);
    }

    /**
     * Asks the adapter for a fresh view with no convertView, so the row is built new whichever
     * rows the ListView has on screen.
     */
    private View row(int position) {
        return list().getAdapter().getView(position, null, list());
    }

    /**
     * Clicks the overlay on the row's thumbnail, then calls idle() so that what the click starts,
     * such as a fragment change, is done before the caller asserts.
     */
    private void tapVideo(int position) {
        row(position).findViewById(R.id.relativeLayout_over_youtube_thumbnail).performClick();
        idle();
    }

    @Test
    public void theVideoListWithAdRowsAndABannerThatIsEnableZeroHides() {
        tap(main, R.id.nav_video);
        // The count includes ad rows placed among the videos, so positions in this test are
        // adapter positions, not video indexes.
        assertEquals(6, list().getAdapter().getCount());
        assertEquals("Victory Anthem Video", title(list(), 0, R.id.yt_title));
        assertEquals("Kingdom Call Video", title(list(), 5, R.id.yt_title));
        assertTrue(((ViewGroup) row(4)).getChildAt(0) instanceof NativeExpressAdView);
        assertEquals(View.VISIBLE, main.findViewById(R.id.aView_Banner).getVisibility());

        // commit() writes synchronously, so the activity assigned on the next line sees "isEnable"
        // as "0".
        prefs().edit().putString("isEnable", "0").commit();
        main = main();
        tap(main, R.id.nav_video);
        assertEquals(View.GONE, main.findViewById(R.id.aView_Banner).getVisibility());
        // The banner is hidden only on the video screen; moving to songs must show it again.
        tap(main, R.id.nav_songs);
        assertEquals(View.VISIBLE, main.findViewById(R.id.aView_Banner).getVisibility());
    }

    @Test
    public void tappingAVideoOpensThePlayerEvenTwiceOrOfflineTheNoNetworkDialog() {
        tap(main, R.id.nav_video);
        // Taps the same row twice before idle() runs, so both taps are pending at once; the player
        // must still be the shown fragment afterwards.
        row(1).findViewById(R.id.relativeLayout_over_youtube_thumbnail).performClick();
        tapVideo(1);
        assertTrue(shown(main) instanceof VideoFragment);

        main.onBackPressed();
        idle();
        // With no network, a tap must show a dialog and leave the list (FirstFragment) in place
        // instead of opening the player.
        offline();
        tapVideo(1);
        assertTrue(((AlertDialog) ShadowAlertDialog.getLatestDialog()).isShowing());
        assertTrue(shown(main) instanceof FirstFragment);
    }

    @Test
    public void trailersListTheTrailersOrComingSoon() throws Exception {
        tap(main, R.id.nav_trailer);
        assertEquals(2, list().getAdapter().getCount());
        assertEquals("Teaser", title(list(), 1, R.id.yt_title));

        // Replaces the stored "trailer" array with an empty one, so the next visit to trailers has
        // nothing to list and must show the coming-soon text and toast.
        JSONObject all = new JSONObject(prefs().getString("AllData", null)).put("trailer", new JSONArray());
        prefs().edit().putString("AllData", all.toString()).commit();
        tap(main, R.id.nav_trailer);
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_commingS).getVisibility());
        assertEquals("Comming Soon...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePlayerLoadsTheVideoPageLocksTheDrawerAndGoesFullScreen() {
        tap(main, R.id.nav_video);
        tapVideo(0);
        WebView webView = (WebView) main.findViewById(R.id.webView);
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("?url=vid0001"));
        assertEquals("Victory Anthem Video", ((TextView) main.findViewById(R.id.videoTitle)).getText().toString());

        // Drives the WebViewClient by hand: two page starts, as on a redirect, then one finish;
        // after the finish every dialog shown so far must be dismissed.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, "http://videoplayer.example/", null);
        client.onPageStarted(webView, "http://videoplayer.example/next", null);
        client.onPageFinished(webView, "http://videoplayer.example/next");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }

        // While the player is shown the drawer button must not open the drawer, so the drawer has
        // to be locked closed.
        drawerButton(main).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.nav_view).getVisibility());

        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        View video = new View(main);
        // Simulates the page going full screen with a bare View and a callback that does nothing;
        // the view must become the first child of videoLayout.
        chrome.onShowCustomView(video, () -> { });
        // Masking the window flags with this one bit keeps other flags from affecting the checks.
        int fullScreen = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        assertEquals(fullScreen, main.getWindow().getAttributes().flags & fullScreen);
        assertEquals(video, ((ViewGroup) main.findViewById(R.id.videoLayout)).getChildAt(0));
        // Leaving full screen must clear the bit again and show nonVideoLayout.
        chrome.onHideCustomView();
        assertEquals(0, main.getWindow().getAttributes().flags & fullScreen);
        assertEquals(View.VISIBLE, main.findViewById(R.id.nonVideoLayout).getVisibility());

        // The "+" prefix adds the landscape qualifier to the current ones instead of replacing
        // them; onConfigurationChanged is then called with the updated configuration.
        RuntimeEnvironment.setQualifiers("+land");
        main.onConfigurationChanged(main.getResources().getConfiguration());
        assertEquals(View.GONE, main.findViewById(R.id.videoTitle).getVisibility());
        assertFalse(main.getActionBar().isShowing());

        // Back from the player must return to the list.
        main.onBackPressed();
        idle();
        assertTrue(shown(main) instanceof FirstFragment);
    }
}
