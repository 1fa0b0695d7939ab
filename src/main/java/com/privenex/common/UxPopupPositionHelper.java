package com.privenex.common;

import android.graphics.Rect;

/**
 * Holds the screen area of the object a popup opens from (e.g. the tapped row a keypad belongs to).
 */
public class UxPopupPositionHelper
{
	private static UxPopupPositionHelper mInstance;

	private final Rect mSelectedObjectArea = new Rect();

	public static UxPopupPositionHelper getInstance()
	{
		if (mInstance == null)
			mInstance = new UxPopupPositionHelper();
		return mInstance;
	}

	public void setSelectedObjectArea(Rect rect)
	{
		// Copies the values, so the caller may change its rect afterwards. A null rect throws.
		mSelectedObjectArea.set(rect);
	}
}
