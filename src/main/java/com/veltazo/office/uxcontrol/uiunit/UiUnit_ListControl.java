package com.veltazo.office.uxcontrol.uiunit;

import android.content.Context;
import android.widget.ListView;

/**
 * A list unit.
 */
public class UiUnit_ListControl extends UiUnitView {

	public UiUnit_ListControl(Context oContext) {
		super(oContext);
		setNativeView(new ListView(oContext));
	}

	@Override
	public ListView getNativeView() {
		return (ListView) super.getNativeView();
	}
}
