package com.privenex.akaribbon.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.veltazo.office.reader.team.R;

/**
 * Drawables shared by the ribbon and the toolbars.
 */
public class RibbonUtils {

	/** The background of a selectable toolbar button: the select colour while selected or pressed. */
	public static Drawable getCommonSelectColorBackground(Context context) {
		StateListDrawable background = new StateListDrawable();
		ColorDrawable select = new ColorDrawable(context.getResources().getColor(R.color.common_select_color));
		background.addState(new int[] { android.R.attr.state_selected }, select);
		background.addState(new int[] { android.R.attr.state_pressed }, select);
		return background;
	}
}
