/*
 * Hosts one content area and swaps fragments into it from the navigation drawer, starting with
 * AboutFragment. Each drawer choice picks a fragment, sets the toolbar title and shows or hides
 * the search action, while replaceFragment loads the banner ad before every swap. The song player
 * is a static field on SongsFragment, so this activity pauses and releases it when moving to video
 * screens or on exit. The drawer handler uses searchMenuItem with no null check, so it relies on
 * onCreateOptionsMenu having assigned it, and search submissions go to AppUtils.searchAndShow with
 * a key chosen by the current fragment.
 */
package com.renrivel.bahubalitwohindi.Activity;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.renrivel.bahubalitwohindi.R;
import com.renrivel.bahubalitwohindi.api.AppUtils;
import com.renrivel.bahubalitwohindi.fragment.AboutFragment;
import com.renrivel.bahubalitwohindi.fragment.FirstFragment;
import com.renrivel.bahubalitwohindi.fragment.LyricFragment;
import com.renrivel.bahubalitwohindi.fragment.SongsFragment;
import com.renrivel.bahubalitwohindi.fragment.VideoFragment;

import java.util.Locale;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Assigned in onCreateOptionsMenu; the drawer handler sets its visibility per screen, and only
     * the Songs and Videos branches make it visible.
     */
    MenuItem searchMenuItem;
    /**
     * Unicode code points that are turned into strings and appended to the exit dialog's Yes and
     * No labels.
     */
    int yesCode=0x1F628,noCode=0x1F618;
    /**
     * Set to this activity in onCreate and set back to null when the user confirms exit, so any
     * reader of it sees null after that.
     */
    public static Context instance;


    /**
     * No dismisses the dialog, since it has no listener; only Yes stops the shared player and
     * finishes the activity.
     */
    private void showExitDialog() {
        String yes,no;

        AppUtils appUtils=new AppUtils();
        yes=appUtils.codePointToString(yesCode);
        no=appUtils.codePointToString(noCode);
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Closing App")
                .setMessage("Are you sure ! you want to close this App?")
                .setPositiveButton("Yes "+yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The player is a static field on SongsFragment and outlives that
                        // fragment. A playing player is paused; any player is released and
                        // nulled here.
                        if (SongsFragment.mediaPlayer !=null){
                            if (SongsFragment.mediaPlayer.isPlaying()){
                                SongsFragment.mediaPlayer.pause();
                            }
                            SongsFragment.mediaPlayer.release();
                            SongsFragment.mediaPlayer=null;
                        }
                        // Cleared before finish() so the static field does not keep pointing at a
                        // finished activity.
                        instance=null;
                        finish();
                    }

                })
                .setNegativeButton( "No "+no, null)
                .show();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each branch either swaps the content fragment or starts another app; all of them fall
        // through to closing the drawer and returning true, which marks the item as handled.
        if (id == R.id.nav_lyrics) {
            replaceFragment(new LyricFragment());
            searchMenuItem.setVisible(false);
            getSupportActionBar().setTitle("Lyrics");

        } else if (id == R.id.nav_about) {
            replaceFragment(new AboutFragment());
            searchMenuItem.setVisible(false);
            getSupportActionBar().setTitle(R.string.about);

        }else if (id == R.id.nav_video) {

            // Only a player that is playing is paused, released and nulled here; a paused player
            // stays alive, unlike in the exit dialog.
            if (SongsFragment.mediaPlayer !=null){
                if (SongsFragment.mediaPlayer.isPlaying()){
                    SongsFragment.mediaPlayer.pause();
                    SongsFragment.mediaPlayer.release();
                    SongsFragment.mediaPlayer=null;
                }
            }
            FirstFragment fragmentV = new FirstFragment();
            // FirstFragment reads the Data argument to know which list to show: here it gets the
            // video list key, and the trailer branch below passes the trailer key instead.
            Bundle args = new Bundle();
            args.putString("Data",AppUtils.videoListKey);
            fragmentV.setArguments(args);
            replaceFragment(fragmentV);
            // Search stays visible because onQueryTextSubmit sends queries from a FirstFragment to
            // the VideoData search.
            searchMenuItem.setVisible(true);
            getSupportActionBar().setTitle("Videos");


        } else if (id == R.id.nav_songs) {
            // The player is left as it is when switching to Songs.
            replaceFragment(new SongsFragment());
            searchMenuItem.setVisible(true);
            getSupportActionBar().setTitle("Songs");


        }else if (id == R.id.nav_trailer) {

            if (SongsFragment.mediaPlayer !=null){
                if (SongsFragment.mediaPlayer.isPlaying()){
                    SongsFragment.mediaPlayer.pause();
                    SongsFragment.mediaPlayer.release();
                    SongsFragment.mediaPlayer=null;
                }
            }

            FirstFragment fragment = new FirstFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Data",AppUtils.trailerKey);
            fragment.setArguments(bundle);
            replaceFragment(fragment);
            searchMenuItem.setVisible(false);
            getSupportActionBar().setTitle("Trailer Videos");
        }
        else if (id == R.id.nav_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Plain-text share sheet carrying the movie title and app link from AppUtils.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out this " + AppUtils.movieTitle + " app. It is having Information,Lyrics,Songs and Videoso. Download and share it to your friends. " + AppUtils.appLink);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);

        }else if (id == R.id.nav_rjmusic) {
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://publisher.example")));

        }else if (id == R.id.nav_rate) {
            // Tries the store app first through the market scheme with this app's package name; if
            // no activity can handle it, the ActivityNotFoundException branch opens the web store
            // page for the same package.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }

        } else if (id == R.id.nav_quit) {
            showExitDialog();
        }

        // Reached by every branch, including the ones that start other apps, so the drawer closes
        // in all cases.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Loads a banner into the shared ad view, then replaces whatever is in content_main with the
     * given fragment.
     */
    public void replaceFragment(Fragment fragment){
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction();

        AdView mAdView = (AdView) findViewById(R.id.aView_Banner);

        // FirstFragment screens use the conditional banner loader; every other fragment gets
        // loadBanner.
        if(fragment instanceof FirstFragment){
            AppUtils.loadBannerIfEnabled(mAdView,getApplicationContext());
        }
        else {
            AppUtils.loadBanner(mAdView, getApplicationContext());
        }


        // commitAllowingStateLoss lets the swap run even after onSaveInstanceState, where commit()
        // would throw; the change may then be lost if the activity is restored.
        fragmentManager.beginTransaction().replace(R.id.content_main,fragment).commitAllowingStateLoss();
    }

    /**
     * Back never leaves the activity, since super.onBackPressed() is not called; it only closes an
     * open drawer and, from a VideoFragment, goes back to the video list.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);


        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        }

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_main);
        // Any other fragment, including the lists themselves, stays on screen when Back is
        // pressed.
        if (fragment instanceof VideoFragment){
            FirstFragment fragmentV = new FirstFragment();
            Bundle args = new Bundle();
            args.putString("Data",AppUtils.videoListKey);
            fragmentV.setArguments(args);
            replaceFragment(fragmentV);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance=this;
        //Load Banner
        AdView mAdView = (AdView) findViewById(R.id.aView_Banner);
        // First banner load; the replaceFragment call at the end of onCreate loads it again for
        // AboutFragment.
        AppUtils.loadBanner(mAdView,getApplicationContext());


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's menu icon; syncState sets the icon to match whether the
        // drawer is open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        // AboutFragment is the start screen, which matches the search item being hidden when the
        // menu is created.
        replaceFragment(new AboutFragment());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager =(SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchMenuItem = menu.findItem(R.id.menu_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        // Hidden by default; the Songs and Videos drawer branches make it visible.
        searchMenuItem.setVisible(false); // To Disable it

        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(getComponentName()));

        MenuItemCompat.setActionView(searchMenuItem, searchView);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Lowercased with the default locale, so AppUtils.searchAndShow always receives a
                // lowercase query.
                query = query.toLowerCase(Locale.getDefault());
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_main);
                FragmentManager ft = getSupportFragmentManager();
                // The data key depends on the fragment now in content_main; any other fragment
                // runs no search, though the view is still collapsed.
                if (fragment instanceof SongsFragment) {

                    AppUtils.searchAndShow(query, MainActivity.this, "SongsData", ft);
                }
                else if (fragment instanceof FirstFragment) {
                    AppUtils.searchAndShow(query, MainActivity.this, "VideoData", ft);
                }
                searchView.onActionViewCollapsed();
                // Returning false lets SearchView also carry out its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
