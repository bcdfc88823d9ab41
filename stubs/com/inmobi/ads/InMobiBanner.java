// Stand-in for the InMobi SDK, an ad service that is not rebuilt here: see README.md.
// A load answers later on the main looper; a filled banner is a plain orange placeholder.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.inmobi.sdk.InMobiSdk;

import java.util.Map;

/**
 * Imitates the InMobi banner as a TextView whose load posts its answer to the main looper: with
 * InMobiSdk.fill set it becomes an orange placeholder reading InMobi and reports success,
 * otherwise it reports failure, unlike the SDK's banner, a layout that fetches its ad over the
 * network.
 */
public class InMobiBanner extends TextView {
    public enum AnimationType { ROTATE_HORIZONTAL_AXIS }

    public interface BannerAdListener {
        void onAdLoadSucceeded(InMobiBanner ad);

        void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status);

        void onAdDisplayed(InMobiBanner ad);

        void onAdDismissed(InMobiBanner ad);

        void onAdInteraction(InMobiBanner ad, Map<Object, Object> params);

        void onUserLeftApplication(InMobiBanner ad);

        void onAdRewardActionCompleted(InMobiBanner ad, Map<Object, Object> rewards);
    }

    private BannerAdListener listener;

    /**
     * The placement id is ignored, so every banner in this stub behaves alike, while the SDK loads
     * the placement it names.
     */
    public InMobiBanner(Context context, long placementId) {
        super(context);
    }

    public void setAnimationType(AnimationType animationType) {
    }

    public void setListener(BannerAdListener bannerAdListener) {
        listener = bannerAdListener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!InMobiSdk.fill) {
                // The failure status is empty, unlike the SDK's, which carries a status code and
                // message.
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus());
                return;
            }
            showPlaceholder("InMobi");
            listener.onAdLoadSucceeded(this);
        });
    }

    void showPlaceholder(String word) {
        setText(word);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFFE65100);
    }
}
