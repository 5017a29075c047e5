// Plain stand-in for Google Mobile Ads (not served; an ad service is not rebuilt): it loads no ad
// and reports the failure to the listener, so the app's no-ad branches run.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code the listener gets: no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
