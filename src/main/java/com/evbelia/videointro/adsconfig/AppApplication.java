/*
 * Application subclass for this package that initializes the Audience Network SDK once per
 * process, in onCreate.
 */
package com.evbelia.videointro.adsconfig;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
    }
}
