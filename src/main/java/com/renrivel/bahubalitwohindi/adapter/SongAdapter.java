/*
 * Shows a JSON array of songs in a RecyclerView, mixing song cards with native ad rows. The type
 * of each array entry picks the row. An Integer entry becomes an ad row that loads a fresh ad
 * request when bound, and any other entry becomes a song card filled from the object's title and
 * singer fields. The constructor also publishes the array to SongsFragment.songs. Each card's tag
 * holds its position as text for the click listener, and cards animate on bind, with the animation
 * chosen by comparing the position to the last one bound.
 */
package com.renrivel.bahubalitwohindi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.AdRequest;
import com.renrivel.bahubalitwohindi.Activity.MainActivity;
import com.renrivel.bahubalitwohindi.R;
import com.renrivel.bahubalitwohindi.api.AppUtils;
import com.renrivel.bahubalitwohindi.fragment.SongsFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SongAdapter extends RecyclerView.Adapter {

    Context context;

    JSONArray songs;
    /**
     * Filled in bind order, one entry for each bind of a song row, so indexes here need not match
     * adapter positions.
     */
    ArrayList<String> titles;
    ArrayList<String> trackUrls;
    Animation animation;

    /**
     * Position of the most recent song bind; starting at -1 makes the first bind, at position 0,
     * count as moving forward.
     */
    int lastPosition;

    /**
     * songs1 must be non-null, because its length sizes both lists here.
     */
    public SongAdapter(Context context, JSONArray songs1) {
        lastPosition = -1;
        this.context = context;
        songs = songs1;
        trackUrls = new ArrayList<>(songs.length());
        titles = new ArrayList<>(songs.length());
        SongsFragment.songs = songs1;
    }

    @Override
    public int getItemCount() {
        // Ad placeholders sit in the same array, so they count as rows too.
        return songs == null ? 0 : songs.length();
    }


    @Override
    public SongBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType below: 0 for a song card, 1 for an ad row.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.song_fragment_adapter, parent, false);
            return new SongHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nativead_layout, parent, false);
            return new SongNativeAdHolder(v);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every holder made by onCreateViewHolder extends SongBaseHolder, so this cast holds for
        // rows this adapter creates.
        bindItem((SongBaseHolder) holder, position);
    }

    public void bindItem(SongBaseHolder holder, int position) {

        if (holder.getItemViewType() == 0) {
            try {
            SongAdapter.SongHolder adapterholder = (SongAdapter.SongHolder) holder;
                JSONObject songObject = songs.getJSONObject(position);// json contains songLink and songName
                // A missing key throws JSONException, caught below; the card keeps whatever was
                // set before the failing field, for example a title with a stale artist.
                String song_name = songObject.getString(AppUtils.displayTitleKey);
                adapterholder.titleView.setText(song_name);
            titles.add(song_name);
                String artist_name = songObject.getString(AppUtils.singerKey);
                adapterholder.artistView.setText(artist_name);
            String trackurl = songObject.getString(AppUtils.trackUrlKey);
            trackUrls.add(trackurl);
            // The position is stored as text in the tag so the click handler can find the row.
            adapterholder.card.setTag("" + position);
            // A new SongsFragment instance is made on each bind just to act as the card's click
            // listener.
            adapterholder.card.setOnClickListener(new SongsFragment());
            // Scrolling down binds rising positions and plays bounce; binding a lower one uses
            // bounce_xml. For example, after binding 5, binding 6 plays bounce, while binding 2
            // plays bounce_xml.
            animation = AnimationUtils.loadAnimation(MainActivity.instance, (position > lastPosition) ? R.anim.bounce : R.anim.bounce_xml);
            adapterholder.card.startAnimation(animation);
            lastPosition = position;

        } catch (Exception e) {
            e.printStackTrace();
        }
        } else if (holder.getItemViewType() == 1) {
            SongAdapter.SongNativeAdHolder adapterholderNative = (SongAdapter.SongNativeAdHolder) holder;
            // A new request is built on every bind of an ad row, so each time the row is rebound
            // it loads again.
            AdRequest adRequest = new AdRequest.Builder().build();
            adapterholderNative.adView.loadAd(adRequest);
        }


    }

    @Override
    public int getItemViewType(int position) {
        // If get fails, item stays null and the row is treated as a song (type 0).
        Object item = null;
        try {
            item = songs.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // integer entries mark native ad slots
        return item instanceof Integer ? 1 : 0;
    }


    /**
     * Common base for both holder kinds, so onCreateViewHolder has a single return type.
     */
    public class SongBaseHolder extends RecyclerView.ViewHolder {
        public SongBaseHolder(View itemView) {
            super(itemView);
        }
    }

    private class SongHolder extends SongBaseHolder {
        TextView titleView, artistView;
        LinearLayout card;

        public SongHolder(View itemview) {
            super(itemview);
            // These ids must exist in song_fragment_adapter, or the fields stay null and binding
            // fails inside the caught block.
            card = (LinearLayout) itemview.findViewById(R.id.cardMain);
            titleView = (TextView) itemview.findViewById(R.id.song_title);
            artistView = (TextView) itemview.findViewById(R.id.song_artist);
        }
    }

    private class SongNativeAdHolder extends SongBaseHolder {
        NativeExpressAdView adView;

        public SongNativeAdHolder(View itemview) {
            super(itemview);
            // The id must exist in nativead_layout, which the video list inflates as well.
            adView = (NativeExpressAdView) itemview.findViewById(R.id.nativeAdView);
        }
    }


}
