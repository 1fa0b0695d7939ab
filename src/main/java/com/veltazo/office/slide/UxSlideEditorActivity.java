package com.veltazo.office.slide;

import android.os.Bundle;

import com.privenex.office.common.UxDocEditorBase;
import com.veltazo.office.uxcontrol.inlinepopup.UiInlinePopup;

/**
 * The slide editor shell (doc type 3): the slide's toolbar state and inline popup.
 */
public class UxSlideEditorActivity extends UxDocEditorBase {
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setDocType(3);
		super.onCreate(savedInstanceState);
		mInlinePopup = new UiInlinePopup(this, mEvEditorObjectProc);
		m_oCoreStatusHelper = new UxSlideCoreStatusHelper(this, m_oClipBoard, mEvEditorObjectProc);
	}

	/** Width of the slide list beside the slide; the phone slide editor shows none. */
	public int getVerticalSlidePanelWidth()
	{
		return 0;
	}
}
