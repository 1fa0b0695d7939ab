// Stand-in for the Google Mobile Ads SDK (AdMob): a banner's size; the stand-in's banners stay empty whatever their size.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
