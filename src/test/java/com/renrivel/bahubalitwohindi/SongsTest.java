/*
 * Checks the songs screen and player over the cached song list. It holds five songs with an ad row
 * at position 4: positions 0 to 3 are Victory Anthem, River Song, Warrior March and Moonlight
 * Lullaby, and position 5 is Kingdom Call. Playback lives in SongsFragment.mediaPlayer and
 * AppUtils.currentSongIndex, and the tests move the looper clock to let it run.
 */
package com.renrivel.bahubalitwohindi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.renrivel.bahubalitwohindi.api.AppUtils;
import com.renrivel.bahubalitwohindi.fragment.SongsFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static com.renrivel.bahubalitwohindi.AppRun.*;
import static org.junit.Assert.*;

public class SongsTest extends MainScreen {

    @Before
    public void songsPlay() throws Exception {
        JSONArray songs = new JSONArray(prefs().getString("SongsData", null));
        for (int i = 0; i < songs.length(); i++) {
            // Each track URL is registered with a 5000 ms length and a 100 ms preparation delay,
            // so a song ends five seconds of looper time after it starts.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(songs.getJSONObject(i).getString("trackurl")),
                    new ShadowMediaPlayer.MediaInfo(5000, 100));
        }
    }

    private String songName() {
        return ((TextView) main.findViewById(R.id.songName)).getText().toString();
    }

    /**
     * The second of looper time lets the player get through its 100 ms preparation after the
     * click.
     */
    private void click(int id) {
        main.findViewById(id).performClick();
        idleFor(1);
    }

    @Test
    public void aTappedSongPlaysPausesFollowsTheSeekBarAndTheNextPlaysAtTheEnd() {
        tap(main, R.id.nav_songs);
        ListView list = (ListView) main.findViewById(R.id.song_recycler);
        // Five songs plus one ad row give six rows.
        assertEquals(6, list.getAdapter().getCount());
        assertTrue(((ViewGroup) list.getAdapter().getView(4, null, list)).getChildAt(0) instanceof NativeExpressAdView);

        list.getAdapter().getView(1, null, list).performClick();
        idleFor(1);
        assertEquals("River Song", songName());
        assertTrue(SongsFragment.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_pause).getVisibility());

        click(R.id.btn_pause);
        assertFalse(SongsFragment.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_Play).getVisibility());
        click(R.id.btn_Play);
        assertTrue(SongsFragment.mediaPlayer.isPlaying());

        idleFor(2);
        SeekBar seekBar = (SeekBar) main.findViewById(R.id.seekBar);
        // The maximum is 252 (four minutes twelve), which does not follow the 5 s media length.
        assertEquals(4 * 60 + 12, seekBar.getMax());
        assertTrue(seekBar.getProgress() >= 2);
        // Under ten seconds, the label reads minutes, a colon, then the second with a leading
        // zero; about 3.9 s in, that is "0:03".
        assertEquals("0:0" + (SongsFragment.mediaPlayer.getCurrentPosition() / 1000),
                ((TextView) main.findViewById(R.id.songCurrDuration)).getText().toString());

        // Trace: the song played about 0.9 s before the pause and 3 s since Play, so 1.1 s remain.
        // Three more seconds pass the end, and completion starts position 2.
        idleFor(3);
        assertEquals("Warrior March", songName());
        assertTrue(SongsFragment.mediaPlayer.isPlaying());
    }

    @Test
    public void aPausedSongKeepsItsPlaceWhenTheSongsScreenOpensAgain() {
        tap(main, R.id.nav_songs);
        ListView list = (ListView) main.findViewById(R.id.song_recycler);
        // Position 2 is Warrior March.
        list.getAdapter().getView(2, null, list).performClick();
        idleFor(1);
        click(R.id.btn_pause);
        tap(main, R.id.nav_lyrics);
        tap(main, R.id.nav_songs);
        assertEquals("Warrior March", songName());
        // Forward from position 2 goes to 3, Moonlight Lullaby, which shows the index survived the
        // screen change.
        click(R.id.btn_forword);
        assertEquals("Moonlight Lullaby", songName());
    }

    @Test
    public void nextAndPreviousSkipAdRowsAndNextWraps() {
        tap(main, R.id.nav_songs);
        AppUtils.currentSongIndex = 3;
        // From 3, forward steps over the ad row at 4 and lands on 5.
        click(R.id.btn_forword);
        assertEquals(5, AppUtils.currentSongIndex);
        assertEquals("Kingdom Call", songName());
        assertEquals("3:05", ((TextView) main.findViewById(R.id.songTotalDuration)).getText().toString());
        click(R.id.btn_back);
        assertEquals(3, AppUtils.currentSongIndex);
        assertEquals("Moonlight Lullaby", songName());
        AppUtils.currentSongIndex = 5;
        // From 5, the last row, forward wraps to 0.
        click(R.id.btn_forword);
        assertEquals(0, AppUtils.currentSongIndex);
        assertEquals("Victory Anthem", songName());
    }

    @Test
    public void anEmptyListShowsComingSoon() throws Exception {
        // Writes an "AllData" that holds only an empty songlist; the screen reads it when it
        // opens.
        prefs().edit().putString("AllData", new JSONObject().put("songlist", new JSONArray()).toString()).commit();
        tap(main, R.id.nav_songs);
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_commingS).getVisibility());
        assertEquals("Comming Soon...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void insertAdsPutsAMarkerBeforeEveryFourthItemOnlyOnline() throws Exception {
        JSONArray items = new JSONArray();
        for (int i = 0; i < 9; i++) {
            items.put(new JSONObject().put("n", i));
        }
        // Trace with nine items: items 0 to 3 stay at 0 to 3 and a marker goes at 4. Items 4 to 7
        // move to 5 to 8, a marker goes at 9, and item 8 ends at 10, giving 11.
        JSONArray withAds = AppUtils.insertAds(items, RuntimeEnvironment.getApplication());
        assertEquals(11, withAds.length());
        for (int i = 0; i < withAds.length(); i++) {
            assertEquals(i == 4 || i == 9, AppUtils.isAdPosition(withAds, i));
        }
        assertEquals(8, withAds.getJSONObject(10).getInt("n"));
        // An index past the end is not an ad position.
        assertFalse(AppUtils.isAdPosition(withAds, 11));

        offline();
        // Offline, no markers are added and the length stays at 9.
        assertEquals(9, AppUtils.insertAds(items, RuntimeEnvironment.getApplication()).length());
    }
}
