package com.veltazo.office.uxcontrol.uiunit;

import android.content.Context;

import java.util.List;

/** The vertical drag-and-drop list control (the PDF page thumbnails). */
public class UiUnit_DndListControl extends UiUnit_DndListControlBase {

	public UiUnit_DndListControl(Context context, int itemLayoutId, List<Item> data) {
		super(context, itemLayoutId, data);
	}
}
