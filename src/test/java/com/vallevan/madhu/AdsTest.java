/*
 * Checks under Robolectric which banner and interstitial DetailsActivity shows as the AdMob and
 * InMobi fill flags change. Each test sets the flags, visits pages through
 * MainActivityTest.openRow and lets posted ad loads answer on the main looper. Banners are judged
 * by the ad container's children, interstitials by the word on the latest dialog.
 */
package com.vallevan.madhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.sdk.InMobiSdk;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** DetailsActivity keeps its interstitials and visit count in statics, which outlive a test. */
    static void resetAds() {
        MobileAds.fill = true;
        InMobiSdk.fill = true;
        // Fields are named as strings, so renaming one of these statics in DetailsActivity breaks
        // setup at run time, not at compile time.
        ReflectionHelpers.setStaticField(DetailsActivity.class, "mInterstitialAd", null);
        ReflectionHelpers.setStaticField(DetailsActivity.class, "mInMobiInterstitialAd", null);
        ReflectionHelpers.setStaticField(DetailsActivity.class, "isLoadingInMobiInterstitialAd", false);
        ReflectionHelpers.setStaticField(DetailsActivity.class, "clickCount", 0);
    }

    @Before
    public void setUp() {
        resetAds();
    }

    private static ViewGroup adContainer(DetailsActivity details) {
        return details.findViewById(R.id.ad_container);
    }

    /** Visits a page n times and gives the word of the interstitial shown, or null. */
    private static String visit(int times) {
        for (int i = 0; i < times; i++) {
            MainActivityTest.openRow(0);
        }
        // Only the latest dialog counts, and only while it is showing, so a dismissed interstitial
        // from an earlier visit reads as null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // The ad placeholders set a TextView as the dialog's content, so child 0 of
        // android.R.id.content holds the word.
        ViewGroup content = dialog.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void onlineVisitShowsInMobiBanner() {
        DetailsActivity details = MainActivityTest.openRow(0);
        assertEquals(1, adContainer(details).getChildCount());
        assertTrue(adContainer(details).getChildAt(0) instanceof InMobiBanner);
    }

    @Test
    public void bannerFallsBackToAdMobThenInMobiAfterSixtySeconds() {
        InMobiSdk.fill = false;
        MobileAds.fill = false;
        DetailsActivity details = MainActivityTest.openRow(0);
        assertTrue(adContainer(details).getChildAt(0) instanceof AdView);

        InMobiSdk.fill = true;
        // At 59 seconds of looper time the AdMob view is still there; one more second brings the
        // retry, and since InMobi fills again, a single InMobiBanner replaces it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(adContainer(details).getChildAt(0) instanceof AdView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, adContainer(details).getChildCount());
        assertTrue(adContainer(details).getChildAt(0) instanceof InMobiBanner);
    }

    @Test
    public void fifthVisitShowsInMobiInterstitial() {
        // The first four visits show nothing; the fifth is the first to show an interstitial.
        assertNull(visit(4));
        assertEquals("InMobi interstitial", visit(1));
    }

    @Test
    public void fifthVisitShowsAdMobInterstitialWhenInMobiDoesNotFill() {
        InMobiSdk.fill = false;
        assertEquals("AdMob interstitial", visit(5));
    }

    @Test
    public void offlineFifthVisitShowsAdMobInterstitialLoadedEarlier() {
        InMobiSdk.fill = false;
        // The AdMob interstitial loaded during the online visits must survive in the static and
        // still show on the fifth visit, after the network is gone.
        assertNull(visit(4));
        MainActivityTest.goOffline();
        assertEquals("AdMob interstitial", visit(1));
    }

    @Test
    public void noInterstitialWhenNeitherFillsAndLaterVisitsTryAgain() {
        InMobiSdk.fill = false;
        MobileAds.fill = false;
        assertNull(visit(5));
        InMobiSdk.fill = true;
        MobileAds.fill = true;
        // Once both fill again, the sixth visit shows nothing and the seventh shows InMobi's ad,
        // so interstitials keep coming past the fifth visit.
        assertNull(visit(1));
        assertEquals("InMobi interstitial", visit(1));
    }

    @Test
    public void failedAdMobInterstitialStoresInMobiAsActiveNetwork() {
        MobileAds.fill = false;
        DetailsActivity details = MainActivityTest.openRow(0);
        // getPreferences is private to the activity that calls it, so the key is read through the
        // DetailsActivity itself.
        assertEquals("inmobi", details.getPreferences(Context.MODE_PRIVATE).getString("active_ad_network", null));
    }
}
