// Stand-in for the InMobi SDK, an ad service that is not rebuilt here: see README.md.
package com.inmobi.sdk;

import android.content.Context;

public final class InMobiSdk {
    /** True by default; a test sets it to false to make every InMobi load fail. */
    public static boolean fill = true;

    public enum LogLevel { DEBUG }

    public static void init(Context context, String accountId) {
    }

    public static void setLogLevel(LogLevel logLevel) {
    }
}
