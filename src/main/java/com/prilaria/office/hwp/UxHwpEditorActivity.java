package com.prilaria.office.hwp;

import android.os.Bundle;

import com.privenex.office.common.UxDocEditorBase;
import com.veltazo.office.uxcontrol.inlinepopup.UiInlinePopup;

/**
 * The HWP (also CSV and RTF) editor shell (doc type 6): its toolbar state and inline popup.
 */
public class UxHwpEditorActivity extends UxDocEditorBase
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setDocType(6);
		super.onCreate(savedInstanceState);
		mInlinePopup = new UiInlinePopup(this, mEvEditorObjectProc);
		m_oCoreStatusHelper = new UxHwpCoreStatusHelper(this, m_oClipBoard, mEvEditorObjectProc);
	}
}
