// Plain stand-in for Google Mobile Ads (not served; an ad service is not rebuilt): it loads no ad
// and reports the failure to the listener, so the app's no-ad branches run.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
