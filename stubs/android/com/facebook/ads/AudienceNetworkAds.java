// Plain stand-in for Facebook Audience Network (the served SDK loads its code from a dex at run
// time, which a JVM host can't; an ad service is not rebuilt): it loads no ad and reports the
// error to the listener, so the app's no-ad branches run.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    public static void initialize(Context context) {
    }

    /** The stand-in runs no separate ads process. */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
