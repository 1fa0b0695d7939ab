/*
 * Animates a view's top and bottom margins inside a RelativeLayout toward target values, and
 * paints the surface view with the document background color while each frame is applied. The
 * constructor captures the start values from the view's current state, so it must run after the
 * view has been laid out. Each frame writes the margins, then posts a task that requests layout
 * and clears the surface background.
 */
package com.sysafen.service.anim;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.privenex.office.common.UxSurfaceView;
import com.veltazo.office.reader.team.R;

public class ResizeMoveAnimation extends Animation {

    View view;
    UxSurfaceView mSurfaceView;

    int fromLeft;
    int fromRight;
    int fromTop;
    int fromBottom;

    int toLeft;
    int toRight;
    int toTop;
    int toBottom;

    public ResizeMoveAnimation(View view, UxSurfaceView surfaceView, int toLeft, int toTop, int toRight, int toBottom) {
        this.view = view;

        this.toTop = toTop;
        this.toBottom = toBottom;

        // The start top comes from the view's laid-out top, but the start bottom comes from its
        // bottom margin. The cast needs RelativeLayout.LayoutParams, or a ClassCastException is
        // thrown.
        this.fromTop = view.getTop();
        this.fromBottom = ((RelativeLayout.LayoutParams) view.getLayoutParams()).bottomMargin;

        this.mSurfaceView = surfaceView;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        mSurfaceView.setBackgroundResource(R.color.doc_bg_color);

        // fromTop 0, toTop 200 at interpolatedTime 0.25 gives a top margin of 50.
        float topMargin = fromTop + (toTop - fromTop) * interpolatedTime;
        float bottomMargin = fromBottom + (toBottom - fromBottom) * interpolatedTime;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();

        params.topMargin = (int) topMargin;
        params.bottomMargin = (int) bottomMargin;

        // A Handler created without arguments needs a Looper on the calling thread. The posted
        // task runs after this frame's transformation, so the background stays set until the new
        // margins are laid out.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                view.requestLayout();
                mSurfaceView.setBackgroundResource(0);
            }
        });
    }
}
