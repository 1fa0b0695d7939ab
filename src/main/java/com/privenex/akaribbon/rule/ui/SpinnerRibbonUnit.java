package com.privenex.akaribbon.rule.ui;

import android.app.Activity;
import android.view.View;

/**
 * A ribbon unit showing a value (font size, encoding, view mode) with a dropdown arrow; a tap
 * opens the panel that picks the value.
 */
public class SpinnerRibbonUnit extends RibbonUnit
{
	public SpinnerRibbonUnit(Activity activity, View view)
	{
		super(activity, view);
	}
}
