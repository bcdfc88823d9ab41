/*
 * Loads an InMobi banner at the bottom centre of the activity's ad_container and falls back to an
 * AdMob banner as soon as the load fails. load initializes Fresco and the InMobi SDK, replaces
 * whatever the container held, attaches a listener, sizes the banner through setBannerLayoutParams
 * and only then adds and loads it. The AdMob banner's own failure path schedules a new
 * InMobiBannerAd after a delay, so the two classes can hand the container back and forth.
 */
package com.vallevan.madhu;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.sdk.InMobiSdk;

import java.util.Map;

public class InMobiBannerAd {

    private final static String TAG = InMobiBannerAd.class.getSimpleName();
    Context context;
    Activity activity;
    /**
     * Created anew by each load call; setBannerLayoutParams reads it, so it must be assigned
     * before that call.
     */
    private InMobiBanner mBannerAd;

    InMobiBannerAd(Context pcontext, Activity pactivity){
        context = pcontext;
        activity = pactivity;
    }

    public void load() {

        Fresco.initialize(context);
        InMobiSdk.init(context, activity.getResources().getString(R.string.inmobi_property_id));
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        final RelativeLayout adContainer = activity.findViewById(R.id.ad_container);
        adContainer.removeAllViews();
        // The placement id resource is parsed as a long, so a non-numeric value throws
        // NumberFormatException here.
        mBannerAd = new InMobiBanner(context, Long.parseLong(activity.getResources().getString(R.string.inmobi_placement_id)));
        mBannerAd.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);
        mBannerAd.setListener(new InMobiBanner.BannerAdListener() {
            @Override
            public void onAdLoadSucceeded(InMobiBanner inMobiBanner){
                Log.d(TAG, "onAdLoadSucceeded");
            }

            @Override
            public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                if(context.getResources().getString(R.string.debug).equals("1")){
                    Toast.makeText(context, "Inmobi Banner Ad Loading Failed...", Toast.LENGTH_SHORT).show();
                }
                if(context.getResources().getString(R.string.debug).equals("1")){
                    Toast.makeText(context, "AdMob Banner Ad Loading...(Instantly)", Toast.LENGTH_SHORT).show();
                }
                AdMobBannerAd admob_banner_ad = new AdMobBannerAd(context, activity);
                admob_banner_ad.load();
            }

            @Override
            public void onAdDisplayed(InMobiBanner inMobiBanner) {
                if(context.getResources().getString(R.string.debug).equals("1")){
                    Log.d(TAG,"onAdDisplayed");
                }
            }

            @Override
            public void onAdDismissed(InMobiBanner inMobiBanner) {
                if(context.getResources().getString(R.string.debug).equals("1")){
                    Log.d(TAG,"onAdDismissed");
                }
            }

            @Override
            public void onAdInteraction(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                if(context.getResources().getString(R.string.debug).equals("1")){
                    Log.d(TAG,"onAdInteraction");
                }
            }

            @Override
            public void onUserLeftApplication(InMobiBanner inMobiBanner) {
                if(context.getResources().getString(R.string.debug).equals("1")){
                    Log.d(TAG,"onUserLeftApplication");
                }
            }

            @Override
            public void onAdRewardActionCompleted(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                if(context.getResources().getString(R.string.debug).equals("1")){
                    Log.d(TAG,"onAdRewardActionCompleted");
                }
            }
        });
        setBannerLayoutParams(context);
        adContainer.addView(mBannerAd);
        mBannerAd.load();
    }

    /**
     * The banner is fixed at 320 by 50 dp, converted to pixels, pinned to the bottom of the
     * RelativeLayout and centred horizontally.
     */
    private void setBannerLayoutParams(Context context) {
        int width = toPixelUnits(context, 320);
        int height = toPixelUnits(context, 50);
        RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(width, height);
        bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mBannerAd.setLayoutParams(bannerLayoutParams);
    }

    /**
     * Multiplies by the display density and rounds to the nearest pixel: at density 1.5, 320 dp
     * gives 480 px and 50 dp gives 75 px; at 2.0 the banner is 640 by 100.
     */
    private int toPixelUnits(Context context, int dipUnit) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dipUnit * density);
    }
}
