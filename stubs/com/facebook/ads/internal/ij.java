// Stand-in for Facebook Audience Network's internals (obfuscated name): the colours of the SDK's native ad layouts.
package com.facebook.ads.internal;

import android.graphics.Color;

public class ij {

    /** Background colour of the rendered ad. */
    public int a = Color.WHITE;
}
