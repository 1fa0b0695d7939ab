// Stand-in for Facebook Audience Network's internals (obfuscated name): the SDK's settings, which its server sends. No
// server here, so the grouped resource cache stays off, as without settings.
package com.facebook.ads.internal;

import android.content.Context;

public class hh {

    public static boolean aq(Context context) {
        return false;
    }
}
