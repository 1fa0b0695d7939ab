// Stand-in for Facebook Audience Network's internals: the kinds of ad view the SDK renders.
package com.facebook.ads.internal;

public enum WebViewAdType {
    NATIVE_UNKNOWN,
    WEBVIEW_BANNER_LEGACY,
    WEBVIEW_BANNER_50,
    WEBVIEW_BANNER_90,
    WEBVIEW_BANNER_250,
    WEBVIEW_INTERSTITIAL_UNKNOWN,
    WEBVIEW_INTERSTITIAL_HORIZONTAL,
    WEBVIEW_INTERSTITIAL_VERTICAL,
    WEBVIEW_INTERSTITIAL_TABLET,
    REWARDED_VIDEO
}
