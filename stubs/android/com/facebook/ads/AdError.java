// Plain stand-in for Facebook Audience Network (the served SDK loads its code from a dex at run
// time, which a JVM host can't; an ad service is not rebuilt): it loads no ad and reports the
// error to the listener, so the app's no-ad branches run.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
