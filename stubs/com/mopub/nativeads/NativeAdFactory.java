// Stand-in for the MoPub SDK's native ad factory (the ADX variant): keeps the view binder per ad unit and
// the listeners of native loads.
package com.mopub.nativeads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdFactory {

    public interface NativeAdListener {
        void onSuccess(String adUnitId, NativeAd nativeAd);
        void onFailure(String adUnitId);
    }

    private static final Map<String, ViewBinder> sViewBinders = new HashMap<>();
    private static final List<NativeAdListener> sListeners = new ArrayList<>();

    public static void setViewBinder(String adUnitId, ViewBinder viewBinder) {
        sViewBinders.put(adUnitId, viewBinder);
    }

    public static void removeListener(NativeAdListener listener) {
        sListeners.remove(listener);
    }
}
