// Stand-in for Facebook Audience Network's internals: the banner sizes in dp. The HEIGHT_ sizes have no width of their
// own (-1), so they fill the screen's width.
package com.facebook.ads.internal;

import com.facebook.ads.AdSize;

public enum BannerSize {
    BANNER_320_50(320, 50, AdSize.BANNER_320_50),
    HEIGHT_50(-1, 50, AdSize.BANNER_HEIGHT_50),
    HEIGHT_90(-1, 90, AdSize.BANNER_HEIGHT_90),
    HEIGHT_250(-1, 250, AdSize.RECTANGLE_HEIGHT_250);

    private final int mWidth;
    private final int mHeight;
    private final AdSize mAdSize;

    BannerSize(int width, int height, AdSize adSize) {
        mWidth = width;
        mHeight = height;
        mAdSize = adSize;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public AdSize getAdSize() {
        return mAdSize;
    }
}
