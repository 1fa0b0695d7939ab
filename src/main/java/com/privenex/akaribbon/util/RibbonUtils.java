package com.privenex.akaribbon.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Drawing helpers of the ribbon widgets.
 */
public class RibbonUtils
{
	/** The icon for a button's states: dimmed while pressed or disabled, as it is otherwise. */
	public static Drawable getDrawableStateList(Activity activity, int nDrawableId)
	{
		Drawable pressed = activity.getResources().getDrawable(nDrawableId).mutate();
		pressed.setAlpha(128);
		Drawable disabled = activity.getResources().getDrawable(nDrawableId).mutate();
		disabled.setAlpha(77);
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed }, pressed);
		states.addState(new int[] { -android.R.attr.state_enabled }, disabled);
		states.addState(new int[0], activity.getResources().getDrawable(nDrawableId));
		return states;
	}
}
