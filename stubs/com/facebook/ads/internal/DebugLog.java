// Stand-in for Facebook Audience Network's internals: the SDK's debug log.
package com.facebook.ads.internal;

import android.util.Log;

public class DebugLog {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
