/*
 * Bridges the surface view's ready-to-open callback to the sheet activity by calling
 * openDocument(false).
 */
package com.veltazo.office.sheet;

import com.privenex.office.common.UxSurfaceView;

class SheetOpenDocumentListener implements UxSurfaceView.OpenDocumentListener
{
	final UxSheetEditorActivity activity;
	
	SheetOpenDocumentListener(UxSheetEditorActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onReadyToOpenDocument()
	{
		activity.openDocument(false);
	}
}
