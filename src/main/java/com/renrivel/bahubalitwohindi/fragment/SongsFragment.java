/*
 * Plays songs from a JSON list through one static MediaPlayer, with play, pause, next and previous
 * buttons and a seek bar that only displays progress. onCreateView binds the static views and
 * reads the song array from the "AllData" preference. It inserts ads with AppUtils.insertAds,
 * restores the labels for the current or first song and attaches a SongAdapter. The current
 * position lives in AppUtils.currentSongIndex, which loadSong, playNext, playPrevious and onClick
 * all write. playUrl releases any earlier player and prepares a new one asynchronously behind a
 * buffering dialog; its prepared callback starts playback and the once-per-second progress loop.
 * Because the player, views and array are static, they persist beyond a single fragment instance.
 */
package com.renrivel.bahubalitwohindi.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renrivel.bahubalitwohindi.R;
import com.renrivel.bahubalitwohindi.Activity.MainActivity;
import com.renrivel.bahubalitwohindi.Activity.SplashActivity;
import com.renrivel.bahubalitwohindi.Util.CrashHandler;
import com.renrivel.bahubalitwohindi.adapter.SongAdapter;
import com.renrivel.bahubalitwohindi.api.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SongsFragment extends Fragment implements MediaPlayer.OnCompletionListener, View.OnClickListener ,SeekBar.OnSeekBarChangeListener {

    /**
     * Static like the views below; each onCreateView reassigns them, so callbacks from the shared
     * player update the most recently created layout.
     */
    public static RecyclerView songsRecycler;
    /**
     * Song entries with ad entries mixed in; currentSongIndex and the index tags read in onClick
     * both refer to positions in this array.
     */
    public static JSONArray songs;
    public static ImageButton playButton, pauseButton, forwardButton, backButton;
    private RecyclerView.LayoutManager layoutManager;
    public static SeekBar seekBar;
    ProgressDialog bufferDialog;
    /**
     * Shared by all instances; playUrl releases and replaces it, and Play resumes an existing
     * player instead of loading a new one.
     */
    public static  MediaPlayer mediaPlayer = null;
    /**
     * URL that restorePlayerState loaded, used by Play only when no player exists yet.
     */
    public static String currentSongUrl = null;
    public static TextView songNameView, totalDurationView, durationLabel, currentDurationView;
    /**
     * scheduleProgressUpdate posts its one-second ticks through this handler.
     */
    private final Handler handler = new Handler();
    TextView commingSoonText;

    public SongsFragment() {
    }

    /**
     * When currentSongIndex is 99999999, previous goes to the last entry; otherwise to the entry
     * before the current one. At index 0 this gives -1 and nothing happens.
     */
    private void playPrevious() {
        // With 10 entries: the marker gives 9, index 4 gives 3, and index 0 gives -1, so the
        // method returns without pausing anything.
        int nextIndex = 0;
        if (AppUtils.currentSongIndex == 99999999)
            nextIndex = songs.length() - 1;
        else
            nextIndex = AppUtils.currentSongIndex - 1;
        if (nextIndex != -1) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            // loadSong has already written the labels and currentSongIndex for nextIndex, even
            // when that entry turns out to be an ad.
            String url = loadSong(nextIndex);
            if (!AppUtils.isAdPosition(songs, nextIndex)) {
                if (url != null) {
                    AppUtils.currentSongIndex = nextIndex;
                    playUrl(url);
                }
            } else {
                // Steps back over one ad slot, e.g. from index 4 with an ad at 3, entry 2 is
                // loaded and played.
                nextIndex--;
                String autoPlayUrl = loadSong(nextIndex);
                if (autoPlayUrl != null) {
                    AppUtils.currentSongIndex = nextIndex;
                    playUrl(autoPlayUrl);
                } else {
                    // Any null URL after the ad skip is reported with the no-network dialog.
                    AppUtils.showNoNetworkDialog(MainActivity.instance);
                }
            }
        }
    }

    /**
     * When currentSongIndex is 99999999, next starts at 0; otherwise it moves one forward and wraps
     * past the end, e.g. 9 of 10 entries becomes 0.
     */
    private void playNext() {
        int nextIndex = 0;
        if (AppUtils.currentSongIndex == 99999999) {
            nextIndex = 0;
        } else {
            nextIndex = AppUtils.currentSongIndex;
            nextIndex++;
            if (nextIndex >= songs.length())
                nextIndex = 0;
        }
        // Pausing first stops the old track even if the new entry then fails to load.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        String url = loadSong(nextIndex);
        if (!AppUtils.isAdPosition(songs, nextIndex)) {
            if (url != null) {
                AppUtils.currentSongIndex = nextIndex;
                playUrl(url);
            }
        } else {
            // Steps forward over one ad slot, e.g. from index 4 with an ad at 5, entry 6 is loaded
            // and played.
            nextIndex++;
            String autoPlayUrl = loadSong(nextIndex);
            if (autoPlayUrl != null) {
                AppUtils.currentSongIndex = nextIndex;
                playUrl(autoPlayUrl);
            } else {
                AppUtils.showNoNetworkDialog(MainActivity.instance);
            }
        }
    }

    /**
     * Does nothing when the network check fails or url is null. Otherwise the buffering dialog it
     * shows is closed by onPrepared, by onCompletion while not yet prepared, or by the catch
     * below.
     */
    private void playUrl(String url) {
        try {
            if(AppUtils.isNetworkAvailable(MainActivity.instance) && url != null) {
                bufferDialog = new ProgressDialog(MainActivity.instance);
                bufferDialog.setMessage("Buffering...");
                bufferDialog.show();
                // The old player is released before the new one is created, so one player at a
                // time holds the audio resources.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                // songPrepared stays false until onPrepared; onCompletion only advances to the next
                // song while it is true.
                AppUtils.songPrepared = false;
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Playback starts only in this callback, after asynchronous preparation ends, and
                // the progress loop is started from here.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        bufferDialog.dismiss();
                        mp.start();
                        AppUtils.songPrepared = true;
                        scheduleProgressUpdate(mp);
                        playButton.setVisibility(View.GONE);
                        pauseButton.setVisibility(View.VISIBLE);
                    }
                });
                // setDataSource can throw for an unusable URL; the catch then closes the dialog,
                // leaving mediaPlayer as a new player that was never prepared.
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnCompletionListener(this);
            }
        } catch (Exception ex) {
            bufferDialog.dismiss();
            ex.printStackTrace();
        }
    }

    /**
     * Fills the title and duration labels for the entry at nextIndex and records it in
     * currentSongIndex. Returns null if a key is missing.
     */
    private String loadSong(int nextIndex) {
        String url = null;
        try {
            JSONObject songObject = songs.getJSONObject(nextIndex);
            url = songObject.getString(AppUtils.trackUrlKey);
            String title = songObject.getString(AppUtils.displayTitleKey);
            String durationName = songObject.getString(AppUtils.durationKey);
            totalDurationView.setText(durationName);
            songNameView.setText(title);
            AppUtils.currentSongIndex = nextIndex;
            // Pads single-digit seconds: "3:5" becomes "3:05" while "4:30" stays; anything after a
            // second colon is dropped, so "1:02:03" shows as "1:02".
            if (totalDurationView != null) {
                String dur = totalDurationView.getText().toString();
                String[] min = dur.split(":");
                if (min[1].length() == 1) {
                    min[1] = "0" + min[1];
                    totalDurationView.setText(min[0] + ":" + min[1]);
                } else {
                    dur = min[0] + ":" + min[1];
                    totalDurationView.setText(min[0] + ":" + min[1]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Turns the m:ss label into seconds for the bar's maximum and the player position from
     * milliseconds into seconds, e.g. label "3:05" gives a maximum of 185, and a position of 61500
     * ms sets progress to 62.
     */
    protected void updateProgress() {
        if (mediaPlayer != null) {
            double startTime = mediaPlayer.getCurrentPosition();
            // Relies on the label format loadSong leaves: whole minutes before the first colon and
            // seconds after it.
            double finalTime = Double.parseDouble(totalDurationView.getText().toString().split(":")[0]) * 60 + Double.parseDouble(totalDurationView.getText().toString().split(":")[1]);
            final double sTime = startTime / 1000;
            seekBar.setMax((int) finalTime);
            ((Activity) MainActivity.instance).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (seekBar != null)
                        seekBar.setProgress((int) sTime + 1);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_songs, container, false);
        // Replaces the process-wide default uncaught exception handler on every view creation.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getContext()));
        songsRecycler = (RecyclerView) rootView.findViewById(R.id.song_recycler);
        songNameView = (TextView) rootView.findViewById(R.id.songName);
        totalDurationView = (TextView) rootView.findViewById(R.id.songTotalDuration);
        currentDurationView = (TextView) rootView.findViewById(R.id.songCurrDuration);
        commingSoonText = (TextView) rootView.findViewById(R.id.txt_commingS);
        SplashActivity.showInterstitial();
        playButton = (ImageButton) rootView.findViewById(R.id.btn_Play);
        pauseButton = (ImageButton) rootView.findViewById(R.id.btn_pause);
        forwardButton = (ImageButton) rootView.findViewById(R.id.btn_forword);
        backButton = (ImageButton) rootView.findViewById(R.id.btn_back);
        // All four buttons share onClick, which dispatches on the view id.
        forwardButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        seekBar = (SeekBar) rootView.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setClickable(false);
        // The seek bar only shows progress; touches are swallowed
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        SharedPreferences shrd = getContext().getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        String data = shrd.getString("AllData", null);
        if (data != null) {
            try {
                // A stored "[]" is left alone: neither the list nor the placeholder changes.
                if (!data.equalsIgnoreCase("[]")) {
                    songsRecycler.setVisibility(View.VISIBLE);
                    JSONArray sArray = null;
                    JSONObject obj = new JSONObject(data);
                    sArray = obj.getJSONArray(AppUtils.songListKey);
                    songs = AppUtils.insertAds(sArray, getContext());
                    // The emptiness test uses sArray, the array before ad insertion.
                    if (songs != null && sArray.length() > 0) {
                        // Must run after songs is assigned, because loadSong indexes into it and
                        // writes the freshly bound labels.
                        restorePlayerState();
                        songsRecycler.setHasFixedSize(true);
                        // use a linear layout manager
                        layoutManager = new LinearLayoutManager(getContext());
                        songsRecycler.setLayoutManager(layoutManager);
                        SongAdapter songAdapter = new SongAdapter(getContext(), songs);
                        songsRecycler.setAdapter(songAdapter);
                    } else {
                        Toast.makeText(MainActivity.instance, "Comming Soon...", Toast.LENGTH_SHORT).show();
                        songsRecycler.setVisibility(View.GONE);
                        if(commingSoonText != null){
                            commingSoonText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rootView;
    }

    /**
     * If the shared player is still playing a known entry, the pause button and that song's labels
     * are shown again. Otherwise the entry last played, or the first if none has been, is loaded and
     * its URL kept for the Play button.
     */
    public void restorePlayerState() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying() && AppUtils.currentSongIndex != 99999999) {
                playButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
                loadSong(AppUtils.currentSongIndex);
            } else {
                // E.g. paused on entry 4 reloads entry 4's labels into the new views; a stopped
                // player with the marker in currentSongIndex loads entry 0.
                currentSongUrl = loadSong(AppUtils.currentSongIndex != 99999999 ? AppUtils.currentSongIndex : 0);
            }
        } else {
            currentSongUrl = loadSong(0);
        }
    }

    /**
     * Self-rescheduling: while the player is playing, each call posts another call one second
     * later and updates the bar once. When playback pauses or ends, the chain stops after one last
     * update; Play and onPrepared start it again.
     */
    public void scheduleProgressUpdate(final MediaPlayer mp) {
        try {
            if (mp.isPlaying()) {
                Runnable progressUpdate = new Runnable() {
                    @Override
                    public void run() {
                        scheduleProgressUpdate(mp);
                    }
                };
                handler.postDelayed(progressUpdate, 1000);
            }
            // Runs even when not playing, so the bar matches the position at which playback
            // stopped.
            updateProgress();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // Without a network every button, pause included, only shows the dialog.
        if (AppUtils.isNetworkAvailable(MainActivity.instance)) {
            switch (view.getId()) {
                case R.id.btn_Play:
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                        scheduleProgressUpdate(mediaPlayer);
                    } else {
                        playUrl(currentSongUrl);
                    }
                    // The buttons swap even when playUrl returns early because currentSongUrl is
                    // null.
                    playButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.VISIBLE);
                    break;

                case R.id.btn_pause:
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        pauseButton.setVisibility(View.GONE);
                        playButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.btn_forword:
                    playNext();
                    break;
                case R.id.btn_back:
                    playPrevious();
                    break;
            }
            // A view whose tag parses as an integer is treated as an entry index, e.g. tag "3"
            // loads and plays entry 3; a tag that does not parse is only logged.
            if (view.getTag() != null) {
                try {
                    int nextIndex = Integer.parseInt(view.getTag().toString());
                    String url = loadSong(nextIndex);
                    AppUtils.currentSongIndex = nextIndex;
                    playUrl(url);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            AppUtils.showNoNetworkDialog(MainActivity.instance);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A completion while songPrepared is false, during buffering, only closes the buffer dialog
        // and does not skip ahead.
        if (AppUtils.songPrepared) {
            playNext();
        } else {
            if (bufferDialog != null && bufferDialog.isShowing()) {
                bufferDialog.dismiss();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // User changes go to the empty onStopTrackingTouch, so only programmatic updates refresh
        // the label.
        if (fromUser)
            onStopTrackingTouch(seekBar);
        else {
            if (mediaPlayer != null) {
                // Elapsed time from the player itself, e.g. 125000 ms gives 125 s, shown as
                // "2:05".
                int totalSec = mediaPlayer.getCurrentPosition() / 1000;
                String currentPosition = totalSec / 60 + ":" + String.format("%02d", (totalSec % 60)).substring(0, 2);
                currentDurationView.setText(currentPosition);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
