// Stand-in for Google Mobile Ads (AdMob), an ad service that is not rebuilt here: see README.md.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** True by default; a test sets it to false to make every AdMob load fail with no fill. */
    public static boolean fill = true;

    public static void initialize(Context context, String applicationCode) {
    }
}
