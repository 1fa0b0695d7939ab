package com.privenex.akaribbon.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.privenex.office.ribbon.unit.CommonControl;

/** Drawables of the ribbon library. */
public class RibbonUtils
{
	/** The drawable with a faded look while it is pressed or disabled. */
	public static Drawable getDrawableStateList(Activity activity, int nDrawableId)
	{
		return CommonControl.getEnableStateDrawable(activity, nDrawableId);
	}
}
