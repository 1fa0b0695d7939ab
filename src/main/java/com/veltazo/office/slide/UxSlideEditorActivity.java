package com.veltazo.office.slide;

import android.content.Intent;
import android.os.Bundle;

import com.privenex.office.common.UxDocEditorBase;
import com.sysafen.service.launcher.LauncherDefine;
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

	public static final int SLIDE_SHOW_FIRST = 0;
	public static final int SLIDE_SHOW_CURRENT = 1;

	/** Starts the slide show of this file from the first slide or from the current one. */
	public void playSlideShow(int nStart)
	{
		Intent intent = new Intent(this, UxSlideShowActivity.class);
		intent.putExtra(LauncherDefine.EXTRA_FILE_NAME, m_strFilePath);
		intent.putExtra(LauncherDefine.EXTRA_START_PAGE, nStart == SLIDE_SHOW_FIRST ? 1 : m_oCoreInterface.getCurrentPageNumber());
		startActivity(intent);
	}

	/** Width of the slide list beside the slide; the phone slide editor shows none. */
	public int getVerticalSlidePanelWidth()
	{
		return 0;
	}
}
