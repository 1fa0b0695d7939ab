// Stand-in for Facebook Audience Network's internals (obfuscated name): the screen density (pixels per dp).
package com.facebook.ads.internal;

import android.content.res.Resources;

public class lw {

    public static final float b = Resources.getSystem().getDisplayMetrics().density;
}
