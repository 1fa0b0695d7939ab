/*
 * Resizes a view by writing linearly interpolated width and height into its existing layout params
 * on every animation frame, then requesting a layout pass; each run lasts 400 ms.
 */
package com.sysafen.service.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation {

    private View mView;
    private float mToHeight;
    private float mFromHeight;

    private float mToWidth;
    private float mFromWidth;

    public ResizeAnimation(View v, float fromWidth, float fromHeight, float toWidth, float toHeight) {
        mToHeight = toHeight;
        mToWidth = toWidth;
        mFromHeight = fromHeight;
        mFromWidth = fromWidth;
        mView = v;
        setDuration(400);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear interpolation: from height 100 to 300 at interpolatedTime 0.5 gives 200.
        float height =
                (mToHeight - mFromHeight) * interpolatedTime + mFromHeight;
        float width =
                (mToWidth - mFromWidth) * interpolatedTime + mFromWidth;
        ViewGroup.LayoutParams p = mView.getLayoutParams();
        // The int cast truncates toward zero, so 199.9 becomes 199.
        p.height = (int) height;
        p.width = (int) width;
        mView.requestLayout();
    }
}
