/*
 * Fixed ad placement and unit identifiers for banner and native ads, one pair for each provider,
 * set at compile time.
 */
package com.evbelia.videointro.adsconfig;

public class DefaultIDAds {
    // ID Facebook
    public static final String ID_FB_BANNER = "YOUR_PLACEMENT_ID"; //place ID
    public static final String ID_FB_NATIVE = "YOUR_PLACEMENT_ID"; //place ID

    // ID Admob
    public static final String ID_ADMOB_BANNER = "ca-app-pub-3940256099942544/6300978111";
    public static final String ID_ADMOB_NATIVE = "ca-app-pub-3940256099942544/2247696110";
}
