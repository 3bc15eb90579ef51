/*
 * Shared steps for the Robolectric tests. reset puts static app state back and points the app at a
 * local MusicApiServer. fetch and waitFor bridge the app's background network work and the main
 * looper, and splash and main drive the launch the way the device would. Tests call reset first,
 * then usually fetch and main, then tap and the view helpers.
 */
package com.renrivel.bahubalitwohindi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.renrivel.bahubalitwohindi.Activity.MainActivity;
import com.renrivel.bahubalitwohindi.Activity.SplashActivity;
import com.renrivel.bahubalitwohindi.api.AppUtils;
import com.renrivel.bahubalitwohindi.fragment.SongsFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import musicapi.MusicApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its host does: the music API stand-in on this machine, the splash, and
 * MainActivity from the intent that the splash starts.
 */
class AppRun {

    /**
     * Created once and kept for the whole run because the field is static; each reset only points
     * apiUrl at it again.
     */
    static MusicApiServer server;

    /** Before each test: the stand-in is up, and the app's static state is that of a new process. */
    static void reset() throws Exception {
        if (server == null) {
            server = new MusicApiServer(0);
        }
        AppUtils.apiUrl = server.url();
        // Static fields outlive a single test in the same JVM, so each one is written back here.
        // Otherwise a song index or loaded flag from one test would carry into the next.
        AppUtils.currentSongIndex = 99999999;
        AppUtils.isEnabledFlag = null;
        AppUtils.dataLoaded = false;
        SongsFragment.mediaPlayer = null;
    }

    /**
     * The same preferences file the app caches its fetched JSON in; tests read and overwrite it
     * directly.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MY_SHARED_PREF", 0);
    }

    /** Takes the network away. */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app's connectivity check reports offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static void idle() {
        // Runs every main-looper task that is due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(int seconds) {
        // Advances the paused looper clock, firing delayed tasks such as the splash's 5 s timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main looper until the condition holds, for up to 10 s. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The sleep gives background threads time to finish, and idle then runs what they posted
        // to the main thread. 400 rounds of 25 ms make the 10 s.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(25);
            idle();
        }
        // Checked once more, so a condition that never held fails the test here.
        assertTrue(condition.call());
    }

    /** Fetches the data from the stand-in into the cache, as the splash does. */
    static void fetch() throws Exception {
        new AppUtils().fetchData(RuntimeEnvironment.getApplication());
        // A fetch that fails leaves dataLoaded false, so waitFor then fails the test.
        waitFor(() -> AppUtils.dataLoaded);
    }

    static SplashActivity splash(Intent intent) {
        // setup drives create, start and resume, and a null intent gives a plain launch.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Launches the splash, lets its 5 s pass and opens MainActivity from the intent it starts. */
    static MainActivity main() {
        SplashActivity splash = splash(null);
        idleFor(5);
        // getNextStartedActivity also takes the intent off the shadow's queue.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    /** Taps the drawer item. */
    static void tap(MainActivity main, int navId) {
        main.findViewById(navId).performClick();
        idle();
    }

    /** The toolbar's drawer button. */
    static View drawerButton(MainActivity main) {
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        ArrayList<View> found = new ArrayList<>();
        toolbar.findViewsWithText(found, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Picks the first view whose content description matches the navigation button's, and
        // throws if none has it.
        return found.get(0);
    }

    /** The text of the title view in the list's row at that position. */
    static String title(ListView list, int position, int titleId) {
        // Builds a fresh row with no recycled view, so it shows the adapter's current data rather
        // than what is on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(titleId)).getText().toString();
    }

    static Fragment shown(MainActivity main) {
        // Whatever fragment now fills R.id.content_main, the container whose fragment the drawer
        // items swap.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }
}
