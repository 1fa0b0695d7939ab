/*
 * Runs the pen-drawing toolbar shown over a document in the editor activities. It inflates a phone
 * or tablet layout and handles every button click itself. Each click picks a pen mode number and
 * loads that tool's size and colour from SharedPreferences. The choice is pushed to the core
 * engine singleton, and the activity's gesture detector switches between free drawing and panning.
 * Each tool keeps a "size,color," string under its own key, and the last mode is stored under
 * pen_type. The onDummyView methods share one snapshot bitmap and a show counter under
 * m_oDummyLock.
 */
package com.veltazo.office.uxcontrol.uicontrol.common;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veltazo.office.reader.team.R;
import com.privenex.akaribbon.util.RibbonUtils;
import com.privenex.common.objects.ShapeDrawingView;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxDocViewerBase.GestureStatus;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.veltazo.office.sheet.UxSheetEditorActivity;
import com.veltazo.office.slide.UxSlideEditorActivity;
import com.veltazo.office.uxcontrol.uicontrol.common.pendrawing.UiBaseDrawingToolbar;

/**
 * Each toolbar button is wired to this instance, so onClick and onLongClick tell the buttons apart
 * only by view id.
 */
public  class  UiDrawingToolbar extends UiBaseDrawingToolbar implements View.OnClickListener, View.OnLongClickListener, E.EV_DOCEXTENSION_TYPE, E.EV_PEN_MODE  
{
	private final boolean DEBUG = false;
	private final String DEBUG_TAG = UiDrawingToolbar.class.getSimpleName(); 
	
	public final static String VIEWER_PEN_SIZE	   = "pen_size";
	/**
	 * pen_type holds the last pen mode as an int. The four keys below each hold a "size,color,"
	 * string for one tool, which setPenMode, initPenColor and saveCurrentState read and write.
	 */
	public final static String VIEWER_PEN_TYPE	   = "pen_type";
	public final static String VIEWER_PENCLE_TYPE	   = "pencle_type";
	public final static String VIEWER_HIGLIGHTER_TYPE	   = "highlighter_type";
	public final static String VIEWER_RULER_TYPE	   = "ruler_type";
	public final static String VIEWER_INK_TYPE	   = "ink_type";
	public final static String VIEWER_PEN_COLOR	   = "pen_color";
	
	/**
	 * Engine singleton that receives every pen size, colour, view-mode and visibility change from
	 * this toolbar.
	 */
	private CoCoreFunctionInterface m_oCoreInterface;
	
	protected ShapeDrawingView m_oShapeDrawingView; // 도형그리기 View
	
	//////////////////////////////////////////////////////
	private int m_nPenSize; 
	/**
	 * Stays red until a tool's preference string is loaded by setPenMode.
	 */
	private int m_nPenColor = Color.RED;
	/**
	 * Mode numbers used throughout: 2 pen, 1 ink, 5 highlighter, 8 ruler, 9 lasso, 10 eraser and 0
	 * no pen, which is used for panning.
	 */
	private int m_nPenMode = 2; // pen
	
	//////////////////////////////////////////////////////
	private View m_oView;
	/**
	 * The gesture detector is read from this view at the end of each click, so the new pen mode
	 * reaches the detector now in use.
	 */
	private UxSurfaceView m_oSurfaceView;
	
	private ImageButton m_oBtnSettingButton;
	private ImageButton m_oBtnLassoButton;
	private ImageButton m_oBtnEraserButton;
	private ImageButton m_oBtnPanningButton;
	private ImageButton m_oBtnEraserAllButton;
	private ImageButton m_oBtnPenButton;
	private ImageButton m_oBtnInkShowHide;
	
	/**
	 * These pad views are looked up only in the tablet layout and stay null on phones, so every
	 * use is behind a DeviceUtil.isTablet check.
	 */
	private ImageButton mPadPenButton;
	private ImageButton mPadHighlighterButton;
	private ImageButton mPadRulerButton;
	private ImageButton mPadInkButton;
	private ImageView mPadPenColorView;
	private ImageView mPadHighlighterColorView;
	private ImageView mPadRulerColorView;
	private ImageView mPadInkColorView;
	private RelativeLayout mPadPenLayout;
	private RelativeLayout mPadInkLayout;
	private RelativeLayout mPadRulerLayout;
	private RelativeLayout mPadHighlighterLayout;
	

	/**
	 * Returned by isShapeDrawingMode; the two table flags below are combined by
	 * isTableDrawingMode.
	 */
	private boolean mIsDrawingShapeMode = false;
	private boolean mIsDrawingTableMode = false;	// table 그리기 모드
	private boolean mIsEraseTableMode = false;		// table 지우기 모드
	
	/**
	 * Null until showDrawingSetting first runs; each later call replaces it with a new dialog.
	 */
	private UiViewerDrawingSettingDialog m_oDrawingSettingDialog;
	
	public UiDrawingToolbar( Activity activity ) 
	{
		super( activity );
		// init runs after super so that base-class fields such as m_oActivity are already set.
		init();
	}
	
	@Override
	public View getContentsView() 
	{	
		// Only the tablet layout holds the pad pen, ink, highlighter and ruler groups that
		// setButtonListener looks up.
		if( DeviceUtil.isTablet(m_oActivity) )
		{
			m_oView = LayoutInflater.from( m_oActivity )
					.inflate(R.layout.drawing_toolbar_tablet, m_oDrawingToolbar, false);
		}
		else
		{
			m_oView = LayoutInflater.from( m_oActivity )
					.inflate(R.layout.drawing_toolbar, m_oDrawingToolbar, false);
		}
		
		return m_oView;
	}

	/**
	 * Order matters here. setButtonListener reads views from m_oView, so the layout from
	 * getContentsView must already be inflated. The preferences must be fetched before initPenInfo
	 * writes its defaults, and initPenColor runs last so the tablet swatches show those freshly
	 * written colours.
	 */
	public void init() 
	{	
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();
		// The cast requires the host activity to be a UxDocEditorBase.
		m_oSurfaceView = ((UxDocEditorBase)m_oActivity).getSurfaceView();
		
		setButtonListener();
		
		// oPreferences is declared further down and assigned only here.
		oPreferences = PreferenceManager.getDefaultSharedPreferences( m_oActivity );
		initPenInfo();
		
		// The colour swatch views exist only in the tablet layout.
		if( DeviceUtil.isTablet(m_oActivity) )
			initPenColor();
	}

	/**
	 * Looks up each toolbar button, registers this instance as its click and long-click listener,
	 * and gives the stateful buttons a selectable background.
	 */
	private void setButtonListener()
	{
		// 세팅버튼
		m_oBtnSettingButton				= (ImageButton) m_oView.findViewById( R.id.drawing_setting );
		m_oBtnSettingButton.setOnClickListener( this );
		m_oBtnSettingButton.setOnLongClickListener( this );
		// The selectable background lets setSelected show which tool is active.
		setBackground( m_oBtnSettingButton, RibbonUtils.getCommonSelectColorBackground( m_oActivity ) );
		
		// 선택 버튼
		m_oBtnLassoButton				= (ImageButton) m_oView.findViewById( R.id.drawing_lasso_type );
		m_oBtnLassoButton.setOnClickListener( this );
		m_oBtnLassoButton.setOnLongClickListener( this );
		setBackground( m_oBtnLassoButton, RibbonUtils.getCommonSelectColorBackground( m_oActivity ) );
		
		// 지우개 버튼
		m_oBtnEraserButton				= (ImageButton) m_oView.findViewById( R.id.drawing_eraser_type );
		m_oBtnEraserButton.setOnClickListener( this );
		m_oBtnEraserButton.setOnLongClickListener( this );
		setBackground( m_oBtnEraserButton, RibbonUtils.getCommonSelectColorBackground( m_oActivity ) );
		
		// 전체지우기 버튼
		m_oBtnEraserAllButton			= (ImageButton) m_oView.findViewById( R.id.drawing_eraser_all );
		// Erase-all is a one-shot action, not a mode, so it gets no selectable background;
		// setSelctedChanged ignores its id.
		m_oBtnEraserAllButton.setOnClickListener( this );
		m_oBtnEraserAllButton.setOnLongClickListener( this );
		
		// 펜 보기 버튼 
		m_oBtnInkShowHide = (ImageButton)m_oView.findViewById( R.id.ink_show_hide );
		m_oBtnInkShowHide.setOnClickListener( this );
		m_oBtnInkShowHide.setOnLongClickListener( this );	
		setBackground( m_oBtnInkShowHide, RibbonUtils.getCommonSelectColorBackground( m_oActivity ) );
		
		// 패닝 버튼
		m_oBtnPanningButton				= (ImageButton) m_oView.findViewById( R.id.drawing_panning );
		m_oBtnPanningButton.setOnClickListener( this );
		m_oBtnPanningButton.setOnLongClickListener( this );
		setBackground( m_oBtnPanningButton, RibbonUtils.getCommonSelectColorBackground( m_oActivity ) );
		
		// The pad buttons get click listeners only, so long-pressing them shows no tooltip.
		if( DeviceUtil.isTablet(m_oActivity) )
		{
			mPadPenButton = (ImageButton)m_oView.findViewById( R.id.pad_pen );
			mPadPenButton.setOnClickListener(this);
			mPadHighlighterButton = (ImageButton)m_oView.findViewById( R.id.pad_highlighter );
			mPadHighlighterButton.setOnClickListener(this);
			mPadRulerButton = (ImageButton)m_oView.findViewById( R.id.pad_ruler );
			mPadRulerButton.setOnClickListener(this);
			mPadInkButton = (ImageButton)m_oView.findViewById( R.id.pad_ink );
			mPadInkButton.setOnClickListener(this);
			
			mPadPenColorView = (ImageView)m_oView.findViewById( R.id.pad_pen_color );
			mPadHighlighterColorView = (ImageView)m_oView.findViewById( R.id.pad_highlighter_color );
			mPadRulerColorView = (ImageView)m_oView.findViewById( R.id.pad_ruler_color );
			mPadInkColorView = (ImageView)m_oView.findViewById( R.id.pad_ink_color );
			
			mPadPenLayout = (RelativeLayout)m_oView.findViewById( R.id.pad_pen_layout );
			mPadInkLayout = (RelativeLayout)m_oView.findViewById( R.id.pad_ink_layout );
			mPadRulerLayout = (RelativeLayout)m_oView.findViewById( R.id.pad_ruler_layout );
			mPadHighlighterLayout = (RelativeLayout)m_oView.findViewById( R.id.pad_highlighter_layout );
		}
	}
	
	/**
	 * Restores the phone's last tool from pen_type. A stored value matching no case, such as 10
	 * for eraser, leaves m_nPenMode at that value and does not call the engine.
	 */
	private void initPhonePenSetting()
	{
		// Falls back to 2 (pen) if the key is missing, though initPenInfo writes 2 at
		// construction.
		m_nPenMode = oPreferences.getInt( VIEWER_PEN_TYPE, 2 );
		switch( m_nPenMode )
		{
		case 2 : // pen
			setPenMode( R.id.drawing_pen_type );
			break;
		case 1 : // ink
			setPenMode( R.id.drawing_ink_type );
			break;
		case 5 : // highlighter
			setPenMode( R.id.drawing_highlighter_type );
			break;
		case 8 : // ruler
			setPenMode( R.id.drawing_ruler_type );
			break;
		}
	}
	
	/**
	 * Keeps the show/hide button in step with the engine's own visibility flag.
	 */
	private void initInkShowSetting()
	{
		m_oBtnInkShowHide.setSelected( m_oCoreInterface.isViewerDrawingShow() );
	}
	
	/**
	 * Each branch sets m_nPenMode and isMovePan. The common tail then updates the selection,
	 * releases selected objects and passes the mode to the free-draw detector.
	 */
	@Override
	public void onClick(View v) 
	{
		// Chooses the tail call: setPenMode(mode) for drawing tools, or setPenMode(mode, false)
		// after panning or hiding ink.
		boolean isMovePan = false;
		int id = v.getId();
		
		// The phone tool ids only load and apply that tool's settings. Unlike the pad ids further
		// down, they do not switch the gesture detector.
		if( id == R.id.drawing_pen_type )
			{
			m_nPenMode = setPenMode( R.id.drawing_pen_type );
				isMovePan = false;
			}
		else if( id == R.id.drawing_ink_type )	
			{
				m_nPenMode = setPenMode( R.id.drawing_ink_type );
				isMovePan = false;
			}
		else if( id == R.id.drawing_highlighter_type )
			{
				m_nPenMode = setPenMode( R.id.drawing_highlighter_type );
				isMovePan = false;
			}
		else if( id == R.id.drawing_ruler_type )
			{
				m_nPenMode = setPenMode( R.id.drawing_ruler_type );
				isMovePan = false;
			}
		else if( id == R.id.drawing_setting )
		{
			// On tablets every tap opens the settings dialog.
			if( DeviceUtil.isTablet(m_oActivity) )
			{
				showDrawingSetting( id );
				m_oBtnSettingButton.setSelected(true);
			}
			else
			{
				// On phones the first tap selects this button and starts drawing with the last
				// tool. A second tap while it is selected opens the dialog and returns early,
				// which skips the common tail so selection and detector stay as they are.
				if( m_oBtnSettingButton.isSelected() )
				{
					showDrawingSetting( id );
					m_oBtnSettingButton.setSelected(true);
					return;
				}
				
				m_oBtnSettingButton.setSelected( true );
				// Ink visibility is forced on before drawing starts.
				if( m_oBtnInkShowHide.isSelected() == false )
				{
					m_oCoreInterface.setViewerDrawingShow( true );
					m_oBtnInkShowHide.setSelected( true );
				}
					
				
				// Reloads the saved tool, then the detector is switched to free drawing.
				initPhonePenSetting();
				((UxDocEditorBase)m_oActivity).setGestureDetector( GestureStatus.FreeDraw );
			}
			
			isMovePan = false;
		}
		else if( id == R.id.drawing_lasso_type )
		{
			// toggle between lasso (9) and no pen (0)
			if( m_nPenMode == 9 )
				m_nPenMode = 0;
			else
				m_nPenMode = 9;
			
			// View mode 1 is set whether the toggle just turned lasso on or off.
			m_oCoreInterface.setPenDrawViewMode( 1 );
			((UxDocEditorBase)m_oActivity).setGestureDetector( GestureStatus.FreeDraw );
			
			isMovePan = false;
		}
		else if( id == R.id.drawing_eraser_type )
		{
			// Choosing the eraser also turns ink visibility on, so the strokes being erased are on
			// screen.
			m_nPenMode = 10; // eraser
			isMovePan = false;
			if( m_oBtnInkShowHide.isSelected() == false )
			{
				m_oCoreInterface.setViewerDrawingShow( true );
				m_oBtnInkShowHide.setSelected( true );
			}
			
			((UxDocEditorBase)m_oActivity).setGestureDetector( GestureStatus.FreeDraw );
		
		}
		else if( id == R.id.drawing_eraser_all )
		{
			// Only clears the drawings. m_nPenMode is unchanged, and the tail's setSelctedChanged
			// ignores this id.
			CoCoreFunctionInterface.getInstance().removeAllViewerDrawing();
			isMovePan = false;
		}	
		else if( id == R.id.drawing_panning )
		{
			m_nPenMode = 0;
			m_oCoreInterface.setPenDrawViewMode( 0 );
			// sheet documents keep their own gesture detector
			if( ((UxDocEditorBase)m_oActivity).getDocType() != 2 )
				((UxDocEditorBase)m_oActivity).setGestureDetector( GestureStatus.Panning );
			
			// The tail then calls setPenMode(0, false) on a free-draw detector.
			isMovePan = true;
		}
		else if( id == R.id.ink_show_hide)
		{
			// isChecked is the new visibility state, the inverse of the button's current
			// selection.
			boolean isChecked = !v.isSelected();
			
			// Hiding ink also drops into panning: mode 0, view mode 0 and, except for doc type 2,
			// the Panning detector.
			if( isChecked == false )
			{
				m_oCoreInterface.setPenDrawViewMode( 0 );
				m_nPenMode = 0;
				if( ((UxDocEditorBase)m_oActivity).getDocType() != 2 )
					((UxDocEditorBase)m_oActivity).setGestureDetector( GestureStatus.Panning );
				
				// The panning button is selected explicitly because the tail call
				// setSelctedChanged(id) ignores the ink_show_hide id.
				setSelctedChanged( R.id.drawing_panning );
				
				isMovePan = true;
			}
			
			m_oCoreInterface.setViewerDrawingShow( isChecked );
			v.setSelected( isChecked );	
		}
		else if( id == R.id.pad_pen )
		{
			// The pad buttons reuse the phone tool ids for loading settings but also switch the
			// detector to free drawing.
			m_nPenMode = setPenMode( R.id.drawing_pen_type );
			((UxDocEditorBase)m_oActivity).setGestureDetector( GestureStatus.FreeDraw );
			isMovePan = false;
		}
		else if( id == R.id.pad_ink )
		{
			m_nPenMode =  setPenMode( R.id.drawing_ink_type );
			((UxDocEditorBase)m_oActivity).setGestureDetector( GestureStatus.FreeDraw );
			isMovePan = false;
		}
		else if( id == R.id.pad_highlighter )
		{
			m_nPenMode =  setPenMode( R.id.drawing_highlighter_type );
			((UxDocEditorBase)m_oActivity).setGestureDetector( GestureStatus.FreeDraw );
			isMovePan = false;
		}
		else if( id == R.id.pad_ruler )
		{
			m_nPenMode =  setPenMode( R.id.drawing_ruler_type );
			((UxDocEditorBase)m_oActivity).setGestureDetector( GestureStatus.FreeDraw );
			isMovePan = false;
		}
			
		// Only lasso (mode 9) keeps the engine's selected objects; every other outcome releases
		// them.
		setSelctedChanged( id );
		if( m_nPenMode != 9 )
			m_oCoreInterface.releaseAllSelectedObject();
		
		// The mode is passed on only when the current detector is a UxFreeDrawGestureDetector.
		UxGestureDetector detecotr = m_oSurfaceView.getGestureDetector();
		if( (detecotr != null) && (detecotr instanceof UxFreeDrawGestureDetector) )
		{
			if( isMovePan == false )
				((UxFreeDrawGestureDetector)detecotr).setPenMode( m_nPenMode );
			else
				((UxFreeDrawGestureDetector)detecotr).setPenMode( m_nPenMode, false );	
		}
		
		// The sheet edit panel stays disabled while drawing; the close button's listener in show
		// re-enables it.
		if( m_oActivity instanceof UxSheetEditorActivity )
        {
        	((UxSheetEditorActivity)m_oActivity).onEnableEditPanel( false );
        }
	}
	
    
    @Override
	public void show( boolean show ) 
	{
    	// Both branches need the view and the core interface; super.show below runs even when this
    	// guard skips them.
    	if( m_oView != null && m_oCoreInterface != null )
    	{	
	        if( show ) 
	        {
	        	m_oView.setVisibility( View.VISIBLE );
	        	// 0 matches none of the ids compared, so this clears the lasso, eraser, panning
	        	// and setting selections, plus the pads on tablets.
	        	setSelctedChanged( 0 );
	        	// Turns the pen draw view on only for the document types listed in setDrawingMode.
	        	setDrawingMode( 1 );
	        	
				// 펜 그리기 UI 최초 그려줄시 펜 셋팅창의 펜 버튼을 눌러줌으로써 셋팅값을 설정해 줌 
	        	
	        	if(m_oBtnPenButton != null)
	        	{
	        		m_oBtnPenButton.callOnClick();
	        	}
	        	
        		// A new click listener is set on each show(true), replacing the previous one.
        		ImageButton penDrawOffButton = (ImageButton)m_oView.findViewById( R.id.drawing_close );
        		penDrawOffButton.setOnClickListener( new View.OnClickListener()
        		{
        			@Override
        			public void onClick(View v) 
        			{
        				if( m_oActivity instanceof UxDocEditorBase )
        					((UxDocEditorBase)m_oActivity).closeDrawingOff();
        				
        				if( m_oActivity instanceof UxSheetEditorActivity )
        	            {
        	            	((UxSheetEditorActivity)m_oActivity).onEnableEditPanel( true );
        	            }
        			}
				});

        		// A long press on the close button shows its tooltip and consumes the event.
        		penDrawOffButton.setOnLongClickListener(new View.OnLongClickListener() {

        			@Override
        			public boolean onLongClick(View v) {
        				EditorUtil.showToolTip(m_oActivity, v, R.string.string_doc_close_save_confirm_Title);
        				return true;
        			}
        		});
        		
        		// On tablets the default branch covers 2 and any unlisted value. For example, a
        		// stored 10 selects the pen pad, and setPenMode then sets m_nPenMode to 2.
        		m_nPenMode = oPreferences.getInt( VIEWER_PEN_TYPE, 2 );
        		if( DeviceUtil.isTablet(m_oActivity) )
        		{
	        		switch( m_nPenMode )
	        		{
		        		default : // pen
		        			{
		        				setSelctedChanged( R.id.pad_pen );
		        				setPenMode( R.id.drawing_pen_type );
		        			}
		        			break;
		        		case 1 : // ink
		        			{
		        				setSelctedChanged( R.id.pad_ink );
		        				setPenMode( R.id.drawing_ink_type );
		        			}
		        			break;
		        		case 5 : // highlighter
		        			{
		        				setSelctedChanged( R.id.pad_highlighter );
		        				setPenMode( R.id.drawing_highlighter_type );
		        			}
		        			break;
		        		case 8 : // ruler
		        			{
		        				setSelctedChanged( R.id.pad_ruler );
		        				setPenMode( R.id.drawing_ruler_type );
		        			}
		        			break;
	        		}
        		}
        		else
        		{
        			// On phones the setting button marks the active tool, then initPhonePenSetting
        			// loads it.
        			setSelctedChanged( R.id.drawing_setting );
        			initPhonePenSetting();
        		}
        		
        	    	
        		// Recolours the swatch of the restored tool on tablets.
        		updateSettingButtonImage();
        		
        		// The detector gets the restored mode, after setPenMode may have changed it in the
        		// switch above.
        		UxGestureDetector detecotr = m_oSurfaceView.getGestureDetector();
        		if( (detecotr != null) && (detecotr instanceof UxFreeDrawGestureDetector) )
        		{
         			((UxFreeDrawGestureDetector)detecotr).setPenMode( m_nPenMode );        				
        		}
        		
        		if( m_oActivity instanceof UxSheetEditorActivity )
                {
                	((UxSheetEditorActivity)m_oActivity).onEnableEditPanel( false );
                }
       	    	
        		// Synced last so the show/hide button matches the engine's current visibility.
        		initInkShowSetting();
			} 
	        else 
	        {
	        	((UxDocEditorBase)m_oActivity).getSurfaceView().setPenDrawingMode( false );
	        	((UxDocEditorBase)m_oActivity).setTitle();
	        	
	            // Hiding mirrors show(true): the view is gone, view mode 0, the dismiss listener
	            // fires, and the engine's pen mode is reset to 0.
	            m_oView.setVisibility( View.GONE );
	            
	            // setDrawingMode(0) passes 0 for every document type.
	            setDrawingMode( 0 );
	            
	            if( m_oDismissListener != null )
	            	m_oDismissListener.onDismiss();  
	            
	            CoCoreFunctionInterface.getInstance().setPenMode( 0, false );	            
			}
    	}
        // Runs for both show and hide, and even when the guard above skipped them.
        super.show( show );
	}
    
	/********************************************************
	 * 
	 * 	
	 * viewr pen
	 * 
	 * 환경변수 설정
	 * 
	 * 
	 * 
	 * 
	 *******************************************************/
    
	//shared parameter
	SharedPreferences oPreferences; //색갈 저장용 preferences
	
	//환경설정 파라미터 값 저장용
	private void initPenInfo()
	{
		// Runs on every toolbar construction, so each tool's stored string is reset to these
		// defaults and pen_type to 2. Changes saved later last only until the next toolbar is
		// built.
		m_nPenSize = 25;
		
		Editor oEditor = oPreferences.edit();
		// Stored as "size,color,", for example "25,-65536," for red; split(",") later drops the
		// trailing empty part and yields two fields.
		oEditor.putString( VIEWER_PENCLE_TYPE, Integer.toString(m_nPenSize) + "," + Integer.toString(Color.RED) + "," );
		// commit writes synchronously, so initPenColor, called right after in init, reads these
		// values.
		oEditor.commit();
		
		oEditor = oPreferences.edit();
		// The highlighter defaults to size 300 in yellow, unlike the 25 used for the other tools.
		oEditor.putString( VIEWER_HIGLIGHTER_TYPE, Integer.toString(300) + "," + Integer.toString(Color.YELLOW) + "," );
		oEditor.commit();
		
		oEditor = oPreferences.edit();
		oEditor.putString( VIEWER_RULER_TYPE, Integer.toString(m_nPenSize) + "," + Integer.toString(Color.BLACK) + "," );
		oEditor.commit();
		
		oEditor = oPreferences.edit();
		oEditor.putString( VIEWER_INK_TYPE, Integer.toString(m_nPenSize) + "," + Integer.toString(Color.BLACK) + "," );
		oEditor.commit();
		
		// Pen is also recorded as the last used mode.
		putPenModeToPreference( 2 );
		
	}
	
	private void putPenModeToPreference( int nPenType )
	{
		Editor oEditor = oPreferences.edit();
		oEditor.putInt( VIEWER_PEN_TYPE, nPenType );
		oEditor.commit();
	}
	
	/**
	 * Colours each tablet pad swatch from field 1 of that tool's string. When the key is missing
	 * or has no comma, it falls back to black, or yellow for the highlighter.
	 */
	private void initPenColor()
	{
		String penInfo = oPreferences.getString( VIEWER_PENCLE_TYPE, null );
		int color = Color.BLACK;
		if( penInfo != null && penInfo.contains(",") )
		{
			// For "25,-65536," this gives ["25", "-65536"], so index 1 is the colour.
			String[] colorSplit = penInfo.split( "," );
			if( colorSplit.length > 0 )
				color = Integer.parseInt( colorSplit[1] );
			
		}
		mPadPenColorView.setBackgroundColor( color );
		
		color = Color.BLACK;
		penInfo = oPreferences.getString( VIEWER_INK_TYPE, null );
		if( penInfo != null && penInfo.contains(",") )
		{
			String[] colorSplit = penInfo.split( "," );
			if( colorSplit.length > 0 )
				color = Integer.parseInt( colorSplit[1] );	
		}
		mPadInkColorView.setBackgroundColor( color );
		
		color = Color.YELLOW;
		penInfo = oPreferences.getString( VIEWER_HIGLIGHTER_TYPE, null );
		if( penInfo != null && penInfo.contains(",") )
		{
			String[] colorSplit = penInfo.split( "," );
			if( colorSplit.length > 0 )
				color = Integer.parseInt( colorSplit[1] );
		}
		mPadHighlighterColorView.setBackgroundColor( color );
		
		color = Color.BLACK;
		penInfo = oPreferences.getString( VIEWER_RULER_TYPE, null );
		if( penInfo != null && penInfo.contains(",") )
		{
			String[] colorSplit = penInfo.split( "," );
			if( colorSplit.length > 0 )
				color = Integer.parseInt( colorSplit[1] );
		}
		mPadRulerColorView.setBackgroundColor( color );
	}
	
	/**
	 * Loads size and colour for the tool id, sets m_nPenMode, saves the state and pushes size and
	 * colour to the engine, then returns the mode. An id it does not know leaves size, colour and
	 * mode as they were, but still saves and pushes them.
	 */
	private int setPenMode( int id )
	{
		if( id == R.id.drawing_pen_type )
		{
			// Index 0 is the size and index 1 is the colour, in the format written by initPenInfo
			// and saveCurrentState.
			String penInfo = oPreferences.getString( VIEWER_PENCLE_TYPE, null );
			if( penInfo != null && penInfo.contains(",") )
			{
				String[] colorSplit = penInfo.split( "," );
				if( colorSplit.length > 0 )
				{
					m_nPenSize = Integer.parseInt( colorSplit[0] );	
					m_nPenColor = Integer.parseInt( colorSplit[1] );
				}
			}
			else
			{
				// These fallbacks apply only when the key is missing or its value has no comma.
				m_nPenSize = 24;	
				m_nPenColor = Color.BLACK;
			}
			
			m_nPenMode = 2;
		}
		else if( id == R.id.drawing_ink_type )
		{
			
			String penInfo = oPreferences.getString( VIEWER_INK_TYPE, null );
			if( penInfo != null && penInfo.contains(",") )
			{
				String[] colorSplit = penInfo.split( "," );
				if( colorSplit.length > 0 )
				{
					m_nPenSize = Integer.parseInt( colorSplit[0] );	
					m_nPenColor = Integer.parseInt( colorSplit[1] );
				}
			}
			else
			{
				// Ink and highlighter fall back to size 192; pen and ruler fall back to 24.
				m_nPenSize = 192;	
				m_nPenColor = Color.BLACK;
			}
			
			m_nPenMode = 1;
		}
		else if( id == R.id.drawing_highlighter_type )
		{
			String penInfo = oPreferences.getString( VIEWER_HIGLIGHTER_TYPE, null );
			if( penInfo != null && penInfo.contains(",") )
			{
				String[] colorSplit = penInfo.split( "," );
				if( colorSplit.length > 0 )
				{
					m_nPenSize = Integer.parseInt( colorSplit[0] );	
					m_nPenColor = Integer.parseInt( colorSplit[1] );
				}
			}
			else
			{
				m_nPenSize = 192;	
				m_nPenColor = Color.YELLOW;
			}
			
			m_nPenMode = 5;
		}	
		else if( id == R.id.drawing_ruler_type )
		{
			String penInfo = oPreferences.getString( VIEWER_RULER_TYPE, null );
			if( penInfo != null && penInfo.contains(",") )
			{
				String[] colorSplit = penInfo.split( "," );
				if( colorSplit.length > 0 )
				{
					m_nPenSize = Integer.parseInt( colorSplit[0] );	
					m_nPenColor = Integer.parseInt( colorSplit[1] );
				}
			}
			else
			{
				m_nPenSize = 24;	
				m_nPenColor = Color.BLACK;
			}
			m_nPenMode = 8;
		}
		
		// Writes the loaded values back under the tool's key and records this mode as the last one
		// in pen_type.
		saveCurrentState(); 
		
		m_oCoreInterface.setPenSize( m_nPenSize );
		m_oCoreInterface.setSlideShowPenColor( m_nPenColor );
		// Opacity is always set to 100 regardless of tool.
		m_oCoreInterface.setSlideShowOpacity( 100 );
		
		return m_nPenMode;
	}
	
	/**
	 * Builds a new dialog seeded with the current size, colour and mode and a width from dimens;
	 * the dismiss listener decides whether the dialog's values are kept.
	 */
	private void showDrawingSetting( int id )
	{
		m_oDrawingSettingDialog = new UiViewerDrawingSettingDialog( m_oActivity, m_oSurfaceView, id, m_oActivity.getResources().getDimensionPixelSize(R.dimen.dialog_viewer_drawing_width), 
				 m_nPenSize,
				 m_nPenColor,
				 m_nPenMode,
		new UiViewerDrawingSettingDialog.OnDismissDialogListener()
				{
					@Override
					public void onDismiss( int nPenMode, int nPenSize, int nPenColor ) 
					{
						// When the activity's plan check returns false, the dialog's values are
						// discarded. Tablets additionally reset to the pen pad and its stored
						// settings, while phones just return.
						if( ((UxDocViewerBase)m_oActivity).isPremiumUserOrLGplan() == false )
						{
							if( DeviceUtil.isTablet(m_oActivity) )
							{
								m_nPenMode = setPenMode( R.id.drawing_pen_type );
								((UxDocEditorBase)m_oActivity).setGestureDetector( GestureStatus.FreeDraw );
								
								setSelctedChanged( R.id.pad_pen );
								UxGestureDetector detecotr = m_oSurfaceView.getGestureDetector();
								if( (detecotr != null) && (detecotr instanceof UxFreeDrawGestureDetector) )
									((UxFreeDrawGestureDetector)detecotr).setPenMode( m_nPenMode );
								
								if( m_oActivity instanceof UxSheetEditorActivity )
					            {
					            	((UxSheetEditorActivity)m_oActivity).onEnableEditPanel( false );
					            }
							}
							
							return;
						}
						
						// The dialog's values are accepted, and saveCurrentState files them under
						// the key for the dialog's chosen mode.
						m_nPenSize = nPenSize;
						m_nPenColor = nPenColor;
						m_nPenMode = nPenMode;
						updateSettingButtonImage();
						saveCurrentState();
					}
				}, 

		new UiViewerDrawingSettingDialog.OnPenStatusChangeListener()// 팬상태 변할때 리스너 설정
				{
					// Live changes inside the dialog are not applied; only dismissal updates the
					// toolbar.
					@Override
					public void onChange(int nPenMode, int nPenColor) 
					{
												
					}
				}
		);
		
		m_oDrawingSettingDialog.show();		
	}
		
	/**
	 * On tablets, recolours only the swatch of the current tool. Modes 0, 9 and 10 change nothing,
	 * and phones have no swatches.
	 */
	private void updateSettingButtonImage()
	{
		if( DeviceUtil.isTablet(m_oActivity) )
		{
			switch( m_nPenMode )
			{
				case 2 : // pen
				{
					mPadPenColorView.setBackgroundColor( m_nPenColor );
				}
				break;
				case 1 : // ink
				{
					mPadInkColorView.setBackgroundColor( m_nPenColor );
				}
				break;
				case 5 : // highlighter
				{
					mPadHighlighterColorView.setBackgroundColor( m_nPenColor );			
				}
				break;
				case 8 : // ruler
				{
					mPadRulerColorView.setBackgroundColor( m_nPenColor );
				}
				break;
			}
		}
	}
	
	public void dismissDrawingSettingDialog()
	{
		// Only valid after showDrawingSetting has created a dialog, since the field starts null.
		m_oDrawingSettingDialog.dismiss();
	}

	/**
	 * Updates the selected state of the toolbar buttons for the given button id.
	 */
	public void setSelctedChanged( int id )
	{
		
		// These two ids are actions rather than modes, so they leave every selection unchanged.
		if( id == R.id.drawing_eraser_all || id == R.id.ink_show_hide )
			return;
			
		// Tablets track the pen through the pad_pen id, so the phone pen id is ignored here.
		if( DeviceUtil.isTablet(m_oActivity) && id == R.id.drawing_pen_type )
			return; 
		
		
		// On phones only the setting button is set here; lasso, eraser and panning follow below.
		if( DeviceUtil.isPhone(m_oActivity) )
		{
			m_oBtnSettingButton.setSelected(  id == R.id.drawing_setting  );
		}
		else
		{
			m_oBtnSettingButton.setSelected(  id == R.id.drawing_setting  );
			// On tablets a tap on the setting button leaves the pad and tool selections as they
			// are.
			if( id == R.id.drawing_setting )
				return;
			
			// Lasso, eraser and panning use no pen settings, so the setting button is disabled and
			// cleared; any other id enables it again.
			if( id == R.id.drawing_lasso_type || id == R.id.drawing_eraser_type || id == R.id.drawing_panning )
			{
				m_oBtnSettingButton.setEnabled( false );
				m_oBtnSettingButton.setSelected( false );
				
			}
			else
				m_oBtnSettingButton.setEnabled( true );	
					
			// At most one pad group ends up selected, the one whose id was passed.
			mPadPenLayout.setSelected( id == R.id.pad_pen );
			mPadInkLayout.setSelected( id == R.id.pad_ink );
			mPadHighlighterLayout.setSelected( id == R.id.pad_highlighter );
			mPadRulerLayout.setSelected( id == R.id.pad_ruler );
		}
		// Lasso shows selected only when the toggle left mode 9; a second tap sets mode 0 and
		// clears it.
		m_oBtnLassoButton.setSelected( id == R.id.drawing_lasso_type && m_nPenMode == 9  );
		m_oBtnEraserButton.setSelected( id == R.id.drawing_eraser_type  );
		m_oBtnPanningButton.setSelected( id == R.id.drawing_panning );
	}
	
	public int getPenSize()
	{
		return m_nPenSize;
	}
	
	public int getPenColor()
	{
		return m_nPenColor;
	}
	
	@Override
	public int getPenMode()
	{
		return m_nPenMode;
	}
	
	@Override
	public boolean isShapeDrawingMode()
	{
		return mIsDrawingShapeMode; 
	}
	
	/**
	 * Forwards a configuration change to the dialog, if one has been created.
	 */
	public void onConfigurationChanged()
	{
		if(m_oDrawingSettingDialog != null)
		{
			m_oDrawingSettingDialog.onConfigurationChanged();
		}
	}	


	private void setDrawingMode( int mode )
	{
		// Mode 1 comes from show(true) and 0 from hiding. For types outside this list even
		// show(true) passes 0.
		int type = m_oCoreInterface.getDocumentExtType();
		
		// only these document types support pen drawing
		switch( type )
		{
		case 1:
		case 2:
		case 3:
		case 5:
		case 18:
		case 19:
		case 20:
			m_oCoreInterface.setPenDrawViewMode( mode );
			break;
		default:
			m_oCoreInterface.setPenDrawViewMode( 0 );
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		int id = v.getId();
		
		
		if( id ==  R.id.drawing_pen_type )	
			{
				EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_pendraw_pen);
			}
		else if( id ==  R.id.drawing_ink_type )	
			{
				EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_pendraw_ink);
			}
		else if( id ==  R.id.drawing_setting )
			{
				EditorUtil.showToolTip(m_oActivity, v, R.string.cm_btn_setting);
			}
		else if( id ==  R.id.drawing_highlighter_type )	
			{
				EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_pendraw_highlighter);
			}
		else if( id ==  R.id.drawing_ruler_type )
			{
				EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_pendraw_ruler);
			}
		else if( id ==  R.id.drawing_lasso_type )	
			{
				EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_pendraw_lasso);
			}
		else if( id ==  R.id.drawing_eraser_type )	
		{
			EditorUtil.showToolTip(m_oActivity, v, R.string.string_free_drawing_eraser_mode);
		}
		else if( id ==  R.id.drawing_panning )	
		{
			EditorUtil.showToolTip(m_oActivity, v, R.string.move);
		}
		
		else if( id ==  R.id.drawing_shape )	
		{
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_shape_draw);
		}
		else if( id ==  R.id.drawing_table )	
		{
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_table_draw);
		}
		
		return true;
	}
	
	@Override
	public void onDummyViewShow()
	{
		// Returns quietly while the activity is finishing.
		if( m_oActivity == null || m_oActivity.isFinishing() )
			return;
		
		ViewGroup oLayout = (ViewGroup)m_oActivity.findViewById( R.id.frame_activity_word_editor );
		
		// The snapshot is drawn below the toolbar, and in the slide editor also to the right of
		// the vertical slide panel.
		int nY = getToolbarHeight();
		int nRemainWidth = 0;
		if( m_oActivity instanceof UxSlideEditorActivity )
		{
			nRemainWidth = ((UxSlideEditorActivity)m_oActivity).getVerticalSlidePanelWidth();
		}

		synchronized( m_oDummyLock )
		{
			// The counter lets a pending hide thread see that a newer show happened and skip
			// clearing.
			m_nDummyShowCount++;
			if( m_oFullDummyBitmap != null )
			{
				// The bitmap is reused only while its size equals the layout's; otherwise it is
				// recycled and a new one is made.
				if( m_oFullDummyBitmap.getWidth() != oLayout.getWidth() || m_oFullDummyBitmap.getHeight() != oLayout.getHeight() )
				{
					if( !m_oFullDummyBitmap.isRecycled() )
						m_oFullDummyBitmap.recycle();
					
					m_oFullDummyBitmap = null;
				}
			}
		
		
		
			if( m_oFullDummyBitmap == null )
				m_oFullDummyBitmap = Bitmap.createBitmap( oLayout.getWidth(), oLayout.getHeight(), Bitmap.Config.ARGB_8888);

			Canvas oCanvas = new Canvas( m_oFullDummyBitmap );
			Paint oPaint = new Paint();
		
			oPaint.setDither( true );
			oPaint.setFlags( Paint.ANTI_ALIAS_FLAG );
		
			// Returning here leaves the counter raised and the bitmap allocated, but the dummy
			// view is not shown.
			if( m_oSurfaceView == null || m_oSurfaceView.getCurrentBitmap() == null || m_oSurfaceView.getCurrentBitmap().isRecycled() == true ) 
				return;
		
			oCanvas.drawBitmap( m_oSurfaceView.getCurrentBitmap(), nRemainWidth, nY, oPaint );
			// The dummy view is looked up once and cached.
			if( m_oDummyScreenView == null )
				m_oDummyScreenView = (ImageView)m_oActivity.findViewById( R.id.full_screen_dummy );
		
			m_oDummyScreenView.setImageBitmap( m_oFullDummyBitmap );
			m_oDummyScreenView.setVisibility( View.VISIBLE );
		}
	}
	
	/**
	 * Hides the dummy view at once, then clears the bitmap on a background thread. The clear is
	 * skipped if a show ran in between: hide reads count 3, a show makes it 4, and the thread
	 * returns, keeping the new snapshot.
	 */
	@Override
	public void onDummyViewHide() 
	{
		if( m_oDummyScreenView == null )
			m_oDummyScreenView = (ImageView)m_oActivity.findViewById( R.id.full_screen_dummy );
		
		m_oDummyScreenView.setVisibility( View.INVISIBLE );
		
		final int nShowCount;
		synchronized( m_oDummyLock )
		{
			nShowCount = m_nDummyShowCount;
		}
		new Thread(new Runnable() 
		{
			@Override
			public void run() 			
			{
				synchronized( m_oDummyLock )
				{
					if(nShowCount != m_nDummyShowCount || m_oFullDummyBitmap == null || m_oFullDummyBitmap.isRecycled())
						return;
				
					Canvas oCanvas = new Canvas(m_oFullDummyBitmap);

					Paint oPaint = new Paint();
					// CLEAR sets every pixel it draws over to transparent, so drawing the bitmap
					// onto itself empties it.
					oPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
					int layerID = oCanvas.save();
					oCanvas.drawBitmap(m_oFullDummyBitmap, 0, 0, oPaint);
					oCanvas.restoreToCount(layerID);
				}
			}
		}).start();
	}

	/**
	 * Sets only the field and the dialog's palette. The colour is neither sent to the engine nor
	 * saved.
	 */
	@Override
	public void setPenColor(int nPenColor) 
	{
		m_nPenColor = nPenColor;
		if( m_oDrawingSettingDialog != null )
			m_oDrawingSettingDialog.setColorPalette( nPenColor );
	}
	
	@Override
	public ShapeDrawingView getShapeDrawingView()
	{
		return m_oShapeDrawingView;
	}
	
	@Override
	public boolean isTableDrawingMode()
	{
		return (mIsDrawingTableMode || mIsEraseTableMode);
	}

	
	
	/**
	 * Writes "size,color," under the current tool's key and the mode under pen_type. Modes other
	 * than 2, 1, 5 and 8 only update pen_type; for example, mode 10 stores 10, and a later tablet
	 * show falls back to pen.
	 */
	private void saveCurrentState() // 현재 상태 저장용
	{
		Editor oEditor = oPreferences.edit();
		StringBuilder oSB = new StringBuilder();
		
		oSB.append( Integer.toString(m_nPenSize) );
		oSB.append( "," );
		oSB.append( Integer.toString(m_nPenColor) );
		oSB.append( "," );
		
		switch( m_nPenMode )
		{
			case 2 : // pen
				oEditor.putString( VIEWER_PENCLE_TYPE, oSB.toString() );
				break;
			case 1 : // ink
				oEditor.putString( VIEWER_INK_TYPE, oSB.toString() );
				break;
			case 5 : // highlighter
				oEditor.putString( VIEWER_HIGLIGHTER_TYPE, oSB.toString() );			
				break;
			case 8 : // ruler
				oEditor.putString( VIEWER_RULER_TYPE, oSB.toString() );
				break;
		}
		
		oEditor.putInt( VIEWER_PEN_TYPE, m_nPenMode );
		oEditor.commit();
	}
	
	private void setBackground(View oView, Drawable oDrawable)
	{
		// setBackground exists from API 16; older releases use the deprecated
		// setBackgroundDrawable.
		if( Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN )
			oView.setBackground( oDrawable );
		else
			oView.setBackgroundDrawable( oDrawable );
	}

}
