/*
 * Keeps a checked flag and writes android's state_checked into its drawable state while set, so
 * state-list drawables of the layout show the check; toggle goes through setChecked.
 */
package com.veltazo.office.uxcontrol.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A LinearLayout that a list or grid can check; its background and children show the checked
 * state through their state drawables.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {

	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	private boolean mChecked = false;

	public CheckableLinearLayout(Context context) {
		super(context);
	}

	public CheckableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	@Override
	public void setChecked(boolean checked) {
		if (mChecked != checked) {
			mChecked = checked;
			refreshDrawableState();
		}
	}

	@Override
	public void toggle() {
		setChecked(!mChecked);
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// One slot beyond the parent's states is reserved for state_checked.
		int[] state = super.onCreateDrawableState(extraSpace + 1);
		if (mChecked) {
			// Walks back over the unused zero slots at the end to the first free one, e.g. [a, b,
			// 0, 0] stops at index 2 and becomes [a, b, checked, 0].
			int i = state.length - 1;
			while (i > 0 && state[i - 1] == 0)
				i--;
			state[i] = CHECKED_STATE_SET[0];
		}
		return state;
	}
}
