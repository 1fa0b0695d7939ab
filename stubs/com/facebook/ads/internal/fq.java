// Stand-in for Facebook Audience Network's internals (obfuscated name): the grouped cache of an ad's resources, a
// resource cache of its own folder.
package com.facebook.ads.internal;

import android.content.Context;

public class fq extends fs {

    private static fq sInstance;

    private fq(Context context) {
        super(context, "fan_grouped");
    }

    public static synchronized fq a(Context context) {
        if (sInstance == null) {
            sInstance = new fq(context.getApplicationContext());
        }
        return sInstance;
    }
}
