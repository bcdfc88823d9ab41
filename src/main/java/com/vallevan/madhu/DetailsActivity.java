/*
 * Shows one content page built from an XML asset chosen by an intent extra, and manages banner and
 * interstitial ads around it. onCreate renders the page, then, when a network is reachable, starts
 * an InMobi banner and preloads InMobi and AdMob interstitials; the fifth and later openings try
 * to show one. The interstitial objects, the InMobi loading flag and the opening counter are
 * static, so they persist across instances of this activity and a preload begun on one opening can
 * be shown on a later one. parseXML turns h1, p and html elements into views appended in document
 * order.
 */
package com.vallevan.madhu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class DetailsActivity extends  AppCompatActivity {

    /**
     * Asset key taken from the intent extra; it picks the file_<message>.xml asset read by
     * display_content.
     */
    private String message = "0";
    private static InterstitialAd mInterstitialAd = null;
    private static InMobiInterstitial mInMobiInterstitialAd = null;
    /**
     * True from the moment an InMobi load is requested until it fails or the ad is shown, so
     * set_inmobi_interstitial_ad does not request a second load on top of a pending or ready one.
     */
    private static boolean isLoadingInMobiInterstitialAd = false;
    /**
     * Counts openings of this activity since an interstitial was last shown; it is reset only when
     * one is actually shown.
     */
    private static int clickCount = 0;
    @Override
    protected  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Intent intent = getIntent();
        message = intent.getStringExtra(MainActivity.EXTRA_MESSAGE);
        display_content();
        if(isInternetAvailable()){
            if(getResources().getString(R.string.debug).equals("1")){
                Toast.makeText(this, "Inmobi Banner Ad Loading...", Toast.LENGTH_SHORT).show();
            }
            InMobiBannerAd inmobi_banner_ad = new InMobiBannerAd(this, this);
            inmobi_banner_ad.load();
            set_inmobi_interstitial_ad();
            set_admob_interstitial_ad();
        }else{
            if(getResources().getString(R.string.debug).equals("1")){
                Toast.makeText(this, "Internet unavailable...", Toast.LENGTH_SHORT).show();
            }
        }
        // On the fifth opening clickCount becomes 5 and a show is attempted; if nothing is ready
        // the count stays at 5 and the sixth opening tries again.
        clickCount++;
        if(clickCount>4){
            display_interstitial_ad();
        }
    }
    /**
     * Treats the device as online when the active network is connected or still connecting; with
     * no active network it returns false and no ads are requested.
     */
    private boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Reads the name stored under active_ad_network in this activity's private preferences,
     * falling back to the default_ad_network resource; the AdMob interstitial failure handler
     * writes inmobi there.
     */
    private String getActiveAdNetwork() {
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        String default_ad_network = getResources().getString(R.string.default_ad_network);
        return sharedPref.getString("active_ad_network", default_ad_network);
    }

    private void set_admob_interstitial_ad(){
        // The first call creates and configures the shared AdMob interstitial; later calls reuse
        // it and request a fresh ad only when it is neither loading nor holding a loaded ad.
        if(mInterstitialAd == null) {
            MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.iterstitial_ad_unit_id));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int error_no) {
                    SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    // A failed AdMob load records inmobi as the active network; commit writes the
                    // preference synchronously.
                    editor.putString("active_ad_network", "inmobi");
                    editor.commit();
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            if(getResources().getString(R.string.debug).equals("1")){
                Toast.makeText(this, "Loading interstitial ad...", Toast.LENGTH_SHORT).show();
            }
        }
        else{
            if(mInterstitialAd.isLoading() || mInterstitialAd.isLoaded()){
                // Already loading or loaded; nothing to do
            }
            else{
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
                if(getResources().getString(R.string.debug).equals("1")){
                    Toast.makeText(this, "Loading interstitial ad...", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void set_inmobi_interstitial_ad() {
        // The InMobi interstitial is created once and kept in the static field; when a load fails
        // the listener below nulls it and clears the loading flag, so the next call builds a new
        // instance.
        if(mInMobiInterstitialAd == null) {

            InMobiSdk.init(this, getResources().getString(R.string.inmobi_interstitial_property_id));

            mInMobiInterstitialAd = new InMobiInterstitial(this, Long.parseLong(getResources().getString(R.string.inmobi_interstitial_placement_id)), new InMobiInterstitial.InterstitialAdListener() {
                @Override
                public void onAdRewardActionCompleted(InMobiInterstitial ad, Map rewards) {
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial ad) {
                }

                @Override
                public void onAdDismissed(InMobiInterstitial ad) {
                }

                @Override
                public void onAdInteraction(InMobiInterstitial ad, Map params) {
                }

                @Override
                public void onAdLoadSucceeded(InMobiInterstitial ad) {}

                @Override
                public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus requestStatus) {
                    isLoadingInMobiInterstitialAd = false;
                    mInMobiInterstitialAd = null;
                }

                @Override
                public void onUserLeftApplication(InMobiInterstitial ad) {
                }
            });
        }
        // A load is requested only when none is pending; display_interstitial_ad clears the flag
        // after showing, which lets this step reload the same object on a later opening.
        if(isLoadingInMobiInterstitialAd == false) {
            if(getResources().getString(R.string.debug).equals("1")){
                Toast.makeText(this, "Loading InMobi interstitial ad...", Toast.LENGTH_SHORT).show();
            }
            mInMobiInterstitialAd.load();
            isLoadingInMobiInterstitialAd = true;
        }
    }

    /**
     * InMobi is tried first, and AdMob only when the InMobi ad is absent or not ready; either
     * successful show resets clickCount, otherwise a debug toast reports that no ad was ready.
     */
    private void display_interstitial_ad() {
        // Prefer InMobi, fall back to AdMob
        if(mInMobiInterstitialAd != null){
            if (mInMobiInterstitialAd.isReady()) {
                clickCount = 0;
                isLoadingInMobiInterstitialAd = false;
                mInMobiInterstitialAd.show();
            } else {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()){
                    clickCount = 0;
                    mInterstitialAd.show();
                }else{
                    if(getResources().getString(R.string.debug).equals("1")){
                        Toast.makeText(getBaseContext(), "Ad did not load", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()){
                clickCount = 0;
                mInterstitialAd.show();
            }else{
                if(getResources().getString(R.string.debug).equals("1")){
                    Toast.makeText(getBaseContext(), "Ad did not load", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Masking screenLayout keeps only the size bits, and the size constants rise with screen size,
     * so the comparison holds for large and anything larger.
     */
    public boolean isTablet() {
        // Large and xlarge screens count as tablets.
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Walks the pull events until END_DOCUMENT and appends one view to detailsLayout for each h1,
     * p or html start tag; other tags produce nothing, but their child elements are still visited.
     */
    private void parseXML(XmlPullParser parser) throws XmlPullParserException,IOException
    {
        String name;
        LinearLayout detailsLayout = this.findViewById(R.id.detailsLayout);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT){
            switch (eventType){
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if(name.equals("h1")){
                        // nextText returns the element's text and leaves the parser on its end
                        // tag, so the next() at the bottom of the loop moves past the element; an
                        // element with child elements throws XmlPullParserException, which stops
                        // parsing but keeps the views already added.
                        String xmlContent = parser.nextText();
                        TextView dynamicTextView = new TextView(this);
                        dynamicTextView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
                        dynamicTextView.setText(xmlContent);
                        // Headings differ from paragraphs only by the 18sp text size and 10-pixel
                        // top and bottom padding.
                        dynamicTextView.setTextSize(18);
                        dynamicTextView.setPadding(0, 10, 0, 10);
                        detailsLayout.addView(dynamicTextView);
                    }else if(name.equals("p")){
                        String xmlContent = parser.nextText();
                        TextView dynamicTextView = new TextView(this);
                        dynamicTextView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
                        dynamicTextView.setText(xmlContent);
                        detailsLayout.addView(dynamicTextView);
                    }else if(name.equals("html")){
                        String xmlContent = parser.nextText();
                        WebView dynamicWebView = new WebView(this);
                        dynamicWebView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
                        // The element's text is rendered as HTML with no base URL; the transparent
                        // background lets the layout's own background show through.
                        dynamicWebView.loadDataWithBaseURL(null, xmlContent, "text/html", "utf-8", null);
                        dynamicWebView.setBackgroundColor(Color.TRANSPARENT);
                        detailsLayout.addView(dynamicWebView);
                        // On tablets the WebView's default font size comes from the
                        // defaultWebvieTextSize dimension, converted to pixels and truncated to
                        // int.
                        if(isTablet()){
                            WebSettings webSettings = dynamicWebView.getSettings();
                            webSettings.setDefaultFontSize((int)getResources().getDimension(R.dimen.defaultWebvieTextSize));
                        }
                    }
                    break;
                default:
                    break;
            }
            eventType = parser.next();
        }
    }

    private void  display_content(){
        InputStream in_s = null;
        try {
            XmlPullParserFactory pullParserFactory;
            pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            // For example, a message of 3 opens file_3.xml; a missing extra leaves message null,
            // so file_null.xml is requested, the IOException is caught below and no content views
            // are added.
            in_s = getAssets().open("file_"+message+".xml");
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in_s, null);
            parseXML(parser);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(in_s != null){
                try {
                    in_s.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
