package com.veltazo.office.uxcontrol.accessory;

import android.view.View;

/** Mouse events of the editors' views. */
public class MouseHandler {

	/** A press of the mouse's right (secondary) button on a view, at x, y in the view. */
	public interface OnMouseRightButtonClickListener {
		/**
		 * Return true when the press was handled.
		 */
		boolean onMouseRightButtonClick(View v, float x, float y);
	}
}
