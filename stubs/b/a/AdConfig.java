// Stand-in for the obfuscated ad library b.a: full-screen ads by action name. Loading answers no fill through the one
// listener set (the one set when the answer comes), on the main thread after the call, so there is never an ad to show.
package b.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdConfig {

    private static AdsListener sAdsListener;

    public static void setAdListener(AdsListener listener) {
        sAdsListener = listener;
    }

    public static void loadAds(String action, Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sAdsListener != null) {
                sAdsListener.onError(action, "no fill");
            }
        });
    }

    public static void loadAndShowAds(String action, Activity activity) {
        loadAds(action, activity);
    }

    public static void showAds(String action, Activity activity) {
    }
}
