// Stand-in for the Google Mobile Ads SDK (AdMob) (Play services' advertising id client): reads the device's advertising id
// from Google Play services. This host has no Play services, so reading fails as it does on
// such a device.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        // Fails here even where Play services are present.
        throw new IOException("Google Play services not available");
    }

    public static class Info {
        private final String mId;
        private final boolean mLimitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            mId = id;
            mLimitAdTracking = limitAdTracking;
        }

        public String getId() {
            return mId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return mLimitAdTracking;
        }
    }
}
