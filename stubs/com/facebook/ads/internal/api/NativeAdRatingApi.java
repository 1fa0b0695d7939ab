// Stand-in for Facebook Audience Network's internals: a native ad's star rating (value out of scale).
package com.facebook.ads.internal.api;

public interface NativeAdRatingApi {
    double getValue();

    double getScale();
}
