package com.privenex.akaribbon.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.privenex.office.ribbon.unit.CommonControl;
import com.veltazo.office.reader.team.R;

/** Drawables of the ribbon library, shared by the ribbon and the toolbars. */
public class RibbonUtils
{
	/** The drawable with a faded look while it is pressed or disabled. */
	public static Drawable getDrawableStateList(Activity activity, int nDrawableId)
	{
		return CommonControl.getEnableStateDrawable(activity, nDrawableId);
	}

	/** The background of a selectable toolbar button: the select colour while selected or pressed. */
	public static Drawable getCommonSelectColorBackground(Context context)
	{
		StateListDrawable background = new StateListDrawable();
		ColorDrawable select = new ColorDrawable(context.getResources().getColor(R.color.common_select_color));
		// StateListDrawable uses the first entry that matches. No entry covers the other states,
		// so the background draws nothing while the button is neither selected nor pressed.
		background.addState(new int[] { android.R.attr.state_selected }, select);
		background.addState(new int[] { android.R.attr.state_pressed }, select);
		return background;
	}
}
