/*
 * Holds a native ad's star rating as a value and a scale, parsed from a JSON object.
 */
package com.facebook.ads.internal;

import com.facebook.ads.internal.api.NativeAdRatingApi;

import org.json.JSONObject;

public class JsonNativeAdRating implements NativeAdRatingApi {

    private final double value;
    private final double scale;

    private JsonNativeAdRating(double value, double scale) {
        this.value = value;
        this.scale = scale;
    }

    @Override
    public double getValue() {
        return this.value;
    }

    @Override
    public double getScale() {
        return this.scale;
    }

    public static JsonNativeAdRating fromJson(JSONObject adRatingJson) {
        if (adRatingJson == null) {
            return null;
        }

        final double value = adRatingJson.optDouble("value", 0.0d);
        final double scale = adRatingJson.optDouble("scale", 0.0d);
        // optDouble yields 0.0 when a field is absent, so a missing field and an explicit zero
        // both reject the rating and return null.
        if (value == 0.0d || scale == 0.0d) {
            return null;
        }

        return new JsonNativeAdRating(value, scale);
    }
}
