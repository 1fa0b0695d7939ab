/*
 * Grid view whose item clicks skip positions 1 and 2 and otherwise repeat the standard dispatch:
 * play the click sound, send an accessibility click event, then call the registered item-click
 * listener. The four constructors only pass their arguments on to GridView, and the four-argument
 * form is marked for API 21.
 */
package com.veltazo.office.uxcontrol.uicontrol.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.GridView;

public class InsertTableGridView extends GridView {

    public InsertTableGridView(Context context) {
        super(context);
    }

    public InsertTableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsertTableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public InsertTableGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // Clicks on positions 1 and 2 are consumed without notifying the listener
        if (position == 1 || position == 2) {
            return true;
        }

        // With no listener registered, the click returns false and plays no sound.
        if (getOnItemClickListener() != null) {
            playSoundEffect(SoundEffectConstants.CLICK);
            // The view argument can be null, so the accessibility event is sent only when a cell
            // view exists.
            if (view != null) {
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
            }
            getOnItemClickListener().onItemClick(this, view, position, id);
            return true;
        }
        return false;
    }
}
