package com.veltazo.office.slide;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.privenex.office.common.ICoDocViewerCB;
import com.privenex.office.common.UxDocEditorBase;
import com.sysafen.service.launcher.LauncherDefine;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.veltazo.office.uxcontrol.uicontrol.slide.UiSlideHorizontalThumbnailPanel;

/**
 * The slide editor shell (doc type 3): the slide's toolbar state and inline popup.
 */
public class UxSlideEditorActivity extends UxDocEditorBase {
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The type is set before the base onCreate runs, so the base builds for slides.
		setDocType(3);
		super.onCreate(savedInstanceState);
		mInlinePopup = new UiInlinePopup(this, mEvEditorObjectProc);
		m_oCoreStatusHelper = new UxSlideCoreStatusHelper(this, m_oClipBoard, mEvEditorObjectProc);
		// the slide strip's holders, above the drawing toolbar and the ribbon
		ViewGroup root = (ViewGroup) findViewById(R.id.drawing_toolbar).getParent();
		// Inserted at the drawing toolbar's own index, so it lands just before it. attachToRoot is
		// false because addView does the placing.
		root.addView(LayoutInflater.from(this).inflate(R.layout.slide_thumbnail_holder, root, false), root.indexOfChild(findViewById(R.id.drawing_toolbar)));
		// the strip checks the slide the engine draws
		m_oViewerCB = new ICoDocViewerCB(m_oSurfaceView, mEvViewerObjectProc, this)
		{
			@Override
			public void OnDrawBitmap(int nCallId, int bShowAutomap, int nCurrentPage, int nTotalPage, int[] nParam)
			{
				// The engine's pages count from 1 and the strip's indexes from 0. Page 0 is
				// ignored.
				super.OnDrawBitmap(nCallId, bShowAutomap, nCurrentPage, nTotalPage, nParam);
				if (m_oSlideThumbnailPanel != null && nCurrentPage > 0)
					m_oSlideThumbnailPanel.setCurrentIndex(nCurrentPage - 1);
			}
		};
	}

	public static final int SLIDE_SHOW_FIRST = 0;
	public static final int SLIDE_SHOW_CURRENT = 1;

	/** Starts the slide show of this file from the first slide or from the current one. */
	public void playSlideShow(int nStart)
	{
		Intent intent = new Intent(this, UxSlideShowActivity.class);
		intent.putExtra(LauncherDefine.EXTRA_FILE_NAME, m_strFilePath);
		// The start page counts from 1: slide 1 for the first slide, otherwise the page the editor
		// shows.
		intent.putExtra(LauncherDefine.EXTRA_START_PAGE, nStart == SLIDE_SHOW_FIRST ? 1 : m_oCoreInterface.getCurrentPageNumber());
		startActivity(intent);
	}

	/** Width of the slide list beside the slide; the phone slide editor shows none. */
	public int getVerticalSlidePanelWidth()
	{
		return 0;
	}

	private UiSlideHorizontalThumbnailPanel m_oSlideThumbnailPanel = null;
	private boolean m_bHPanelShowByUser = true;

	/** The slide strip under the slide, one thumbnail per slide, opened once the document is loaded. */
	@Override
	protected void onLoadCompleteFinalStep()
	{
		super.onLoadCompleteFinalStep();
		// Built once. Later final steps keep the strip and its open state.
		if (m_oSlideThumbnailPanel != null)
			return;
		m_oSlideThumbnailPanel = new UiSlideHorizontalThumbnailPanel(this);
		m_oSlideThumbnailPanel.createView();
		m_oSlideThumbnailPanel.initListControl();
		// Opens as the user last left it, and open until they close it.
		m_oSlideThumbnailPanel.setOpenOrClose(m_bHPanelShowByUser);
	}

	@Override
	public void onGetThumbnail(int nPageNum, Bitmap bitmap)
	{
		// Thumbnails that arrive before the strip exists are dropped.
		if (m_oSlideThumbnailPanel != null)
			m_oSlideThumbnailPanel.setThumbnailImage(nPageNum, bitmap);
	}

	/** The user opened or closed the slide strip with its handle. */
	public void setHPanelShowByUser(boolean bShow)
	{
		m_bHPanelShowByUser = bShow;
	}
}
