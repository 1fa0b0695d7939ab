/*
 * CoordinatorLayout behavior that moves a RelativeLayout tooltip up whenever a Snackbar in the
 * same parent appears or moves.
 */
package com.sysafen.service.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ToolTipBehavior extends CoordinatorLayout.Behavior<RelativeLayout> {

    public ToolTipBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, RelativeLayout child, View dependency) {
        // Only SnackbarLayout views trigger onDependentViewChanged for this child.
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, RelativeLayout child, View dependency) {
        // keep the tooltip above the snackbar while it slides in/out
        child.setTranslationY(Math.min(0, dependency.getTranslationY() - dependency.getHeight()));
        // A Snackbar 120 px tall at translation 0 gives -120. Once it has slid down by 120, the
        // result is 0. Returning true tells the parent the child moved.
        return true;
    }

}
