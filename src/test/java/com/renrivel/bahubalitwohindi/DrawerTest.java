/*
 * Checks the navigation drawer of the MainActivity that MainScreen opens. The toolbar button and
 * the back key open and close the drawer, each screen item swaps the fragment, title and search
 * visibility, and the link items start the right intents. Quit is checked through its dialog and
 * the shared SongsFragment.mediaPlayer, and the floating button through its toast.
 */
package com.renrivel.bahubalitwohindi;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.Toolbar;

import com.renrivel.bahubalitwohindi.api.AppUtils;
import com.renrivel.bahubalitwohindi.fragment.AboutFragment;
import com.renrivel.bahubalitwohindi.fragment.FirstFragment;
import com.renrivel.bahubalitwohindi.fragment.LyricFragment;
import com.renrivel.bahubalitwohindi.fragment.SongsFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.renrivel.bahubalitwohindi.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends MainScreen {

    @Test
    public void theToolbarButtonOpensTheDrawerAndEachItemShowsItsScreenAndTitle() {
        View button = drawerButton(main);
        button.performClick();
        View drawer = main.findViewById(R.id.nav_view);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        // Back while the drawer is open closes the drawer rather than leaving the activity.
        main.onBackPressed();
        assertEquals(View.GONE, drawer.getVisibility());

        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // The five arrays are read by the same index. For example, index 2 (the trailer item) must
        // show a FirstFragment titled "Trailer Videos" with the search item hidden.
        int[] items = {R.id.nav_songs, R.id.nav_video, R.id.nav_trailer, R.id.nav_lyrics, R.id.nav_about};
        Class<?>[] screens = {SongsFragment.class, FirstFragment.class, FirstFragment.class, LyricFragment.class, AboutFragment.class};
        String[] titles = {"Songs", "Videos", "Trailer Videos", "Lyrics", "About"};
        boolean[] search = {true, true, false, false, false};
        for (int i = 0; i < items.length; i++) {
            // Reopens the drawer each round, since tapping an item closes it, as the last
            // assertion checks.
            button.performClick();
            tap(main, items[i]);
            assertEquals(screens[i], shown(main).getClass());
            assertEquals(titles[i], main.getActionBar().getTitle());
            assertEquals(search[i], menu.findItem(R.id.menu_search).isVisible());
            assertEquals(View.GONE, drawer.getVisibility());
        }
    }

    @Test
    public void shareThePublisherPageAndRate() {
        tap(main, R.id.nav_share);
        Intent share = shadowOf(main).getNextStartedActivity();
        // The share text must name both the movie title and the app link from AppUtils.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(AppUtils.movieTitle) && text.contains(AppUtils.appLink));

        tap(main, R.id.nav_rjmusic);
        assertEquals(Uri.parse("http://publisher.example"), shadowOf(main).getNextStartedActivity().getData());

        // The first rate tap starts the market URI. Without activity checks, Robolectric records
        // it whether or not anything can handle it.
        tap(main, R.id.nav_rate);
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());

        // With no store app, the listing's web page opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + main.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web listing URL gets a handler, so only that intent can start.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        tap(main, R.id.nav_rate);
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void quitAsksAndYesStopsTheSongAndClosesTheApp() {
        tap(main, R.id.nav_quit);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Closing App", shadowOf(dialog).getTitle());
        // No leaves the activity running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(main.isFinishing());

        // A player set to STARTED is what a playing song leaves in the shared field.
        SongsFragment.mediaPlayer = new MediaPlayer();
        shadowOf(SongsFragment.mediaPlayer).setState(org.robolectric.shadows.ShadowMediaPlayer.State.STARTED);
        tap(main, R.id.nav_quit);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Yes must stop the player and clear the shared field, as well as finish the activity.
        assertNull(SongsFragment.mediaPlayer);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theFloatingButtonShowsItsSnackbarText() {
        main.findViewById(R.id.fab).performClick();
        // ShadowToast records the message text that the button shows.
        assertEquals("Replace with your own action", ShadowToast.getTextOfLatestToast());
    }
}
