// Stand-in for Google Mobile Ads (AdMob), an ad service that is not rebuilt here: see README.md.
// A load answers later on the main looper; a filled banner is a plain blue placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener listener = new AdListener() {
    };
    private AdSize size;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void setAdSize(AdSize adSize) {
        size = adSize;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!MobileAds.fill) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                return;
            }
            if (size == AdSize.SMART_BANNER) {
                getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            showPlaceholder("AdMob");
            listener.onAdLoaded();
        });
    }

    void showPlaceholder(String word) {
        setText(word);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF1565C0);
    }
}
