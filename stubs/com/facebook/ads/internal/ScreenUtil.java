// Stand-in for Facebook Audience Network's internals: screen helpers. A screen counts as a tablet when its shorter side
// is at least 600 dp.
package com.facebook.ads.internal;

public class ScreenUtil {

    public static boolean isTablet(int widthDp, int heightDp) {
        return Math.min(widthDp, heightDp) >= 600;
    }
}
