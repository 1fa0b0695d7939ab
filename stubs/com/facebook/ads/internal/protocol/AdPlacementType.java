// Stand-in for Facebook Audience Network's internals: the placement types of the ad protocol.
package com.facebook.ads.internal.protocol;

public enum AdPlacementType {
    UNKNOWN,
    BANNER,
    INTERSTITIAL,
    NATIVE,
    REWARDED_VIDEO
}
