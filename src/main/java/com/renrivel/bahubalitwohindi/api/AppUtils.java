/*
 * Holds shared app state and helpers: the JSON field names both adapters read, network and banner
 * helpers, a search over cached lists, and the fetch that fills that cache. fetchData posts the
 * app id and language to the music API with Volley. On a success response it writes the result
 * object, its video, song and lyrics arrays, the isenable flag and the date into MY_SHARED_PREF.
 * hasCachedData reads that cache back and restores isEnabledFlag, which loadBannerIfEnabled uses
 * to hide banners, and searchAndShow filters the cached arrays into new adapters. insertAds adds
 * the Integer placeholders the adapters render as native ad rows.
 */
package com.renrivel.bahubalitwohindi.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.renrivel.bahubalitwohindi.adapter.SongAdapter;
import com.renrivel.bahubalitwohindi.adapter.VideoAdapter;
import com.renrivel.bahubalitwohindi.fragment.FirstFragment;
import com.renrivel.bahubalitwohindi.fragment.SongsFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    /**
     * Used both as the languagename form field and as the key of the array read from the
     * response's data object.
     */
    public String language = "Hindi";
    public static String apiKey = "YOUR_APP_ID";
    /**
     * The music API's address, to which "?token=" and apiKey are added.
     */
    public static String apiUrl = "https://api.example/music/api/";
    public static String movieTitle = "Bahubali 2 ";
    public static String appLink = "https://share.example/app";
    /**
     * Stays null until the fetch or the cache read sets it; loadBannerIfEnabled shows banners for
     * null or any value other than "0".
     */
    public static String isEnabledFlag = null;

    /**
     * Set only after a successful response has been committed to preferences.
     */
    public static boolean dataLoaded = false;
    public static boolean songPrepared = false;
    public static String successStatus = "success";
    public static String dataKey = "data";
    /**
     * titleKey holds the same field name, so song and video titles come from one field.
     */
    public static String displayTitleKey = "displaytitle";
    public static String titleKey = "displaytitle";
    public static String songDescKey = "songdesc";
    public static String trackUrlKey = "trackurl";
    public static String singerKey = "singer";
    public static String songListKey = "songlist";
    public static String videoListKey = "videolist";
    public static String lyricsListKey = "lyricslist";
    public static String trailerKey = "trailer";
    public static String otherListKey = "otherlist";
    public static String durationKey = "duration";
    public static int currentSongIndex = 99999999;

    /**
     * Instance fields filled from the fetch response, each only when its field has a non-empty
     * value.
     */
    JSONArray videoData = null;
    JSONArray songsData = null;
    JSONArray lyricsData = null;

    /**
     * Character.toChars returns one char for a basic code point and a surrogate pair above 0xFFFF;
     * an invalid code point throws IllegalArgumentException.
     */
    public String codePointToString(int i) {
        char[] charPair = Character.toChars(i);
        return new String(charPair);
    }

    /**
     * With a network, an Integer 1111 goes in before items 4, 8, 12 and so on; i > 1 leaves out
     * index 0. For 9 items the result has 11 entries, with placeholders at 4 and 9. Offline, the
     * array is copied unchanged.
     */
    public static JSONArray insertAds(JSONArray item, Context context) {
        JSONArray updatedArray = new JSONArray();
        int updatedLocation = 0;

        try {
            for (int i = 0; i < item.length(); i++) {
                // The network is checked on every pass, so a drop mid-loop stops adding
                // placeholders from that point on.
                if ( isNetworkAvailable(context) && i > 1 && i % 4 == 0) {
                    // integer placeholder marks a native ad slot
                    updatedArray.put(updatedLocation++, 1111);
                }

                // An entry that is not a JSONObject throws and ends the loop, and the part built
                // so far is returned.
                updatedArray.put(updatedLocation++, item.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updatedArray;
    }

    public static void loadBanner(AdView view, Context context) {
        // The request is built with a fixed test device id; the banner is shown and loaded only
        // when a network is up, and hidden otherwise.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("74E5D03FD7E9E1FDA5B16F70B1523425").build();
        if(isNetworkAvailable(context)) {
            view.setVisibility(View.VISIBLE);
            view.loadAd(adRequest);
        } else {
            view.setVisibility(View.GONE);
        }

    }

    /**
     * Filters a cached list, stored under key in MY_SHARED_PREF, by title, and installs a matching
     * adapter. Nothing happens when that key has no stored data.
     */
    public static void searchAndShow(String searchString, Context ct, String key, FragmentManager fragmentManager) {
        JSONArray videoList = null;
        SharedPreferences sharedPreferences = ct.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);

        String derivedData = sharedPreferences.getString(key, null);

        try {
            // An empty or missing entry leaves videoList null; unparsable text is logged and also
            // leaves it null.
            if (derivedData != null && !derivedData.equalsIgnoreCase("")) {
                videoList = new JSONArray(derivedData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (videoList != null) {
            ArrayList<String> videoTitles = new ArrayList<String>();
            JSONArray searchedJson = new JSONArray();
            for (int mCount = 0; mCount < videoList.length(); mCount++) {
                try {
                    JSONObject json = videoList.getJSONObject(mCount);
                    String title = json.getString(AppUtils.displayTitleKey);

                    // Only the title is lowercased, so searchString must already be lowercase to
                    // match; for example, "Saahore" never matches, while "saahore" can.
                    if(title.toLowerCase(Locale.getDefault()).contains(searchString)) {
                        searchedJson.put(json);
                        videoTitles.add(title);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if(videoTitles.size() > 0) {
                // The key name picks the target: keys containing "Songs" fill the songs list and
                // keys containing "Video" fill the video list. The new adapter also replaces the
                // array the matching fragment shares.
                if(key.contains("Songs")) {
                    SongAdapter songAdapter = new SongAdapter(ct, searchedJson);
                    SongsFragment.songsRecycler.setAdapter(songAdapter);
                } else if(key.contains("Video")) {
                    VideoAdapter videoAdapter = new VideoAdapter(ct, searchedJson, fragmentManager);
                    FirstFragment.recyclerView.setAdapter(videoAdapter);
                }
            } else {
                // A toast appears only when the stored list exists but nothing matches.
                Toast.makeText(ct, "Sorry no match found...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null with no active network, which counts as offline.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    public static boolean isAdPosition(JSONArray json,int i) {
        Object ob = null;
        try {
            // An index out of range throws, leaving ob null, so the result is false.
            ob =json.get(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ob instanceof Integer;
    }

    public static void loadBannerIfEnabled(AdView view, Context context) {
        // The ad is requested before visibility is decided, so it loads even when the view ends up
        // hidden.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("74E5D03FD7E9E1FDA5B16F70B1523425").build();
        view.loadAd(adRequest);

        // Call hasCachedData or fetchData first, or the flag is still null and the banner shows
        // whenever a network is up.
        if(isNetworkAvailable(context) && (isEnabledFlag == null || !isEnabledFlag.equals("0"))) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static boolean hasCachedData(Context context) {
        boolean hasData = false;

        SharedPreferences sharedPreferences = context.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);

        // The video list alone decides whether cached data exists; the song and lyrics entries are
        // not checked.
        String resultStr = sharedPreferences.getString("VideoData", null);

        try {
            if (resultStr != null && !resultStr.equalsIgnoreCase("")) {
                // The flag is restored only when video data is cached, so it must be read here
                // before any banner decision.
                isEnabledFlag = sharedPreferences.getString("isEnable", null);
                hasData = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hasData;
    }

    public static void showNoNetworkDialog(final Context context) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            // Not cancelable, so the dialog closes only through one of its two buttons.
            builder.setCancelable(false);
            builder.setMessage("Network Not available...");
            builder.setTitle("Turn on your network");

            builder.setPositiveButton("Setting", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The cast needs context to be an Activity; it finishes after the settings
                    // screen is launched.
                    context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                    ((Activity) context).finish();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });

            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" at once; the response arrives later on Volley's callback, and its result shows up
     * only in preferences and dataLoaded.
     */
    public String fetchData(final Context context) {

        if (apiKey != null) {
            try {
                // The key also goes in the query string, on top of the appId form field.
                String url = apiUrl + "?token=" + apiKey;
                JSONObject params = new JSONObject();
                params.put("appId", apiKey);
                params.put("languagename", language);

                StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                try {
                                    // A plain substring test: any response text containing
                                    // "success" passes, and the parsing below then decides.
                                    if (response != null && response.contains(successStatus)) {
                                        JSONObject data = new JSONObject(response).getJSONObject(dataKey);
                                        // Only the first object in the array under the language
                                        // name is used.
                                        JSONObject result = data.getJSONArray(language).getJSONObject(0);

                                        isEnabledFlag = result.getString("isenable");

                                        String videoListStr = result.getString(videoListKey);
                                        // getString returns the field's JSON text, so only an
                                        // empty string value is skipped here; a missing field
                                        // throws and the save below is skipped.
                                        if (videoListStr != null && videoListStr.length() > 0) {
                                            videoData = result.getJSONArray(videoListKey);
                                        }

                                        String songsListStr = result.getString(songListKey);
                                        if (songsListStr != null && songsListStr.length() > 0) {
                                            songsData = result.getJSONArray(songListKey);
                                        }

                                        String lyricsListStr = result.getString(lyricsListKey);
                                        if (lyricsListStr != null && lyricsListStr.length() > 0) {
                                            lyricsData = result.getJSONArray(lyricsListKey);
                                        }

                                        // Formatted with the device's default locale.
                                        String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

                                        SharedPreferences sharedPreferences = context.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();

                                        // Read back by hasCachedData ("VideoData", "isEnable") and
                                        // searchAndShow, whose keys must match these names.
                                        editor.putString("AllData", result.toString());
                                        editor.putString("VideoData", videoData.toString());
                                        editor.putString("SongsData", songsData.toString());
                                        editor.putString("LyricsData", lyricsData.toString());
                                        editor.putString("isEnable", isEnabledFlag);
                                        editor.putString("lastDate", todayDate);

                                        // commit writes synchronously, so the cache is already
                                        // filled by the time dataLoaded turns true below.
                                        editor.commit();

                                        dataLoaded = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only printed; dataLoaded stays false and the cache keeps its
                        // old contents.
                        System.out.print("Error: " + error.getMessage());
                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        // Volley sends these as the form-encoded body of the POST request.
                        Map<String, String> params = new HashMap<>();
                        params.put("appId", apiKey);
                        params.put("languagename", language);
                        return params;
                    }
                };

                // A 5000 ms timeout with zero retries, so a slow server produces one error
                // callback and no second attempt.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // A new request queue is made for each call.
                Volley.newRequestQueue(context).add(stringRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return "";
    }

}
