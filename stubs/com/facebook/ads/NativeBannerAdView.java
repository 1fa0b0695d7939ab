// Stand-in for Facebook Audience Network: the SDK's layout types of a native banner ad, each with its code and height in dp.
package com.facebook.ads;

public class NativeBannerAdView {

    public enum Type {
        HEIGHT_50(5, 50),
        HEIGHT_100(6, 100),
        HEIGHT_120(7, 120);

        private final int mEnumCode;
        private final int mHeight;

        Type(int enumCode, int height) {
            mEnumCode = enumCode;
            mHeight = height;
        }

        public int getEnumCode() {
            return mEnumCode;
        }

        public int getHeight() {
            return mHeight;
        }
    }
}
