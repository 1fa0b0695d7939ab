/*
 * Wraps the single VunglePub SDK object and passes its ad events on to listeners stored under play
 * ids. The first getInstance call builds the manager, which initializes the SDK with the app code,
 * registers itself as the SDK event listener, and turns off transition animation when a global
 * config exists. A caller adds a listener under a play id and then calls playAd with that id.
 * Start and end events reach only the listener whose key matches the last played id, or every
 * listener before any playAd call. Unavailability and playability changes go to every listener.
 */
package com.privenex.advertisement.adinterface.implement.wrapper;

import android.content.Context;
import android.util.Log;

import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.util.HashMap;
import java.util.Map;

public class VungleManager implements EventListener {

    private static final String TAG = "VungleManager";

    private static VungleManager instance = null;

    /**
     * Once the instance exists, later arguments are ignored, so the first app code and context
     * decide how the SDK was initialized.
     */
    public static VungleManager getInstance(String vungleAppCode, Context context) {
        if (instance == null) {
            instance = new VungleManager(vungleAppCode, context);
        }
        return instance;
    }

    private VunglePub mVunglePub;
    private VungleManager(String vungleAppCode, Context context) {
        mVunglePub = VunglePub.getInstance();
        mVunglePub.init(context, vungleAppCode);
        mVunglePub.setEventListeners(this);

        if(mVunglePub.getGlobalAdConfig() != null) {
            mVunglePub.getGlobalAdConfig().setTransitionAnimationEnabled(false);
        }
    }

    /**
     * Holds the id from the most recent playAd. While it is null, start and end events are sent to
     * every registered listener.
     */
    private String currentPlayId = null;

    private Map<String, VungleListener> listeners = new HashMap<String, VungleListener>();
    public void removeListener(String playId) {
        if(listeners.containsKey(playId)) {
            listeners.remove(playId);
        }
    }

    /**
     * Any listener already under the same id is removed first, so each play id maps to at most one
     * listener.
     */
    public void addListener(String playId, VungleListener listener) {
        removeListener(playId);
        listeners.put(playId, listener);
    }

    public void playAd(String playId) {
        currentPlayId = playId;
        mVunglePub.playAd();
    }

    public boolean isAdPlayable() {
        return mVunglePub.isAdPlayable();
    }

    @Override
    public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
        for (Map.Entry<String, VungleListener> entry : listeners.entrySet()) {
            try{
                // Example: with listeners under "a" and "b" and playAd("b") called last, only b's
                // onAdEnd runs. Each call sits in its own try, so an exception from one listener
                // is logged and the loop goes on to the rest.
                if(currentPlayId == null || (currentPlayId != null && currentPlayId.equals(entry.getKey()))) entry.getValue().onAdEnd(wasSuccessfulView, wasCallToActionClicked);
            } catch (Exception e) {
                Log.w(TAG,e);
            }
        }
    }

    @Override
    public void onAdStart() {
        for (Map.Entry<String, VungleListener> entry : listeners.entrySet()) {
            try{
                if(currentPlayId == null || (currentPlayId != null && currentPlayId.equals(entry.getKey()))) entry.getValue().onAdStart();
            } catch (Exception e) {
                Log.w(TAG,e);
            }
        }
    }

    @Override
    public void onAdUnavailable(String reason) {
        for (Map.Entry<String, VungleListener> entry : listeners.entrySet()) {
            try{
                // Not filtered by currentPlayId, so every registered listener is told, whatever ad
                // was played.
                entry.getValue().onAdUnavailable(reason);
            } catch (Exception e) {
                Log.w(TAG,e);
            }
        }
    }

    @Override
    public void onAdPlayableChanged(boolean isAdPlayable) {
        for (Map.Entry<String, VungleListener> entry : listeners.entrySet()) {
            try{
                entry.getValue().onAdPlayableChanged(isAdPlayable);
            } catch (Exception e) {
                Log.w(TAG,e);
            }
        }
    }

    /**
     * Callbacks matching the SDK EventListener methods, delivered per play id by the manager
     * above.
     */
    public interface VungleListener {
        void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked);
        void onAdStart();
        void onAdUnavailable(String reason);
        void onAdPlayableChanged(boolean isAdPlayable);
    }
}
