// Plain stand-in for Google Mobile Ads (not served; an ad service is not rebuilt): it loads no ad
// and reports the failure to the listener, so the app's no-ad branches run.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
