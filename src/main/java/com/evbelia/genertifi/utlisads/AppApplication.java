/*
 * Application subclass that initializes the Audience Network SDK once per process, in onCreate,
 * before any activity of the app is created.
 */
package com.evbelia.genertifi.utlisads;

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
