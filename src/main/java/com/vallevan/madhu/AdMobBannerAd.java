/*
 * Loads a smart-size AdMob banner into the activity's ad_container view and, when that load fails,
 * schedules an InMobi banner to take its place one minute later. With InMobiBannerAd it forms a
 * fallback pair: an InMobi failure loads this banner at once, and this banner's failure returns to
 * InMobi after the delay, so the two can alternate while loads keep failing. load expects the
 * activity's current layout to contain ad_container.
 */
package com.vallevan.madhu;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class AdMobBannerAd{

    Context context;
    Activity activity;

    AdMobBannerAd(Context pcontext, Activity pactivity){
        context = pcontext;
        activity = pactivity;
    }

    public void load() {

        RelativeLayout adContainer = activity.findViewById(R.id.ad_container);
        // Clearing the container first means a banner left by an earlier attempt, of either
        // network, is replaced rather than stacked.
        adContainer.removeAllViews();
        MobileAds.initialize(context, activity.getResources().getString(R.string.admob_app_id));
        AdView mAdView = new AdView(context);

        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            // Code to be executed when an ad finishes loading.
           }

            @Override
            public void onAdClosed() {
            // Code to be executed when the ad is closed.
            }

            @Override
            public void onAdLeftApplication() {
            // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdFailedToLoad(int error_no) {

                if(context.getResources().getString(R.string.debug).equals("1")){
                    Toast.makeText(context, "AdMob Banner Ad Loading Failed...", Toast.LENGTH_SHORT).show();
                }

                // Fall back to InMobi after a delay
                Handler handler = new Handler();
                // The Handler posts to the looper of the thread that ran onAdFailedToLoad; after
                // 60000 ms the new InMobi banner clears this AdView from the container and loads
                // its own.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(context.getResources().getString(R.string.debug).equals("1")){
                            Toast.makeText(context, "Inmobi Banner Ad Loading...(After 60 seconds)", Toast.LENGTH_SHORT).show();
                        }
                        InMobiBannerAd inmobi_banner_ad = new InMobiBannerAd(context, activity);
                        inmobi_banner_ad.load();
                    }
                }, 60000);
            }

            @Override
            public void onAdOpened() {
            // Code to be executed when the ad is displayed.
            }
        });
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(activity.getResources().getString(R.string.banner_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        adContainer.addView(mAdView);
        mAdView.loadAd(adRequest);
    }

}
