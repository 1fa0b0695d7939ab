/*
 * Sets up the editor screen for its document type. It builds the inline popup and the core status
 * helper after the base class's creation, supplies the drawing toolbar the base class asks for,
 * and adds the thumbnail panel in the viewer style once the first load step ends in viewer mode.
 */
package com.prilaria.office.hwp;

import android.os.Bundle;

import com.privenex.office.common.UxDocEditorBase;
import com.veltazo.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.veltazo.office.uxcontrol.uicontrol.common.UiHwpDrawingToolbar;
import com.veltazo.office.uxcontrol.uicontrol.common.pendrawing.UiBaseDrawingToolbar;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;

/**
 * The HWP (also RTF) editor shell (doc type 6): its toolbar state and inline popup.
 */
public class UxHwpEditorActivity extends UxDocEditorBase
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The type is set before super.onCreate, so the base class's own creation already has it.
		setDocType(6);
		super.onCreate(savedInstanceState);
		// Both objects are created after super.onCreate and take mEvEditorObjectProc; the status
		// helper also takes the clipboard.
		mInlinePopup = new UiInlinePopup(this, mEvEditorObjectProc);
		m_oCoreStatusHelper = new UxHwpCoreStatusHelper(this, m_oClipBoard, mEvEditorObjectProc);
	}

	@Override
	protected UiBaseDrawingToolbar createDrawingToolbar()
	{
		return new UiHwpDrawingToolbar(this);
	}

	@Override
	protected void onLoadCompleteFirstStep()
	{
		super.onLoadCompleteFirstStep();
		// The base step runs first. Only in viewer mode does the thumbnail panel get set up here,
		// with the viewer unit style.
		if (isViewerMode())
			initThumbnailPanel(UiEnum.EUnitStyle.eUS_Viewer);
	}
}
