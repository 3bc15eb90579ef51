/*
 * Lists videos from a JSON array in a RecyclerView, putting native ad rows wherever the array
 * holds Integer entries. Video rows show the title and a YouTube thumbnail that Picasso loads,
 * using the track-URL field as the video id. Tapping a thumbnail reads the row position back from
 * the view tag and serializes that array entry. It then opens a VideoFragment with the entry
 * through the supplied FragmentManager, or shows the no-network dialog when offline. The
 * constructor also publishes the array to FirstFragment.videos.
 */
package com.renrivel.bahubalitwohindi.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.AdRequest;
import com.renrivel.bahubalitwohindi.Activity.MainActivity;
import com.renrivel.bahubalitwohindi.R;
import com.renrivel.bahubalitwohindi.api.AppUtils;
import com.renrivel.bahubalitwohindi.fragment.FirstFragment;
import com.renrivel.bahubalitwohindi.fragment.VideoFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoAdapter extends RecyclerView.Adapter {

    /**
     * This field and currentTitle and currentObject below hold values from the most recent video
     * bind only, and each bind overwrites them.
     */
    String currentVideoId;
    String currentTitle;
    ArrayList<String> extraList;
    Animation animation;
    JSONArray videos = null;
    JSONObject currentObject = null;
    Context context;
    /**
     * This list and titles grow by one entry per video bind, in bind order, not by adapter
     * position.
     */
    ArrayList<String> videoIds;
    ArrayList<String> titles;

    /**
     * Used by the thumbnail click handler to swap in the player fragment.
     */
    FragmentManager fragmentManager;

    /**
     * Position of the latest video bind; -1 makes the first bind count as moving forward.
     */
    int lastPosition = -1;

    /**
     * videoList must be non-null, because its length is read here. It is also shared through
     * FirstFragment.videos, replacing the earlier array.
     */
    public VideoAdapter(Context contextParam, JSONArray videoList, FragmentManager fragmentIn) {
        context = contextParam;
        videos = videoList;
        videoIds = new ArrayList<>(videos.length());
        titles = new ArrayList<>(videos.length());
        extraList = new ArrayList<>(videos.length());
        FirstFragment.videos = videoList;
        fragmentManager = fragmentIn;
    }

    @Override
    public int getItemCount() {
        // Includes ad placeholders, since they occupy slots in the same array.
        return videos == null ? 0 : videos.length();
    }

    @Override
    public VideoBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 0 for a video row, 1 for an ad row.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.video_adapter, parent, false);
            return new VideoHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nativead_layout, parent, false);
            return new VideoNativeAdHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Both holder kinds extend VideoBaseHolder, so this cast holds for holders made above.
        bindItem((VideoBaseHolder) holder, position);
    }

    public void bindItem(final VideoBaseHolder holder, final int position) {
        if (holder.getItemViewType() == 0) {
            try {
                VideoAdapter.VideoHolder adapterholder = (VideoAdapter.VideoHolder) holder;
                currentObject = videos.getJSONObject(position);// json contains videoID and videoName
                // A missing title or track URL throws, and the catch below leaves the row partly
                // filled.
                currentTitle = currentObject.getString(AppUtils.titleKey);
                titles.add(currentTitle);
                // The track URL field is used as the YouTube video id, and it is spliced into the
                // thumbnail address below.
                currentVideoId = currentObject.getString(AppUtils.trackUrlKey);
                videoIds.add(currentVideoId);

                adapterholder.titleView.setText(currentTitle);

                adapterholder.thumbnailLayout.setTag("" + position);//set tag which is pointed on onclick

                //load thumbnail picture for the returned youtube video...
                String picUrl = "https://img.youtube.com/vi/" + currentVideoId + "/0.jpg";
                // Picasso loads into the recycled ImageView off the main thread, scaled to 250 by
                // 250 pixels.
                Picasso.with(context).load(picUrl).resize(250, 250).into(adapterholder.thumbnail);

                // Forward scrolling, such as binding 7 after 6, plays bounce; binding a lower
                // position than the last plays bounce_xml.
                animation = AnimationUtils.loadAnimation(MainActivity.instance, (position > lastPosition) ? R.anim.bounce : R.anim.bounce_xml);
                adapterholder.thumbnailLayout.startAnimation(animation);
                lastPosition = position;

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder.getItemViewType() == 1) {
            VideoAdapter.VideoNativeAdHolder adapterholderNative = (VideoAdapter.VideoNativeAdHolder) holder;
            // A fresh request on every bind means an ad row reloads each time it scrolls back into
            // view.
            AdRequest adRequest = new AdRequest.Builder().build();
            adapterholderNative.adView.loadAd(adRequest);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // On a failed get, item stays null and the row is drawn as a video.
        Object item = null;
        try {
            item = videos.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // integer entries mark native ad slots
        return item instanceof Integer ? 1 : 0;
    }


    public class VideoBaseHolder extends RecyclerView.ViewHolder {
        public VideoBaseHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for a video row; the thumbnail layout is its tap target.
     */
    private class VideoHolder extends VideoBaseHolder {
        LinearLayout thumbnailLayout;
        ImageView thumbnail;
        CardView card;
        protected TextView titleView;

        public VideoHolder(View itemview) {
            super(itemview);

            titleView = (TextView) itemview.findViewById(R.id.yt_title);
            card = (CardView) itemview.findViewById(R.id.cardViewVideo);
            thumbnailLayout = (LinearLayout) itemview.findViewById(R.id.relativeLayout_over_youtube_thumbnail);
            thumbnail = (ImageView) itemview.findViewById(R.id.YT_image);

            // The listener is attached once, when the holder is created, and reads the position
            // from the tag that bindItem sets, so it follows whichever row is bound now.
            thumbnailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked at tap time, so a list shown while offline can still open the player
                    // once a network is back.
                    if (AppUtils.isNetworkAvailable(MainActivity.instance)) {
                        VideoFragment playerYouTube = new VideoFragment();
                        Bundle args = new Bundle();
                        // The tag holds the adapter position, which indexes videos directly with
                        // ad placeholders included, because ad rows share the array.
                        int page = Integer.parseInt(view.getTag().toString());

                        JSONObject json = null;
                        try {
                            json = videos.getJSONObject(page);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The entry is passed whole, as a JSON string under the "Data" key.
                        args.putString("Data", json.toString());
                        playerYouTube.setArguments(args);
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // Replacing content_main and adding the transaction to the back stack lets
                        // Back return to the list.
                        transaction.replace(R.id.content_main, playerYouTube);
                        transaction.addToBackStack(null);

                        transaction.commit();
                    } else {
                        AppUtils.showNoNetworkDialog(MainActivity.instance);
                    }
                }
            });
        }
    }

    private class VideoNativeAdHolder extends VideoBaseHolder {
        NativeExpressAdView adView;

        public VideoNativeAdHolder(View itemview) {
            super(itemview);
            // The id must exist in nativead_layout, the same ad layout the song list uses.
            adView = (NativeExpressAdView) itemview.findViewById(R.id.nativeAdView);
        }
    }


}
