// Stand-in for Google Mobile Ads (AdMob), an ad service that is not rebuilt here: see README.md.
package com.google.android.gms.ads;

public final class AdSize {
    /** Spans the screen's width. */
    public static final AdSize SMART_BANNER = new AdSize();
}
