/*
 * Toolbar container whose root, inflated from the given layout, fills the parent's width and wraps
 * its height.
 */
package com.veltazo.office.uxcontrol.uiunit;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public class UiUnit_Toolbar extends UiUnitViewContainer implements UiUnitView.OnCommandListener
{
	public UiUnit_Toolbar(Activity oContext, int nLayoutId)
	{
		super(oContext, nLayoutId);
	}

	@Override
	protected void createNativeView(int nLayout)
	{
		// The layout's root must be a LinearLayout, or this cast fails.
		LinearLayout oRootView = (LinearLayout) View.inflate(m_oContext, nLayout, null);
		oRootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setNativeView(oRootView);
	}
}
