// Stand-in for the Play Billing library: a product's details, read from the JSON the store answers.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject mJson;

    public SkuDetails(String jsonSkuDetails) {
        JSONObject json;
        try {
            json = new JSONObject(jsonSkuDetails);
        } catch (JSONException e) {
            // Play Billing throws here; this stub gives empty details.
            json = new JSONObject();
        }
        mJson = json;
    }

    public String getSku() {
        return mJson.optString("productId");
    }

    public String getType() {
        return mJson.optString("type");
    }

    public String getPrice() {
        return mJson.optString("price");
    }
}
