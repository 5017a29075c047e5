// Plain stand-in for Facebook Audience Network (the served SDK loads its code from a dex at run
// time, which a JVM host can't; an ad service is not rebuilt): it loads no ad and reports the
// error to the listener, so the app's no-ad branches run.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    /** The error is delivered later on the main thread, to the listener set by then. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    /** No ad is ever loaded, so there is nothing to show. */
    public void show() {
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }
}
