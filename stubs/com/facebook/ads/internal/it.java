// Stand-in for Facebook Audience Network's internals (obfuscated name): the SDK's event log.
package com.facebook.ads.internal;

import android.util.Log;

public class it {

    public static void a(String event, String message) {
        Log.d("AudienceNetwork", event + ": " + message);
    }
}
