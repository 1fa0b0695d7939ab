package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of the ribbon's tab titles on the tablet tab bar.
 */
public class RibbonTabGroup extends LinearLayout
{
	public RibbonTabGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
