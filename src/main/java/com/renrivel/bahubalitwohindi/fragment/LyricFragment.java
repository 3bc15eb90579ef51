/*
 * Shows song titles with their lyrics in an expandable list, built from a JSON array cached under
 * "LyricsData" in shared preferences. onCreateView looks up the placeholder text first, then calls
 * loadLyrics, which fills two parallel lists: titles, and lyrics at the same indexes. Only after
 * that is the LyricsAdapter built from the two lists and attached. A group expand listener
 * collapses the previously expanded group and selects the new one.
 */
package com.renrivel.bahubalitwohindi.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrivel.bahubalitwohindi.R;
import com.renrivel.bahubalitwohindi.Activity.MainActivity;
import com.renrivel.bahubalitwohindi.Activity.SplashActivity;
import com.renrivel.bahubalitwohindi.adapter.LyricsAdapter;
import com.renrivel.bahubalitwohindi.api.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LyricFragment extends Fragment {

    /**
     * Parallel to lyrics: entry i of both lists comes from the same JSON object.
     */
    List<String> songTitles;
    ArrayList<String> lyrics;
    ExpandableListView expandableListView;
    public LyricsAdapter adapter;
    TextView emptyText;

    public LyricFragment(){

    }

    /**
     * Both lists are recreated on every call, so they are empty rather than null when the
     * preference is missing or "[]" or fails to parse. Each entry's title and lyric are read
     * before either is added, so a missing key stops the loop with both lists still the same
     * length.
     */
    private void loadLyrics() {
        SharedPreferences shrd = getContext().getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        String data = shrd.getString("LyricsData", null);
        songTitles = new ArrayList<String>();
        lyrics = new ArrayList<String>();
        try {
            if (data != null && !data.equalsIgnoreCase("[]")) {
                JSONArray array = new JSONArray(data);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject songObject = array.getJSONObject(i);
                    String title = songObject.getString(AppUtils.displayTitleKey);
                    String lyr = songObject.getString(AppUtils.songDescKey);
                    songTitles.add(title);
                    lyrics.add(lyr);
                }
                // Reached only when every entry parsed; emptyText was looked up before this method
                // runs.
                if(emptyText != null){
                    emptyText.setVisibility(View.GONE);
                }
            }else{
                Toast.makeText(MainActivity.instance, "Comming Soon...", Toast.LENGTH_SHORT).show();
                if(emptyText != null){
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lyric, container, false);
        SplashActivity.showInterstitial();
        // Must precede loadLyrics, which changes this view's visibility.
        emptyText = (TextView)rootView.findViewById(R.id.txt_commingS);
        loadLyrics();
        expandableListView = (ExpandableListView) rootView.findViewById(R.id.expand_list);
        // Built after loadLyrics so that songTitles and lyrics are non-null when handed over.
        adapter = new LyricsAdapter(getContext(), songTitles, lyrics);
        expandableListView.setAdapter(adapter);
        expandableListView.setDividerHeight(2);
        // Keep only one group expanded at a time
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // -1 marks that no group has been expanded yet; the first expand still passes -1 to
            // collapseGroup.
            int lastExpandedGroup = -1;
            @Override
            public void onGroupExpand(int groupPosition) {
                // E.g. with group 2 open, expanding group 5 collapses 2, records 5 and selects it;
                // expanding the same group again skips the collapse.
                if(groupPosition != lastExpandedGroup) {
                    expandableListView.collapseGroup(lastExpandedGroup);
                }
                lastExpandedGroup = groupPosition;
                expandableListView.setSelectedGroup(groupPosition);
            }

        });
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);

    }
}
