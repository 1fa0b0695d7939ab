// Stand-in for Facebook Audience Network: the SDK's set-up, which the Application runs once per process. It only
// marks the SDK as set up; there is no ad server here.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private static boolean sInitialized;

    public static void initialize(Context context) {
        sInitialized = true;
    }

    public static boolean isInitialized(Context context) {
        return sInitialized;
    }
}
