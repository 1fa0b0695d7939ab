// Stand-in for the AppLovin SDK (an AdMob mediation partner): setting it up does nothing here.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static void initializeSdk(Context context) {
    }
}
