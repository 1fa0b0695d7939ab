/*
 * Chooses web-view ad types and on-screen layout sizes for banners and interstitials from display
 * metrics.
 */
package com.facebook.ads.internal;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;

import java.util.HashMap;
import java.util.Map;

public class WebViewAdSizes {
    /**
     * Only three banner sizes are mapped. Any other size is treated as the legacy banner, and
     * reverse lookups fall back to 320x50.
     */
    private static final Map<BannerSize, WebViewAdType> webViewTypeBySize = new HashMap();

    static {
        webViewTypeBySize.put(BannerSize.HEIGHT_250, WebViewAdType.WEBVIEW_BANNER_250);
        webViewTypeBySize.put(BannerSize.HEIGHT_90, WebViewAdType.WEBVIEW_BANNER_90);
        webViewTypeBySize.put(BannerSize.HEIGHT_50, WebViewAdType.WEBVIEW_BANNER_50);
    }

    public static void applyAdSizeLayout(DisplayMetrics metrics, View view, BannerSize bannerSize) {
        int pxWidth;
        // The cast truncates toward zero: 1080 px at density 3.0 gives 360 dp.
        int widthDp = (int) (metrics.widthPixels / metrics.density);
        // For a 320 dp banner on that 360 dp screen, the view fills the full 1080 px width. On a
        // narrower screen it keeps the banner's own width, ceil(320 × density) px.
        if (widthDp >= bannerSize.getWidth()) {
            pxWidth = metrics.widthPixels;
        } else {
            pxWidth = (int) Math.ceil(bannerSize.getWidth() * metrics.density);
        }
        int pxHeight = (int) Math.ceil(bannerSize.getHeight() * metrics.density);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(pxWidth, pxHeight);
        layoutParams.addRule(14, -1);
        view.setLayoutParams(layoutParams);
    }

    public static WebViewAdType getWebViewType(BannerSize size) {
        WebViewAdType webViewAdType = webViewTypeBySize.get(size);
        return webViewAdType == null ? WebViewAdType.WEBVIEW_BANNER_LEGACY : webViewAdType;
    }

    public static AdSize toAdSize(WebViewAdType type) {
        // Linear reverse search of the map. The legacy type and non-banner types match no entry
        // and fall through to BANNER_320_50.
        for (Map.Entry<BannerSize, WebViewAdType> entry : webViewTypeBySize.entrySet()) {
            if (entry.getValue() == type) {
                return entry.getKey().getAdSize();
            }
        }
        return AdSize.BANNER_320_50;
    }

    public static WebViewAdType getInterstitialViewType(DisplayMetrics metrics) {
        int widthDp = (int) (metrics.widthPixels / metrics.density);
        int heightDp = (int) (metrics.heightPixels / metrics.density);
        // The tablet check runs before orientation, so tablets always get the tablet type.
        // Otherwise a square screen, where width equals height, counts as horizontal.
        if (ScreenUtil.isTablet(widthDp, heightDp)) {
            return WebViewAdType.WEBVIEW_INTERSTITIAL_TABLET;
        }
        return widthDp < heightDp ? WebViewAdType.WEBVIEW_INTERSTITIAL_VERTICAL : WebViewAdType.WEBVIEW_INTERSTITIAL_HORIZONTAL;
    }
}
