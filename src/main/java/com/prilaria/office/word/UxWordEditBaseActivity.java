package com.prilaria.office.word;

import android.content.Context;
import android.os.Bundle;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.database.PoBookmarkDBManager;
import com.privenex.office.evengine.EV;
import com.veltazo.office.uxcontrol.uicontrol.common.UiMemoDialog;
import com.veltazo.office.uxcontrol.uicontrol.word.UiWordBookmarkManager;

/**
 * @class UxWordEditBaseActivity
 * @brief Shell shared by the word and text editors: pen mode, mobile view, zoom preferences,
 *        memos and the reading position kept per file.
 */
public class UxWordEditBaseActivity extends UxDocEditorBase
{
	/**
	 * One preferences file holds both zoom keys.
	 */
	private static final String PREF_DOC_VIEW = "DOC_VIEW_SETTING";

	protected UxSpellChecker mSpellChecker = null;
	protected boolean mIsShowEditSymbol = false;
	private boolean mIsMobileView = false;
	private boolean mNotShowZoomRate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mSpellChecker = new UxSpellChecker();
	}

	@Override
	protected void onPause()
	{
		// The reading position is kept per service, account and path, and restored on the next open.
		if (m_bTotalLoadCompleted)
		{
			// Only a fully loaded document saves, so an open still loading leaves the saved
			// position as it was.
			int[] pos = getCurrentDocPosition();
			PoBookmarkDBManager.PoBookmarkData data = new PoBookmarkDBManager.PoBookmarkData(mServiceName, mAccountID, mRealPath);
			data.setPosition(pos[0], pos[1]);
			mBookmarkDBManager.setBookmarkData(data);
		}
		super.onPause();
	}

	protected int[] getCurrentDocPosition()
	{
		// Returns [page, column]. This base always gives column 0.
		return new int[] { m_oCoreInterface.getCurrentPageNumber(), 0 };
	}

	protected void moveBookmarkPage(int nSrcPageIndex, int nSrcColIndex)
	{
		// The engine's display page is one less than the saved page: saved page 3 shows index 2.
		m_oCoreInterface.setDisplayPage(nSrcPageIndex - 1);
	}

	public void showBookMarkPosition(int nPageIndex, int nColIndex)
	{
		// Nothing was saved for this file yet.
		if (nPageIndex == 0 && nColIndex == 0)
			return;
		moveBookmarkPage(nPageIndex, nColIndex);
	}

	public void hideTextBookMark()
	{
		m_oSurfaceView.invalidate();
	}

	public boolean isMobileViewMode()
	{
		return mIsMobileView;
	}

	public void setMobileViewMode(boolean bMobileView)
	{
		mIsMobileView = bMobileView;
		// Leaving mobile view returns to fit-width.
		if (!bMobileView)
			m_oCoreInterface.fitWidthMode();
	}

	public void setZoomMobileView(int nZoomRatio)
	{
		// Ratio 0, the default of word_zoom_rate, means no saved zoom, so fit-width is used.
		if (nZoomRatio != 0)
			m_oCoreInterface.setZoom(nZoomRatio);
		else
			m_oCoreInterface.fitWidthMode();
	}

	public int getPrefZoomRatio()
	{
		return getSharedPreferences(PREF_DOC_VIEW, Context.MODE_PRIVATE).getInt("word_zoom_rate", 0);
	}

	public void setNotShowZoomRate(boolean bNotShow)
	{
		mNotShowZoomRate = bNotShow;
	}

	protected int getCurrentViewMode()
	{
		// The mode is passed as the ordinal of UI_VIEW_MODE.
		return mIsMobileView ? UxDocViewerBase.UI_VIEW_MODE.MOBILE_VIEW.ordinal() : UxDocViewerBase.UI_VIEW_MODE.NORMAL_VIEW.ordinal();
	}

	public boolean isPageLayoutMoe()
	{
		return !mIsMobileView;
	}

	public void onHeaderFooterMode(boolean bMode)
	{
		mRibbonProvider.updateRibbonUnitState();
	}

	public void addMemo()
	{
		showMemo();
	}

	public void OnWordMemoViewMode(String strComment, int nType)
	{
		// the memo pops up beside its mark, where the engine put the caret
		EV.CARET_INFO caret = m_oCoreInterface.getCaretInfo();
		// A null or empty comment shows nothing. The dialog spans the caret's box, from (nX, nY)
		// by its width and height.
		if (strComment != null && strComment.length() > 0)
			new UiMemoDialog(this).create(strComment, caret.nX, caret.nY, caret.nX + caret.nWidth, caret.nY + caret.nHeight);
	}

	public String getEditorId()
	{
		return getClass().getSimpleName();
	}

	/** The bookmark list: a side panel on tablets, its own screen on phones; false takes it off. */
	public void showBookmark(boolean bShow)
	{
		// The content panel is hidden only when the list is taken off.
		if (!bShow && hasContentPanelView())
			hideContentPanelFragment();
		// The manager is not created just to hide a list that was never shown.
		if (bShow || mWordBookmarkManager != null)
			getWordBookmarkManager().showBookmark(bShow);
	}

	/** The ribbon zoom panel's step (1..12); step 2 while none was chosen. */
	public int getPrefZoomFontSize()
	{
		return getSharedPreferences(PREF_DOC_VIEW, Context.MODE_PRIVATE).getInt("zoom_font_size", 2);
	}

	/** Keeps the zoom panel's step and its zoom ratio, the zoom the mobile view opens at. */
	public void setPrefZoomFontSize(int nStep, int nZoomRatio)
	{
		// Step and ratio are written in one apply, so they stay matched.
		getSharedPreferences(PREF_DOC_VIEW, Context.MODE_PRIVATE).edit().putInt("zoom_font_size", nStep).putInt("word_zoom_rate", nZoomRatio).apply();
	}

	private UiWordBookmarkManager mWordBookmarkManager = null;

	public UiWordBookmarkManager getWordBookmarkManager()
	{
		if (mWordBookmarkManager == null)
		{
			// Created once, with the doc type and view mode at that time.
			mWordBookmarkManager = new UiWordBookmarkManager(getFragmentManager(), this);
			mWordBookmarkManager.setDocType(getDocType());
			mWordBookmarkManager.modeChange(getViewMode());
		}
		return mWordBookmarkManager;
	}
}
