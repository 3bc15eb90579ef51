/*
 * Shows a list of either videos or trailers, read from JSON cached in shared preferences under
 * "AllData". onCreateView first prepares the host activity: it forces portrait, shows the action
 * bar and unlocks the drawer. It then finds the list and placeholder views, shows an interstitial
 * and calls loadCategories. loadCategories picks one array using the "Data" argument, passes it
 * through AppUtils.insertAds and binds the result to a VideoAdapter. The list view and the video
 * array are static fields, so each new view creation overwrites what an earlier instance stored
 * there. onCreate installs a CrashHandler as the default uncaught exception handler.
 */
package com.renrivel.bahubalitwohindi.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renrivel.bahubalitwohindi.R;
import com.renrivel.bahubalitwohindi.Activity.MainActivity;
import com.renrivel.bahubalitwohindi.Activity.SplashActivity;
import com.renrivel.bahubalitwohindi.Util.CrashHandler;
import com.renrivel.bahubalitwohindi.adapter.VideoAdapter;
import com.renrivel.bahubalitwohindi.api.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstFragment extends Fragment {

    /**
     * Static, so it holds the list of the most recently created view; onCreateView assigns it
     * before loadCategories dereferences it.
     */
    public static RecyclerView recyclerView;
    /**
     * The chosen array after AppUtils.insertAds has run; this array, not the raw one, is what the
     * adapter indexes.
     */
    public  static JSONArray videos;
    TextView commingSoonText;


    public FirstFragment() {
    }

    /**
     * Needs getArguments() to be non-null, since getString is called on it directly. Nothing is
     * shown or changed when the "AllData" preference is absent or is exactly "[]" in any letter
     * case.
     */
    private void loadCategories(Context context) {
        String requestString = getArguments().getString("Data", null);
        SharedPreferences shrd =context.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        String data = shrd.getString("AllData", null);
        if (data != null) {
            try {
                if (!data.equalsIgnoreCase("[]")) {
                    JSONObject jObject =new JSONObject(data);
                    JSONArray array = null;
                    // Array choice, e.g. "Data" equal to AppUtils.videoListKey reads that array; a
                    // null "Data" or any other value falls back to AppUtils.trailerKey.
                    if (requestString != null && requestString.equals(AppUtils.videoListKey))
                        array = jObject.getJSONArray(AppUtils.videoListKey);
                    else
                        array = jObject.getJSONArray(AppUtils.trailerKey);
                    // org.json's getJSONArray throws instead of returning null when the key is
                    // missing, so a missing key ends in the catch below; only a present but empty
                    // array reaches the "Comming Soon" branch.
                    if (array != null && array.length() >0) {
                        videos = AppUtils.insertAds(array, getContext());
                        recyclerView.setHasFixedSize(true);
                        // use a linear layout manager
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

                        recyclerView.setLayoutManager(layoutManager);
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        VideoAdapter videoAdapter = new VideoAdapter(context, videos, fm);
                        recyclerView.setAdapter(videoAdapter);
                    } else {
                        // The toast uses MainActivity.instance rather than the fragment context;
                        // the placeholder text is shown only when the layout contained it.
                        Toast.makeText(MainActivity.instance, "Comming Soon...", Toast.LENGTH_SHORT).show();
                        if(commingSoonText != null){
                            commingSoonText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (JSONException e) {
                // Parse errors are only logged, and the list is left without an adapter.
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_first, container, false);

        // Portrait is forced here while VideoFragment sets the orientation back to unspecified, so
        // the orientation follows whichever of the two created its view last.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        DrawerLayout drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        // Unlocking reverses the locked-closed drawer that VideoFragment sets, so the drawer works
        // again once this list is shown.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        commingSoonText = (TextView)rootView.findViewById(R.id.txt_commingS);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        SplashActivity.showInterstitial();
        loadCategories(getContext());
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler each time a FirstFragment is created.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getContext()));
    }


}
