/*
 * Lists the internal ad categories and converts view types into them and them into placement
 * types.
 */
package com.facebook.ads.internal;

import com.facebook.ads.internal.protocol.AdPlacementType;

public enum InternalAdType {
    UNKNOWN,
    BANNER,
    INTERSTITIAL,
    NATIVE,
    REWARDED_VIDEO;

    public static InternalAdType fromAdViewType(WebViewAdType adViewType) {
        InternalAdType internalAdType;
        // A null adViewType throws NullPointerException here, since Java switches on the enum's
        // ordinal.
        switch (adViewType) {
            case NATIVE_UNKNOWN:
                internalAdType = NATIVE;
                break;
            // All banner heights, including the legacy type, collapse into one BANNER category.
            case WEBVIEW_BANNER_50:
            case WEBVIEW_BANNER_90:
            case WEBVIEW_BANNER_LEGACY:
            case WEBVIEW_BANNER_250:
                internalAdType = BANNER;
                break;
            case WEBVIEW_INTERSTITIAL_HORIZONTAL:
            case WEBVIEW_INTERSTITIAL_VERTICAL:
            case WEBVIEW_INTERSTITIAL_TABLET:
            case WEBVIEW_INTERSTITIAL_UNKNOWN:
                internalAdType = INTERSTITIAL;
                break;
            case REWARDED_VIDEO:
                internalAdType = REWARDED_VIDEO;
                break;
            // Any view type not listed, such as one added later, maps to UNKNOWN rather than
            // failing.
            default:
                internalAdType = UNKNOWN;
                break;
        }
        return internalAdType;
    }

    /**
     * Maps by matching name; UNKNOWN reaches the default branch and also becomes the UNKNOWN
     * placement.
     */
    public AdPlacementType toAdPlacementType() {
        AdPlacementType placementType;
        switch (this) {
            case INTERSTITIAL:
                placementType = AdPlacementType.INTERSTITIAL;
                break;
            case BANNER:
                placementType = AdPlacementType.BANNER;
                break;
            case NATIVE:
                placementType = AdPlacementType.NATIVE;
                break;
            case REWARDED_VIDEO:
                placementType = AdPlacementType.REWARDED_VIDEO;
                break;
            default:
                placementType = AdPlacementType.UNKNOWN;
                break;
        }
        return placementType;
    }
}
