package com.veltazo.office.uxcontrol.accessory;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * Hardware keyboard focus cycling: Ctrl+Tab steps to the next view of the editor's focus cycle,
 * Ctrl+Shift+Tab to the previous one, and the listener moves the focus there.
 */
public class KeyboardHandler
{
	public interface OnCtrlTabFocusListener
	{
		void onCtrlTabFocus(int a_nResID, android.view.View a_oView);
	}

	private final Activity mActivity;
	private final int[] mFocusIds;
	private OnCtrlTabFocusListener mListener = null;
	private int mFocusIndex = 0;

	/** @param focusIds the ids of the cycle; the first one holds the focus at the start */
	public KeyboardHandler(Activity activity, int... focusIds)
	{
		mActivity = activity;
		mFocusIds = focusIds;
	}

	public void setOnCtrlTabFocusListener(OnCtrlTabFocusListener listener)
	{
		mListener = listener;
	}

	/** @return true when the key was Ctrl+Tab and the focus moved */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// A plain Tab, or any key with no listener set, is left to the focused view.
		if (keyCode != KeyEvent.KEYCODE_TAB || !event.isCtrlPressed() || mListener == null)
			return false;
		// Adding length - 1 steps back by one without going negative. With 3 ids, index 0 goes to
		// 2. The cycle needs at least one id, because % 0 throws.
		mFocusIndex = (mFocusIndex + (event.isShiftPressed() ? mFocusIds.length - 1 : 1)) % mFocusIds.length;
		// The view is null when the id is not in the activity's current layout.
		mListener.onCtrlTabFocus(mFocusIds[mFocusIndex], mActivity.findViewById(mFocusIds[mFocusIndex]));
		return true;
	}
}
