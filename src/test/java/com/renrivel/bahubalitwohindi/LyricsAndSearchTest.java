/*
 * Checks the lyrics screen, built from the "LyricsData" cache, and the toolbar search that filters
 * the songs and videos lists by title. Both start from the data MainScreen fetched: three lyrics
 * titles, plus song and video lists in which exactly one title matches each query used.
 */
package com.renrivel.bahubalitwohindi;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.renrivel.bahubalitwohindi.AppRun.*;
import static org.junit.Assert.*;

public class LyricsAndSearchTest extends MainScreen {

    @Test
    public void lyricsListTheTitlesEachOpeningItsLyricsOneAtATime() {
        tap(main, R.id.nav_lyrics);
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.expand_list);
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        assertEquals("River Song", list.getExpandableListAdapter().getGroup(1));
        // Opening group 1 must close group 0, so only one lyrics text is open at a time.
        list.expandGroup(0);
        list.expandGroup(1);
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(1));
        View lyrics = list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
        assertTrue(((TextView) lyrics).getText().toString().startsWith("Flow, river, flow"));

        // An empty JSON array in the cache makes the screen show its coming-soon text and toast
        // the next time it opens.
        prefs().edit().putString("LyricsData", "[]").commit();
        tap(main, R.id.nav_lyrics);
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_commingS).getVisibility());
        assertEquals("Comming Soon...", ShadowToast.getTextOfLatestToast());
    }

    private void search(String query) {
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView()).setQuery(query, true);
        idle();
    }

    @Test
    public void aSubmittedQueryListsTheTitlesThatContainItWhateverTheCase() {
        tap(main, R.id.nav_songs);
        // Upper-case "SONG" still finds "River Song", so the match ignores case; no other song
        // title contains it.
        search("SONG");
        ListView songs = (ListView) main.findViewById(R.id.song_recycler);
        assertEquals(1, songs.getAdapter().getCount());
        assertEquals("River Song", title(songs, 0, R.id.song_title));

        tap(main, R.id.nav_video);
        search("warrior");
        ListView videos = (ListView) main.findViewById(R.id.list);
        assertEquals(1, videos.getAdapter().getCount());
        assertEquals("Warrior March Video", title(videos, 0, R.id.yt_title));

        // A query that matches nothing shows a toast and leaves the earlier result of one video in
        // place.
        search("nothing like it");
        assertEquals("Sorry no match found...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, videos.getAdapter().getCount());
    }
}
