package com.privenex.akaribbon.rule.ui;

import android.app.Activity;
import android.view.View;

/**
 * A ribbon unit with a colour bar under its icon showing the colour it applies.
 */
public class RibbonColorUnit extends RibbonUnit
{
	public RibbonColorUnit(Activity activity, View view)
	{
		super(activity, view);
	}
}
