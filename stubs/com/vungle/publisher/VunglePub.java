// Stand-in for the Vungle publisher SDK: there is no ad server here, so no ad is ever playable; playAd reports the ad
// unavailable on the main thread.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VunglePub {
    private static VunglePub sInstance;

    private final AdConfig mGlobalAdConfig = new AdConfig();
    private final List<EventListener> mListeners = new ArrayList<>();

    public static synchronized VunglePub getInstance() {
        if (sInstance == null) {
            sInstance = new VunglePub();
        }
        return sInstance;
    }

    public void init(Context context, String appId) {
    }

    public void setEventListeners(EventListener... listeners) {
        mListeners.clear();
        mListeners.addAll(Arrays.asList(listeners));
    }

    public AdConfig getGlobalAdConfig() {
        return mGlobalAdConfig;
    }

    /**
     * Always false here; the real SDK turns true once an ad is ready.
     */
    public boolean isAdPlayable() {
        return false;
    }

    public void playAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EventListener listener : mListeners) {
                listener.onAdUnavailable("no ad");
            }
        });
    }
}
