// Plain stand-in for Facebook Audience Network (the served SDK loads its code from a dex at run
// time, which a JVM host can't; an ad service is not rebuilt): it loads no ad and reports the
// error to the listener, so the app's no-ad branches run.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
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

    @Override
    public String getPlacementId() {
        return placementId;
    }
}
