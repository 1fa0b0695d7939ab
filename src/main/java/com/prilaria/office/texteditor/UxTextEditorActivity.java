/*
 * Hosts plain text documents on top of the word edit base activity. onCreate fixes the doc type,
 * reads the saved encoding and theme, and creates one ICoTextEditorCB that serves as the editor
 * callback and is registered twice by setEvListener. After loading, the first step applies the
 * saved font size, builds the status helper once and jumps to a stored bookmark; the legacy step
 * installs this activity as surface listener so the zoom is kept at or above the minimum. Changing
 * the encoding with force closes the engine, and onClosedDocument then reopens the document
 * instead of finishing the close.
 */
package com.prilaria.office.texteditor;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.prilaria.office.texteditor.manager.UiTextEditorPreference;
import com.prilaria.office.word.UxWordEditBaseActivity;
import com.evbelia.videointro.adsconfig.ControlApp;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.database.PoBookmarkDBManager;
import com.privenex.office.evengine.EV;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxTextViewerGestureDetector;
import com.privenex.office.gesture.UxWordGestureDetector;
import com.privenex.office.ribbon.RibbonProvider;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.veltazo.office.uxcontrol.uicontrol.UiWordFindCallback;
import com.veltazo.office.uxcontrol.uicontrol.common.UiTableInfo;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;

/**
 * @class UxTextEditorActivity 
 * @brief TextEditor Activity Class
 */
public class UxTextEditorActivity extends UxWordEditBaseActivity implements UxSurfaceView.OnSurfaceChangedListener
{
	private ICoTextEditorCB m_oTextCB = null;
	private UiTextEditorPreference mPreference;
	/**
	 * Set only by a forced setEncoding and cleared at the end of onClosedDocument, so it marks one
	 * pending reload.
	 */
	private boolean mIsReloadingDoc = false;

	/* SuperClass Overrride Method */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// doc type 8: text
		setDocType( 8 );
		
		// Must precede setEncoding, which reads the saved encoding list id through mPreference;
		// passing false only stores the code page and never triggers a reload here.
		mPreference = new UiTextEditorPreference(this);
		setEncoding( UiEnum.EncodingType.getType(getEncodingListId()).codePage, false );
		
		ControlApp.startAdsFull(this, "read_activity");
		super.onCreate(savedInstanceState);
		
		// InlineMenu Icon들을 보여줄 것인지 아닌지 결정
		mIsShowEditSymbol = getSharedPreferences("DOC_VIEW_SETTING", 0).getBoolean("word_edit_symbol", false);
		
		mInlinePopup = new UiInlinePopup(this, mEvEditorObjectProc);
		// Reads the saved theme index through mPreference and sets the matching drawable as
		// m_oSurfaceView's background.
		applyTheme();

		m_oTextCB = new ICoTextEditorCB(this, mEvEditorObjectProc, m_oClipBoard);
		// The same object is also stored in m_oEditorCB, so one instance answers both roles.
		m_oEditorCB = m_oTextCB;
		mFindCallback = new UiWordFindCallback(this);

		UiTableInfo tableInfo = UiTableInfo.getInstance();
		tableInfo.setBorderColor(0xFF000000);
		tableInfo.setBorderWidth(25);
		tableInfo.setWordLineStyle(0);
	}

	
	public void setEvListener()
	{
		// m_oTextCB fills two listener slots; the last three are passed as null.
		m_oCoreInterface.setListener(m_oViewerCB, m_oTextCB, m_oTextCB, null, null, null);
	}
	/* Text Editor Override method */
	@Override
	public void setGestureDetector(UxDocViewerBase.GestureStatus gestureStatus)
	{
		// The three known statuses build a detector, then lock scaling and attach it below; any
		// other status is delegated to super and returns early, skipping both steps.
		switch (gestureStatus)
		{
		case Viewer:
			m_oGestureDetector = new UxTextViewerGestureDetector(this, m_oSurfaceView,
					mEvViewerObjectProc, this);
			break;
		case Editor:
			m_oGestureDetector =	new UxWordGestureDetector(this, m_oSurfaceView, m_oCaretHandler,
																							mEvEditorObjectProc, this);
			break;
		case FreeDraw:
			m_oGestureDetector = new UxFreeDrawGestureDetector(this, m_oSurfaceView,
					mEvViewerObjectProc, this);
			break;
		default:
			super.setGestureDetector(gestureStatus);
			return;
		}

		m_oGestureDetector.lockScaling();
		m_oSurfaceView.setGestureHandler(m_oGestureDetector);
	}

	protected void onLoadCompleteFirstStep()
	{
		// 기본값으로 초기화
		mRibbonProvider.resetProvider();

		// 설정된 Font size 적용
		int nPrefFontSize = getPrefFontSize();
		// Font size is pushed to the core before the base first step runs.
		m_oCoreInterface.setFontSize(nPrefFontSize);

		super.onLoadCompleteFirstStep();

		// Created only on the first load; a reload after an encoding change reuses the same helper
		// and only calls update again.
		if (m_oCoreStatusHelper == null)
		{
			m_oCoreStatusHelper = new UxTextCoreStatusHelper(this, m_oClipBoard, mEvEditorObjectProc);
		}
		m_oCoreStatusHelper.update();

//		 Bookmark DataBase 관련  * 실제 데이터가 저장된 DB 오브젝트 
		if( mBookmarkDBManager != null )
		{
			// The entry is keyed by service name, account id and real path; getBookmarkData fills
			// in its page and column index, which are then shown.
			PoBookmarkDBManager.PoBookmarkData curPageIndex = new PoBookmarkDBManager.PoBookmarkData( mServiceName, mAccountID, mRealPath );
			mBookmarkDBManager.getBookmarkData( curPageIndex );
			showBookMarkPosition(curPageIndex.getPageIndex(), curPageIndex.getColIndex());
		}
	}

	protected void onLoadCompleteLegacyStep()
	{
		super.onLoadCompleteLegacyStep();

		// Text는 문서 로딩시 위젯의 크기가 확인되는 경우 Auto fit처리
		m_oSurfaceView.setOnSurfaceChangedListener(this);
	}

	protected void onLoadCompleteFinalStep()
	{
		super.onLoadCompleteFinalStep();
	}

	public void onTotalLoadComplete()
	{
		super.onTotalLoadComplete();

		// A null or empty open-search key ends here; otherwise find mode starts at once and the
		// text is set and searched 100 ms later.
		if (null == m_sOpenSearchKey || 0 == m_sOpenSearchKey.length())
		{
			return;
		}
		
		startActionMode(mFindCallback);
		Runnable run = new Runnable()
		{
			public void run()
			{
				mFindCallback.setFindText(m_sOpenSearchKey);
				mFindCallback.findNext();
			}
		};
		Handler handler = new Handler();
		handler.postDelayed(run, 100);
	}

	protected int[] getCurrentDocPosition()
	{
		int[] Pos = new int[2];
		EV.SCREEN_INFO screenInfo = m_oCoreInterface.getScreenInfo();
		Pos[0] = screenInfo.nY;
		Pos[1] = screenInfo.nWidth;

		return Pos;
	}

	protected void moveBookmarkPage(int nSrcPageIndex, int nSrcColIndex)
	{
		// 화면이동
		m_oCoreInterface.setScreenPosition( nSrcPageIndex, nSrcColIndex );
		// 북마크 표시 숨김
		 hideTextBookMark();
	}

	/* onConfigurationChanged override method */
	public void onConfigurationChanged(Configuration newConfig)
	{
		if (m_nOrientation != newConfig.orientation)
		{
			m_nOrientation = newConfig.orientation;
			onChangeOrientation(m_nOrientation);
		}

		// The first call only records the locale; onChangeLocale fires only on a later, different
		// locale.
		if (m_oLocaleType == null)
		{
			m_oLocaleType = newConfig.locale;
		}
		else if (!newConfig.locale.equals(m_oLocaleType))
		{
			m_oLocaleType = newConfig.locale;
			onChangeLocale();
		}

		super.onConfigurationChanged(newConfig);
	}

	protected void onChangeOrientation(int orientation)
	{
		if (orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			if (hasContentPanelView() == true)
			{
				hideContentPanelFragment();
			}
		}
		super.onChangeOrientation(orientation);
	}
	
	@Override
	public void onSurfaceChanged(boolean firstLayout, int x, int y)
	{
		// Raises the zoom to the minimum when below it, e.g. minimum 50 and current 40 gives
		// setZoom(50); at or above the minimum nothing changes.
		if(m_oCoreInterface.getMinZoomRatio() > m_oCoreInterface.getCurrentZoomRatio())
		{
			m_oCoreInterface.setZoom(m_oCoreInterface.getMinZoomRatio());
		}
	}

	@Override
	public void onClosedDocument()
	{
		if ( mIsReloadingDoc )
		{
			reopenDocument();
		}
		else
		{
			super.onClosedDocument();
		}
		
		// Cleared after either branch, so each forced encoding change reopens the document once.
		mIsReloadingDoc = false;
	}
	
	private void reopenDocument()
	{
        // Clearing the load flags lets the load-complete steps run again for the reopened
        // document.
        m_bLoadCompleted = false;
        misFirstLoadCompleted = false;
        m_bTotalLoadCompleted = false;

        openDocument( false );
	}
	
	@Override
	protected void initRibbonTabNavigationBarEvent()
	{
		// view mode 0: edit view
		if( getViewMode() == 0 )
		{
			phoneTabNavEventEditMode();
		}
		else
		{
			phoneTabNavEventViewMode();
		}
	}
	
	private void phoneTabNavEventEditMode()
	{
		mRibbonProvider.setThirdButton(R.drawable.p7_pn_ico_pen, new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				toggleDrawingOnOff();
			}
		}, new RibbonProvider.OnUpdateNavigationBarStatusListener()
		{
			@Override
			public void onUpdateNavigationBarStatus(View v)
			{
				// The pen button is enabled only while the header/footer edit mode is 0.
				v.setEnabled( getSurfaceView().getHedaerFooterEditMode() == 0  );
			}
		});		
	}
	
	private void phoneTabNavEventViewMode()
	{
		mRibbonProvider.setThirdButton(R.drawable.vi_ico_tb_find, new View.OnClickListener()
		{
			public void onClick(View v)
			{
				startFindMode();
			}
		});		
	}
	
	public void setTrackingReviewMode(int mode)
	{
		// Keeps the current track-changes on/off state and only swaps the review mode.
		m_oCoreInterface.setTrackChangesMode(m_oCoreInterface.isTrackMode(), mode);
	}
	//Preference
	public int getPrefFontSize() {
		return mPreference.getPrefFontSize();
	}

	public void setPrefFontSize(int nSize) {
		mPreference.setPrefFontSize(nSize);
	}
	
	public int getEncoding() {
		return mCodePage;
	}

	/**
	 * The code page is always stored; with force the flag is set and closing the engine leads to
	 * onClosedDocument, which reopens the document instead of closing it.
	 */
	public void setEncoding(int nCode, boolean bForce) {
		mCodePage = nCode;
		if( !bForce) // 강제로 다시 열기 하지 않는경우 지금의 상태를 유지한다.		
			return;
		
		mIsReloadingDoc = true;
		m_oCoreInterface.closeEngineForReload();
	}
	
	public int getEncodingListId() {
		return mPreference.getPrefEncoding();
	}

	public void setEncodingListId( int nListId) {
		mPreference.setPrefEncoding(nListId);
	}

	public int getPrefTheme() {
		return mPreference.getPrefTheme();
	}

	public boolean getEditable()
	{
		return false;
	}
	
	public void setThemePreference(int nIndex)
	{
		mPreference.setPrefTheme(nIndex);
		applyTheme();
	}

	/** The page background of each theme, in the order of the theme grid. */
	private static final int[] THEME_BACKGROUNDS = { R.drawable.text_theme_color_1, R.drawable.text_theme_color_2,
			R.drawable.text_theme_color_3, R.drawable.text_theme_color_4, R.drawable.text_theme_color_5 };

	private void applyTheme()
	{
		// getPrefTheme indexes the five-entry table directly, so only values 0 to 4 are valid.
		m_oSurfaceView.setBackgroundResource(THEME_BACKGROUNDS[getPrefTheme()]);
	}
}
