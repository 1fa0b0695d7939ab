// Stand-in for the Vungle publisher SDK: the global play settings.
package com.vungle.publisher;

public class AdConfig {
    private boolean mTransitionAnimationEnabled = true;

    public void setTransitionAnimationEnabled(boolean enabled) {
        mTransitionAnimationEnabled = enabled;
    }
}
