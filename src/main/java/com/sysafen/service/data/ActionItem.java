package com.sysafen.service.data;

import android.graphics.drawable.Drawable;

/**
 * One entry of a share bottom sheet: its icon and label.
 */
public class ActionItem {
	/**
	 * Plain holder; both fields stay null until the caller sets them.
	 */
	public Drawable iconDrawable;
	public CharSequence label;
}
