// Stand-in for Facebook Audience Network's internals (obfuscated name): the view shown in place of an ad that failed to
// render; an empty view, and the failure goes to the log.
package com.facebook.ads.internal;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class no {

    public static View a(Context context, Throwable throwable) {
        Log.e("AudienceNetwork", "ad render failed", throwable);
        return new View(context);
    }
}
