/*
 * Initializes the Audience Network SDK when the app process starts, before any activity requests
 * ads.
 */
package com.calrolin.statusapp.Util;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class MyApplication extends Application {



    @Override
    public void onCreate() {
        super.onCreate();

        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);
    }
}
