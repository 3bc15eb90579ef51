/*
 * Checks SplashActivity's launch path against the local MusicApiServer: the delayed move to
 * MainActivity, the first fetch and how it fills the cache, when a fetch is repeated, and what
 * happens offline with and without a cache. Each test starts from reset and Robolectric's empty
 * preferences, so only tests that call fetch begin with a cache.
 */
package com.renrivel.bahubalitwohindi;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.renrivel.bahubalitwohindi.Activity.MainActivity;
import com.renrivel.bahubalitwohindi.Activity.SplashActivity;
import com.renrivel.bahubalitwohindi.Notification.MyFirebaseMessagingService;
import com.renrivel.bahubalitwohindi.api.AppUtils;
import com.renrivel.bahubalitwohindi.fragment.AboutFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.renrivel.bahubalitwohindi.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Uses the same pattern as the lastDate value the app stores, so the two compare as equal
     * strings on the day the tests run.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void setUp() throws Exception {
        reset();
    }

    /** Gives a request that changes nothing a second to end. */
    private static void letRequestsEnd() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            idle();
        }
    }

    @Test
    public void launchShowsTitleInFontAndOpensMainOnAboutAfterFiveSeconds() throws Exception {
        fetch();
        SplashActivity splash = splash(null);
        Typeface font = ((TextView) splash.findViewById(R.id.sa_title)).getTypeface();
        assertNotNull(font);
        assertNotEquals(Typeface.DEFAULT, font);
        assertNotNull(SplashActivity.interstitialAd);

        // Four seconds in, nothing has started; the fifth second fires the start and finishes the
        // splash. peek leaves the intent queued.
        idleFor(4);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idleFor(1);
        Intent next = shadowOf(splash).peekNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // main() builds its own splash, so this MainActivity comes from a fresh launch.
        MainActivity main = main();
        assertTrue(shown(main) instanceof AboutFragment);
        assertNotNull(main.getActionBar());
        assertEquals(View.VISIBLE, main.findViewById(R.id.aView_Banner).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.nav_view).getVisibility());
    }

    @Test
    public void firstFetchCachesTheDataAndStartsTheMessagingService() throws Exception {
        SplashActivity splash = splash(null);
        // The service starts as soon as the splash is created, before the fetch completes.
        assertEquals(MyFirebaseMessagingService.class.getName(),
                shadowOf(splash).getNextStartedService().getComponent().getClassName());
        waitFor(() -> AppUtils.dataLoaded);

        JSONObject all = new JSONObject(prefs().getString("AllData", null));
        assertEquals(5, all.getJSONArray("songlist").length());
        // The three per-screen entries hold the same JSON text as the matching arrays inside
        // "AllData".
        assertEquals(all.getJSONArray("videolist").toString(), prefs().getString("VideoData", null));
        assertEquals(all.getJSONArray("songlist").toString(), prefs().getString("SongsData", null));
        assertEquals(all.getJSONArray("lyricslist").toString(), prefs().getString("LyricsData", null));
        assertEquals("1", prefs().getString("isEnable", null));
        assertEquals(TODAY, prefs().getString("lastDate", null));
    }

    @Test
    public void aFailedOrNonSuccessAnswerLeavesTheCacheAsItWas() throws Exception {
        prefs().edit().putString("AllData", "old").commit();
        AppUtils other = new AppUtils();
        // This language must get a non-success answer, which, with the cache at "old", checks that
        // path.
        other.language = "Tamil";
        other.fetchData(RuntimeEnvironment.getApplication());
        // This URL gets no answer, so the second fetch fails outright.
        AppUtils.apiUrl = "http://127.0.0.1:1/music/api/";
        new AppUtils().fetchData(RuntimeEnvironment.getApplication());
        letRequestsEnd();
        // Neither fetch may set dataLoaded or overwrite the cache.
        assertFalse(AppUtils.dataLoaded);
        assertEquals("old", prefs().getString("AllData", null));
    }

    @Test
    public void dataIsFetchedAgainOnlyWhenLastDateIsBeforeToday() throws Exception {
        fetch();
        // After fetch, lastDate is today, so the next splash must not fetch; the marker text shows
        // whether it did.
        prefs().edit().putString("AllData", "today's").commit();
        splash(null);
        letRequestsEnd();
        assertEquals("today's", prefs().getString("AllData", null));

        // An earlier lastDate makes the next splash fetch again and write today's date back.
        prefs().edit().putString("lastDate", "2000-01-01").commit();
        splash(null);
        waitFor(() -> prefs().getString("AllData", null).contains("songlist"));
        assertEquals(TODAY, prefs().getString("lastDate", null));
    }

    @Test
    public void offlineWithACacheTheAppOpens() throws Exception {
        fetch();
        // The cache filled above is enough for the splash to go on to MainActivity.
        offline();
        SplashActivity splash = splash(null);
        idleFor(5);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineWithoutACacheTheNoNetworkDialogShows() {
        offline();
        SplashActivity splash = splash(null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No only closes the dialog, and the splash then never starts MainActivity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        idleFor(5);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // A second splash shows the dialog again; its positive button opens the system settings
        // and finishes the splash.
        splash = splash(null);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        assertTrue(splash.isFinishing());
    }
}
