/*
 * Shows a splash screen, starts loading an interstitial ad, and uses the network and cache state
 * to decide whether to fetch data before opening MainActivity after a fixed delay.
 * checkSetupAndStart chooses between fetching fresh data, refreshing cached data once a day, and
 * showing a no-network dialog when nothing is cached. The interstitial is kept in a static field
 * so the static showInterstitial can show it from any screen, and its listener loads it again
 * after each failure or close. openMainAfterDelay waits five seconds, fetches again if the
 * launching intent carries a Noti extra, then replaces the splash with MainActivity.
 */
package com.renrivel.bahubalitwohindi.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.renrivel.bahubalitwohindi.Notification.MyFirebaseMessagingService;
import com.renrivel.bahubalitwohindi.R;
import com.renrivel.bahubalitwohindi.api.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashActivity extends AppCompatActivity {

    public static InterstitialAd interstitialAd;
    /**
     * Kept so the listener can reuse the same request for each reload.
     */
    static AdRequest adRequest;
    public AppUtils appHelper;

    /**
     * Any exception, including one from parsing the stored date, is caught and printed; in that
     * case openMainAfterDelay is not reached and the splash stays on screen.
     */
    private void checkSetupAndStart(Context context){

        try {
            if(AppUtils.isNetworkAvailable(this)){
                appHelper = new AppUtils();
                // No cache yet: fetch data, start the messaging service, then continue to
                // MainActivity.
                if(!AppUtils.hasCachedData(context)){
                    appHelper.fetchData(this);

                    Intent intent = new Intent(getApplicationContext(), MyFirebaseMessagingService.class);
                    startService(intent);

                    openMainAfterDelay();
                }
                else{
                    AppUtils.dataLoaded=true;

                    // Both dates use year-month-day, so each parses to midnight of its day and the
                    // comparison is by calendar day only: a stored earlier day triggers a fetch,
                    // and the same day does not.
                    SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd");
                    String formattedDate = sfd.format(new Date());

                    SharedPreferences prefs = getSharedPreferences(
                            "MY_SHARED_PREF", MODE_PRIVATE);


                    String lastDate = prefs.getString("lastDate", null);

                    // Refresh the data once a day
                    if (sfd.parse(lastDate).compareTo(sfd.parse(formattedDate)) < 0) {
                        appHelper.fetchData(getApplicationContext());
                    }

                    openMainAfterDelay();

                }
            }
            else{
                // Offline with no cache, the dialog is shown and MainActivity is not opened from
                // here; offline with a cache goes on as normal.
                if(!AppUtils.hasCachedData(context)){
                    AppUtils.showNoNetworkDialog(context);
                }
                else
                    openMainAfterDelay();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the ad only once it has finished loading; otherwise the call does nothing.
     */
    public static void showInterstitial() {

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();

        }
    }


    public void loadInterstitialAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(getString(R.string.Ad_interstatial));
        // The request names a test device, and this same request object is reused for every
        // reload.
        adRequest = new AdRequest.Builder().addTestDevice("74E5D03FD7E9E1FDA5B16F70B1523425").build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load is retried at once with the same request, with no limit on
                // attempts.
                interstitialAd.loadAd(adRequest);
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                interstitialAd.loadAd(adRequest);
                super.onAdClosed();
            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Typeface fontStyle=Typeface.createFromAsset(getAssets(),"fonts/euphoria-script_regular.ttf");
        ((TextView)findViewById(R.id.sa_title)).setTypeface(fontStyle);
        // Ad loading begins before the data check and keeps running during the splash delay.
        loadInterstitialAd(getApplicationContext());

        appHelper = new AppUtils();
        checkSetupAndStart(this);


    }


    void openMainAfterDelay(){

        // Runs on this thread's looper after 5000 ms, which gives the data fetch and the ad time
        // to load before MainActivity starts.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                appHelper=new AppUtils();

                Bundle intentData=getIntent().getExtras();
                if(intentData!=null)
                {
                    // Any Noti extra in the launching intent forces another data fetch, even if
                    // checkSetupAndStart has already fetched.
                    if(intentData.get("Noti")!=null)
                    {
                        appHelper.fetchData(getApplicationContext());
                    }
                }

                Intent intent=new Intent(SplashActivity.this,MainActivity.class);
                startActivity(intent);
                // finish() removes the splash from the back stack, and
                // overridePendingTransition(0,0) skips the switch animation.
                finish();
                overridePendingTransition(0,0);
            }
        }, 5000);

    }
}
