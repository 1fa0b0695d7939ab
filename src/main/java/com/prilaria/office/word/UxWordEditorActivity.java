/*
 * Word editor and viewer activity. onCreate sets the document type, callbacks, find callback and
 * table defaults. The staged load-complete hooks then set up the core engine, and the saved zoom
 * is restored 500 ms after the full load. The activity also chooses a gesture detector per status,
 * reacts to orientation and locale changes, and fills the ribbon navigation buttons by view mode.
 * The DOC_VIEW_SETTING preferences supply the edit-symbol flag and the zoom rate.
 */
package com.prilaria.office.word;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import com.evbelia.videointro.adsconfig.ControlApp;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxWordGestureDetector;
import com.privenex.office.gesture.UxWordViewerGestureDetector;
import com.privenex.office.ribbon.RibbonProvider;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.veltazo.office.uxcontrol.uicontrol.UiWordFindCallback;
import com.veltazo.office.uxcontrol.uicontrol.common.UiTableInfo;
import com.veltazo.office.uxcontrol.uicontrol.common.UiTraceContentPanelFragment;
import com.veltazo.office.uxcontrol.uicontrol.word.UiTrackingSettingDialog;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;

public class UxWordEditorActivity extends UxWordEditBaseActivity implements UxSurfaceView.OnSurfaceChangedListener {
    private final String LOG_CAT = "UxWordEditorActivity";
    private ICoWordEditorCB m_oWordCB = null;
    private boolean mIsInitOpenMode = false;
    protected UiTraceContentPanelFragment mTraceContentPanel;

    @Override
    public Handler getHandler() { return m_oHandler; }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ControlApp.startAdsFull(this, "read_activity");
        // Type 1 is set before super.onCreate so the base sees it. It becomes 9 when the path's
        // extension, lowercased, is odt (e.g. "Report.ODT").
        setDocType(1);
        super.onCreate(savedInstanceState);

        if ("odt".equals(FmFileUtil.getFileExtFromPath(m_strFilePath).toLowerCase())) {
            setDocType(9);
        }

        // Defaults to false when the key has never been stored.
        mIsShowEditSymbol = getSharedPreferences("DOC_VIEW_SETTING", Context.MODE_PRIVATE).getBoolean("word_edit_symbol", false);

        mInlinePopup = new UiInlinePopup(this, mEvEditorObjectProc);
        m_oWordCB = new ICoWordEditorCB(this, mEvEditorObjectProc, m_oClipBoard);
        // One instance serves as both the Word listener and the base editor callback.
        m_oEditorCB = m_oWordCB;
        mFindCallback = new UiWordFindCallback( this );

        // Defaults on the shared table-info singleton (black, width 25, line style 0) apply to
        // every user of that instance.
        UiTableInfo tableInfo = UiTableInfo.getInstance();
        tableInfo.setBorderColor(Color.BLACK);
        tableInfo.setBorderWidth(25);
        tableInfo.setWordLineStyle(0);
    }
    
    @Override
    public boolean isPageLayoutMoe()
    {
        return super.isPageLayoutMoe();
    }
    
    @Override
    public void onHeaderFooterMode( boolean bMode )
    {
        super.onHeaderFooterMode( bMode );
    }
    
    @Override
    protected void onLoadCompleteFirstStep() {
        super.onLoadCompleteFirstStep();
        CoCoreFunctionInterface.getInstance().hideMemoShade();

        // The helper is created once and reused, but its status is refreshed on each first-step
        // completion.
        if( m_oCoreStatusHelper == null )
            m_oCoreStatusHelper = new UxWordCoreStatusHelper( this, m_oClipBoard, mEvEditorObjectProc );
        m_oCoreStatusHelper.update();
        // The thumbnail panel is set up only in viewer mode.
        if( isViewerMode() )
            initThumbnailPanel( UiEnum.EUnitStyle.eUS_Word );
    }
    
    @Override
    protected void onLoadCompleteLegacyStep() {
        super.onLoadCompleteLegacyStep();
        CoCoreFunctionInterface.getInstance().setTrackMarkupShowState(false, 0);
        CoCoreFunctionInterface.getInstance().hideMemoShade();

        // Registers for onSurfaceChanged, which keeps the zoom at or above the core's minimum.
        m_oSurfaceView.setOnSurfaceChangedListener(this);
    }

    @Override
    protected void onLoadCompleteFinalStep() {
        super.onLoadCompleteFinalStep();
        m_oCoreInterface.setTrackMarkupShowState(false, 0);
        CoCoreFunctionInterface.getInstance().hideMemoShade();
    }
    
    @Override
    public void onTotalLoadComplete() {
        super.onTotalLoadComplete();

        // After 500 ms, the open mode is applied and then the ribbon is refreshed so it reflects
        // the resulting zoom.
        m_oSurfaceView.postDelayed( new Runnable() {
			
			@Override
			public void run()
			{
				initOpenMode();
                mRibbonProvider.updateRibbonUnitState();
			}
		}, 500 );
    }
    
    protected void initOpenMode()
    {
        // Set first, so getCurrentViewMode stops forcing NORMAL_VIEW from now on.
        mIsInitOpenMode = true;
        SharedPreferences setting = getSharedPreferences("DOC_VIEW_SETTING", Context.MODE_PRIVATE);

        int zoomRate = setting.getInt("word_zoom_rate", 0);

        // A stored 0 means no saved zoom, so the document fits to width. Otherwise a value such as
        // 150 goes unchanged to setZoom, with the zoom and scroll calls wrapped in
        // setNotShowZoomRate(true)/(false).
        if (zoomRate != 0) {
            setNotShowZoomRate(true);

            m_oCoreInterface.setZoom(zoomRate);
            m_oCoreInterface.setScroll(4, 0, 0, 0, 0);

            setNotShowZoomRate(false);
        } else {
            m_oCoreInterface.fitWidthMode();
        }
    }
    
    @Override
    protected int getCurrentViewMode()
    {
        // Until initOpenMode has run, the mode reported is NORMAL_VIEW whatever the base holds.
        if( !mIsInitOpenMode )
        {
            getSharedPreferences("DOC_VIEW_SETTING", Context.MODE_PRIVATE);
            return UxDocViewerBase.UI_VIEW_MODE.NORMAL_VIEW.ordinal();
        }

        return super.getCurrentViewMode();
    }

    @Override
    public void setEvListener() {
        // The Word callback fills two listener slots; the last three are null.
        m_oCoreInterface.setListener(m_oViewerCB, m_oWordCB, m_oWordCB, null, null, null);
    }
    
    
    @Override
    public void setGestureDetector( UxDocViewerBase.GestureStatus status )
    {
        // Editor gets a detector that also takes the caret handler and editor object proc. Viewer
        // and FreeDraw use the viewer object proc. Other statuses go to super and return early,
        // skipping the surface assignment below.
        switch( status )
        {
            case Viewer:
                m_oGestureDetector = new UxWordViewerGestureDetector( this, m_oSurfaceView, mEvViewerObjectProc, this );
                break;
            case Editor:
                m_oGestureDetector = new UxWordGestureDetector( this, m_oSurfaceView, m_oCaretHandler, mEvEditorObjectProc, this );
                break;
            case FreeDraw:
                m_oGestureDetector = new UxFreeDrawGestureDetector( this, m_oSurfaceView, mEvViewerObjectProc, this );
                break;
            default:
                super.setGestureDetector( status );
                return;
        }
        m_oSurfaceView.setGestureHandler( m_oGestureDetector );
    }
    
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Orientation work runs only on a real change, and before super.
		if( m_nOrientation != newConfig.orientation ) 
		{
			m_nOrientation = newConfig.orientation;
			onChangeOrientation( m_nOrientation );
		}
		
		// The first locale seen is only stored; a later different locale triggers onChangeLocale.
		if( m_oLocaleType == null )
			m_oLocaleType = newConfig.locale;
		else if( !newConfig.locale.equals(m_oLocaleType) )
		{
			m_oLocaleType = newConfig.locale;
			onChangeLocale();
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onChangeOrientation( int nOrientation )
	{
	    // In landscape, an open content panel is hidden before the base orientation handling.
	    if( nOrientation == Configuration.ORIENTATION_LANDSCAPE && hasContentPanelView() ) {
	        hideContentPanelFragment();
	    }
	    super.onChangeOrientation( nOrientation );
	}

	@Override
	protected void onChangeLocale()
	{
		super.onChangeLocale();
	}


    private UiTraceContentPanelFragment getTraceContentPanel() {
        // Created lazily; onDestroy clears it.
        if( mTraceContentPanel == null ) {
            mTraceContentPanel = new UiTraceContentPanelFragment();
        }
        return mTraceContentPanel;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem _Item ) {
        // 팝업이 열려 있다면 닫는다.
        if( hasContentPanelView() ) {
            hideContentPanelFragment();
        }

        return super.onOptionsItemSelected(_Item);
    }

    @Override
    public void onDestroy() {
        mTraceContentPanel = null;

        super.onDestroy();
    }

    @Override
    public void onPause() {
    	// The spell checker is notified before the base pause.
    	mSpellChecker.onActivityPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showTraceSettingDialog() {
        UiTrackingSettingDialog dialog = new UiTrackingSettingDialog(this);
        dialog.show();
    }
    
    public void setTrackingReviewMode(int nMode) {
        // The current tracking on/off state is passed back unchanged; only the review mode
        // changes.
        m_oCoreInterface.setTrackChangesMode(m_oCoreInterface.isTrackMode(), nMode);
    }

    @Override
    public void showMemo()
    {
        super.showMemo();
        // After the base memo action, markup display is switched on.
        m_oCoreInterface.setTrackMarkupShowState( true, 0 );
    }

    @Override
    public void addMemo()
    {
        super.addMemo();
        m_oCoreInterface.setTrackMarkupShowState( true, 0 );
    }
    
    @Override
    protected void initRibbonTabNavigationBarEvent() {
        // View mode 0 gets the pen button. Any other mode gets the mobile-view toggle and the find
        // button.
        if(getViewMode() == 0)
            phoneTabNavEventEditMode();
        else
            phoneTabNavEventViewMode();
    }

    
    private void phoneTabNavEventEditMode() {
        mRibbonProvider.setThirdButton(R.drawable.p7_pn_ico_pen, new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                toggleDrawingOnOff();
            }
        }, new RibbonProvider.OnUpdateNavigationBarStatusListener() {
            
            @Override
            public void onUpdateNavigationBarStatus(View view) {
                // The pen button is enabled only while header/footer edit mode is 0.
                view.setEnabled((getSurfaceView().getHedaerFooterEditMode() == 0));
            }
        });
    }
    
    private void phoneTabNavEventViewMode() {
        mRibbonProvider.setSecondButton(R.drawable.p7_pn_ico_mobileview_selector, new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                boolean bMobileView = isMobileViewMode();
                // Switching into mobile view applies the preferred zoom. The ribbon refresh then
                // re-runs the listener below to update the selected state.
                setMobileViewMode(!bMobileView);
                if(!bMobileView)
                    setZoomMobileView(getPrefZoomRatio());
                mRibbonProvider.updateRibbonUnitState();
            }
        }, new RibbonProvider.OnUpdateNavigationBarStatusListener() {
            
            @Override
            public void onUpdateNavigationBarStatus(View view) {
                view.setSelected(isMobileViewMode());
            }
        }, true);
        
        mRibbonProvider.setThirdButton(R.drawable.vi_ico_tb_find, new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                startFindMode();
            }
        });
    }
	@Override
	public void onSurfaceChanged(boolean javaCall, int x, int y) {
		// Raises the zoom to the minimum when below it, e.g. min 50 and current 40 give
		// setZoom(50).
		if(m_oCoreInterface.getMinZoomRatio() > m_oCoreInterface.getCurrentZoomRatio())
			m_oCoreInterface.setZoom(m_oCoreInterface.getMinZoomRatio());
	}

	@Override
	public String getEditorId() {
		return null;
	}}
