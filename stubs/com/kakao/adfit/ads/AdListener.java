// Stand-in for the Kakao AdFit SDK: the callbacks of a banner load.
package com.kakao.adfit.ads;

public interface AdListener {
    void onAdLoaded();
    void onAdFailed(int errorCode);
    void onAdClicked();
}
