// Plain stand-in for Facebook Audience Network (the served SDK loads its code from a dex at run
// time, which a JVM host can't; an ad service is not rebuilt): it loads no ad and reports the
// error to the listener, so the app's no-ad branches run.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
