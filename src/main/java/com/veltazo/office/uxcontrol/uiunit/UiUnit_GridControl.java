/*
 * Builds a GridView in code and sets it as the unit's native view, with no further setup.
 */
package com.veltazo.office.uxcontrol.uiunit;

import android.content.Context;
import android.widget.GridView;

/**
 * A grid unit.
 */
public class UiUnit_GridControl extends UiUnitView {

	public UiUnit_GridControl(Context oContext) {
		super(oContext);
		setNativeView(new GridView(oContext));
	}
}
