/*
 * Runs the pen-drawing toolbar shown over a document viewer. It turns button taps into numeric pen
 * modes and pushes size, color and opacity to the core engine singleton. It also hands the chosen
 * mode to the surface view's free-draw gesture detector. m_nPenMode, m_nPenSize and m_nPenColor
 * are shared state kept in step by onClick, setPenMode and the settings dialog's dismiss callback.
 * show switches engine drawing on and off, and the dummy-view pair puts a bitmap snapshot of the
 * surface on screen and later clears it.
 */
package com.veltazo.office.uxcontrol.uicontrol.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.privenex.common.objects.ShapeDrawingView;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.util.EditorUtil;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.slide.UxSlideEditorActivity;
import com.veltazo.office.uxcontrol.uicontrol.common.pendrawing.UiBaseDrawingToolbar;
import com.veltazo.office.uxcontrol.uicontrol.common.pendrawing.UiPenDrawingData;

public class UiViewerDrawingToolbar extends UiBaseDrawingToolbar implements View.OnClickListener, View.OnLongClickListener, E.EV_DOCEXTENSION_TYPE, E.EV_PEN_MODE {

	private View m_oView;
	private ImageButton m_oBtnPenButton = null;
	private ImageButton m_oBtnInkButton = null;
	private ImageButton m_oBtnHighlighterButton = null;
	private ImageButton m_oBtnRulerButton = null;
	private ImageButton m_oBtnSettingButton = null;
	private ImageButton m_oBtnLassoButton = null;	
	private ImageButton m_oBtnEraserButton = null;
	private ImageButton m_oBtnPanningButton = null;
	private ImageButton m_oBtnEraserAllButton = null;
	/**
	 * Built anew on every settings tap; the newest dialog is kept so onConfigurationChanged and
	 * setPenColor can reach it.
	 */
	private UiViewerDrawingSettingDialog m_oDrawingSettingDialog;

	private CoCoreFunctionInterface m_oCoreInterface;
	private UxSurfaceView m_oSurfaceView;

	/**
	 * Size, color and mode last pushed to the engine; the mode values set in onClick are 0, 1, 2,
	 * 5, 8, 9 and 10.
	 */
	private int m_nPenSize;        
	private int m_nPenColor;
	private int m_nPenMode; 

	public UiViewerDrawingToolbar(Activity activity) {
		super(activity);
		// init reads buttons from m_oView, so the layout must already be inflated through
		// getContentsView by the time this runs.
		init();
	}

	@Override
	public View getContentsView() {
	    // Inflated without attaching to m_oDrawingToolbar (false), so the caller decides where the
	    // view is added.
	    m_oView = LayoutInflater.from(m_oActivity).inflate(R.layout.drawing_toolbar, m_oDrawingToolbar, false);
		return m_oView;
	}

	public void init() {
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();
		// The cast requires the hosting activity to be a UxDocEditorBase.
		m_oSurfaceView = ((UxDocEditorBase)m_oActivity).getSurfaceView();

		setButtonListener();
		// Runs after the listeners are set, while m_nPenMode still holds its default 0, so the
		// stored pen data for mode 0 seeds the engine.
		initPenInfo();	
	}

	private void setButtonListener() {
		m_oBtnPenButton = (ImageButton)m_oView.findViewById(R.id.drawing_pen_type);
		m_oBtnPenButton.setOnClickListener(this);
		m_oBtnPenButton.setOnLongClickListener(this);
		m_oBtnPenButton.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				
				// Swallowing DPAD_LEFT on key-down stops keyboard focus from moving left out of
				// the first tool button.
				if(event.getAction()==KeyEvent.ACTION_DOWN){
					switch(keyCode)
					{
					case KeyEvent.KEYCODE_DPAD_LEFT:
						return true;
					}
				}
				
				return false;
			}
		});
		

		m_oBtnInkButton = (ImageButton)m_oView.findViewById(R.id.drawing_ink_type);
		m_oBtnInkButton.setOnClickListener(this);
		m_oBtnInkButton.setOnLongClickListener(this);

		m_oBtnHighlighterButton = (ImageButton)m_oView.findViewById(R.id.drawing_highlighter_type);
		m_oBtnHighlighterButton.setOnClickListener(this);
		m_oBtnHighlighterButton.setOnLongClickListener(this);

		m_oBtnRulerButton = (ImageButton)m_oView.findViewById(R.id.drawing_ruler_type);
		m_oBtnRulerButton.setOnClickListener(this);
		m_oBtnRulerButton.setOnLongClickListener(this);

		m_oBtnSettingButton = (ImageButton)m_oView.findViewById(R.id.drawing_setting);
		m_oBtnSettingButton.setOnClickListener(this);
		m_oBtnSettingButton.setOnLongClickListener(this);

		m_oBtnLassoButton = (ImageButton)m_oView.findViewById(R.id.drawing_lasso_type);
		m_oBtnLassoButton.setOnClickListener(this);
		m_oBtnLassoButton.setOnLongClickListener(this);		

		m_oBtnEraserButton = (ImageButton)m_oView.findViewById(R.id.drawing_eraser_type);
		m_oBtnEraserButton.setOnClickListener(this);
		m_oBtnEraserButton.setOnLongClickListener(this);

		m_oBtnPanningButton = (ImageButton)m_oView.findViewById(R.id.drawing_panning);
		m_oBtnPanningButton.setOnClickListener(this);
		m_oBtnPanningButton.setOnLongClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only panning clears this, so the detector receives the two-argument setPenMode with
		// false.
		boolean blIsUpdate = true;

		if (id == R.id.drawing_pen_type || id == R.id.drawing_ink_type
				|| id == R.id.drawing_highlighter_type || id == R.id.drawing_ruler_type) {
			// Pen maps to 2, ink to 1, highlighter to 5 and ruler to 8; setPenMode also loads and
			// pushes that mode's size and color.
			m_nPenMode = setPenMode(id);
		} else if (id == R.id.drawing_setting) {
			// settings are only available for pen, ink, highlighter and ruler modes
			if (m_nPenMode == 2
					|| m_nPenMode == 1
					|| m_nPenMode == 5
					|| m_nPenMode == 8) {
				showDrawingSetting(id);
				m_oBtnSettingButton.setSelected(true);
			}
			// The early return leaves button selection and the gesture detector untouched, and the
			// dialog opens only when one of the four drawing modes is active.
			return;
		} else if(id == R.id.drawing_lasso_type) {
			m_nPenMode = 9;
			// Lasso enables the engine's pen draw view with 1; panning below sets it back to 0.
			m_oCoreInterface.setPenDrawViewMode(1);
		} else if(id == R.id.drawing_eraser_type) {
			m_nPenMode = 10;
		} else if(id == R.id.drawing_panning) {
			m_nPenMode = 0;
			m_oCoreInterface.setPenDrawViewMode(0);
			blIsUpdate = false;
		}

		// Exactly one tool button ends up selected, the one whose id matched.
		setSelctedChanged(id);
		
		UxGestureDetector gestureDetector = m_oSurfaceView.getGestureDetector();
		// The mode reaches the detector only when the surface currently uses a free-draw detector;
		// otherwise only the fields and engine change.
		if(gestureDetector != null && gestureDetector instanceof UxFreeDrawGestureDetector) {
			if (blIsUpdate == true) 
				((UxFreeDrawGestureDetector)gestureDetector).setPenMode(m_nPenMode);
			else
				((UxFreeDrawGestureDetector)gestureDetector).setPenMode(m_nPenMode, false);
		}
	}

	@Override
	public void show(boolean bShow) {
		if ( m_oView != null && m_oCoreInterface != null ) {
			if ( bShow ) {
				m_oView.setVisibility(View.VISIBLE);
				// Passing 0 matches no button id, so every button is deselected before the pen tap
				// below reselects one.
				setSelctedChanged(0);
				setDrawingMode(1);
                // callOnClick goes through onClick, so opening the toolbar always starts in pen
                // mode (2) with its stored size and color.
                if(m_oBtnPenButton != null)
                    m_oBtnPenButton.callOnClick();

				ImageButton closeButton = (ImageButton)m_oView.findViewById(R.id.drawing_close);
				// The close listeners are set on each show; each call replaces the previous
				// listener rather than adding to it.
				closeButton.setOnClickListener(new View.OnClickListener() {						
					@Override
					public void onClick(View v) {
						show(false);
					}
				});

				closeButton.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						EditorUtil.showToolTip(m_oActivity, v, R.string.string_doc_close_save_confirm_Title);
						return true;
					}
				});
			} else {
				m_oView.setVisibility(View.GONE);
				// Turns engine drawing off before the dismiss listener runs, so listeners see the
				// viewer in its normal mode.
				setDrawingMode(0);
				if ( m_oDismissListener != null ) {
					m_oDismissListener.onDismiss();
				}

				sendEmptyPressEvent();
			}
		}

		// Called even when the view or core interface is null and the block above was skipped.
		super.show(bShow);
	}

	private void initPenInfo() {
	    UiPenDrawingData.init(m_oActivity);
		// If no data exists for the mode, the store is initialised again and the lookup is retried
		// once.
		UiPenDrawingData.PenData penData = UiPenDrawingData.getPenData(m_oActivity, m_nPenMode);
        if(penData == null) {
            UiPenDrawingData.init(m_oActivity);
            penData = UiPenDrawingData.getPenData(m_oActivity, m_nPenMode);
        }
		m_nPenSize  = penData.penSize;
		m_nPenColor = penData.penColor;
		
		m_oCoreInterface.setPenSize(m_nPenSize);
		m_oCoreInterface.setSlideShowPenColor(m_nPenColor);
		// Opacity is fixed at 100 for every mode; only size and color differ between tools.
		m_oCoreInterface.setSlideShowOpacity(100); // all draw pen mode are 100
	}

	private int setPenMode(int id) {
		// Each branch uses stored data for its mode when present, otherwise defaults: 24 for pen
		// and ruler, 288 for ink and highlighter, all opaque black.
		if( id == R.id.drawing_pen_type) {
			UiPenDrawingData.PenData penData = UiPenDrawingData.getPenData(m_oActivity, 2);
			if ( penData != null ) {
				m_nPenSize  = penData.penSize;
				m_nPenColor = penData.penColor;
			} else {
				m_nPenSize  = 24;
				m_nPenColor = 0xFF000000;
			}			
			m_nPenMode = 2;
		} else if( id == R.id.drawing_ink_type ) {
			UiPenDrawingData.PenData penData = UiPenDrawingData.getPenData(m_oActivity, 1);
			if ( penData != null ) {
				m_nPenSize  = penData.penSize;
				m_nPenColor = penData.penColor;
			} else {
				m_nPenSize  = 288;
				m_nPenColor = 0xFF000000;
			}    
			m_nPenMode = 1;
		} else if( id == R.id.drawing_highlighter_type ) {
			UiPenDrawingData.PenData penData = UiPenDrawingData.getPenData(m_oActivity, 5);
			if ( penData != null ) {
				m_nPenSize  = penData.penSize;
				m_nPenColor = penData.penColor;
			} else {
				m_nPenSize  = 288;
				m_nPenColor = 0xFF000000;
			}    
			m_nPenMode = 5;
		} else if( id == R.id.drawing_ruler_type ) {
			UiPenDrawingData.PenData penData = UiPenDrawingData.getPenData(m_oActivity, 8);
			if ( penData != null ) {
				m_nPenSize  = penData.penSize;
				m_nPenColor = penData.penColor;
			} else {
				m_nPenSize  = 24;
				m_nPenColor = 0xFF000000;
			}    
			m_nPenMode = 8;
		}

		// Whichever branch ran, the engine gets the resulting size and color; an id matching no
		// branch re-pushes the current values.
		m_oCoreInterface.setPenSize(m_nPenSize);
		m_oCoreInterface.setSlideShowPenColor(m_nPenColor);
		m_oCoreInterface.setSlideShowOpacity(100); // all draw pen mode are 100

		return m_nPenMode;
	}

	private void showDrawingSetting(int id) {
		// The dialog gets the current size, color and mode; the width comes from a dimension
		// resource.
		m_oDrawingSettingDialog = new UiViewerDrawingSettingDialog(m_oActivity, m_oSurfaceView, id, m_oActivity.getResources().getDimensionPixelSize(R.dimen.dialog_viewer_drawing_width), m_nPenSize, m_nPenColor, m_nPenMode, new UiViewerDrawingSettingDialog.OnDismissDialogListener() {

			@Override
			public void onDismiss(int nMode, int nPenSize, int nColor) {
				// Dismissal copies the chosen values into the fields and saves them per mode, so a
				// later setPenMode for that mode reloads them. They are not pushed to the engine
				// here.
				m_nPenSize = nPenSize;
				m_nPenColor = nColor;
				m_oBtnSettingButton.setSelected(false);
				UiPenDrawingData.setPenData(m_oActivity, nMode, m_nPenColor, m_nPenSize);
			}
		}, new UiViewerDrawingSettingDialog.OnPenStatusChangeListener() {

			@Override
			public void onChange(int mode, int size) {
			}
		});
		m_oDrawingSettingDialog.show();
	}		

	private void setSelctedChanged(int id) {
		m_oBtnPenButton.setSelected(id == R.id.drawing_pen_type);
		m_oBtnInkButton.setSelected(id == R.id.drawing_ink_type);
		m_oBtnHighlighterButton.setSelected(id == R.id.drawing_highlighter_type);
		m_oBtnRulerButton.setSelected(id == R.id.drawing_ruler_type);
		m_oBtnSettingButton.setSelected(id == R.id.drawing_setting);
		m_oBtnLassoButton.setSelected(id == R.id.drawing_lasso_type);
		m_oBtnEraserButton.setSelected(id == R.id.drawing_eraser_type);
		m_oBtnPanningButton.setSelected(id == R.id.drawing_panning);
	}

	public int getPenSize() {
		return m_nPenSize;
	}

	public int getPenColor() {
		return m_nPenColor;
	}


	@Override
	public int getPenMode() {
		return m_nPenMode;
	}


	public void onConfigurationChanged() {
		if ( m_oDrawingSettingDialog != null ) {
			m_oDrawingSettingDialog.onConfigurationChanged();
		}
	}

	/**
	 * 캔버스 그리기 활성/비활성
	 * @param nMode
	 */
	private void setDrawingMode(int nMode) {
		// Only document extension types 1, 2, 5, 18, 19 and 20 honour the requested mode; every
		// other type forces 0, so show(true) cannot enable drawing there.
		switch (m_oCoreInterface.getDocumentExtType()) {
		case 1:
		case 2:
		case 5:
		case 18:
		case 19:
		case 20:
			m_oCoreInterface.setPenDrawViewMode(nMode);
			break;
		default:
			m_oCoreInterface.setPenDrawViewMode(0);
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		int id = v.getId();
		if (id == R.id.drawing_pen_type) {
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_pendraw_pen);
		} else if (id == R.id.drawing_ink_type) {
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_pendraw_ink);
		} else if (id == R.id.drawing_setting) {
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_btn_setting);
		} else if (id == R.id.drawing_highlighter_type) {
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_pendraw_highlighter);
		} else if (id == R.id.drawing_ruler_type) {
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_pendraw_ruler);
		} else if (id == R.id.drawing_lasso_type) {
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_pendraw_lasso);
		} else if(id == R.id.drawing_eraser_type) {
			EditorUtil.showToolTip(m_oActivity, v, R.string.string_free_drawing_eraser_mode);
		} else if(id == R.id.drawing_panning) {
			EditorUtil.showToolTip(m_oActivity, v, R.string.move);
		} else if (id == R.id.drawing_shape) {
			// Shape and table ids get tooltips here although setButtonListener registers no
			// listener on such buttons.
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_shape_draw);
		} else if (id == R.id.drawing_table) {
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_table_draw);
		}
		// Always consumes the long press, even for an unlisted id, so no click follows it.
		return true;
	}

	@Override
	public void onDummyViewShow() {
		if (m_oActivity == null || m_oActivity.isFinishing())
			return;

		ViewGroup group = (ViewGroup) m_oActivity.findViewById(R.id.frame_activity_word_editor);

		// The snapshot is drawn at the toolbar height and, in the slide editor, at the slide panel
		// width, so it lines up with the live surface under the overlay.
		int nExtraOffset = getToolbarHeight();
		int verticalSlidePanelWidth = 0;

		if (m_oActivity instanceof UxSlideEditorActivity) { 
			verticalSlidePanelWidth = ((UxSlideEditorActivity) m_oActivity).getVerticalSlidePanelWidth();
		}

		synchronized (m_oDummyLock) {
			// Every show bumps the counter, and onDummyViewHide compares against it to tell
			// whether a newer snapshot has been drawn since.
			m_nDummyShowCount++;
			if (m_oFullDummyBitmap != null) {
				// The cached bitmap is reused only when it matches the frame's size; otherwise it
				// is recycled and replaced with an ARGB_8888 bitmap of the new size.
				if (m_oFullDummyBitmap.getWidth() != group.getWidth() || m_oFullDummyBitmap.getHeight() != group.getHeight()) {
					if (!m_oFullDummyBitmap.isRecycled()) {
						m_oFullDummyBitmap.recycle();
					}
					m_oFullDummyBitmap = null;
				}
			}

			if (m_oFullDummyBitmap == null) {
				m_oFullDummyBitmap = Bitmap.createBitmap(group.getWidth(), group.getHeight(), Bitmap.Config.ARGB_8888);    
			}
			Canvas canvas = new Canvas(m_oFullDummyBitmap);

			Paint paint = new Paint();
			paint.setDither(true);
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);

			// With no usable surface bitmap it returns after the count increment, leaving the
			// dummy view as it was.
			if (m_oSurfaceView == null || m_oSurfaceView.getCurrentBitmap() == null || m_oSurfaceView.getCurrentBitmap().isRecycled())
				return;

			canvas.drawBitmap(m_oSurfaceView.getCurrentBitmap(), verticalSlidePanelWidth, nExtraOffset, paint);

			if (m_oDummyScreenView == null) {
				m_oDummyScreenView = (ImageView) m_oActivity.findViewById(R.id.full_screen_dummy);
			}
		
			m_oDummyScreenView.setImageBitmap(m_oFullDummyBitmap);
			m_oDummyScreenView.setVisibility(View.VISIBLE);     
		}
		
	}

	@Override
	public void onDummyViewHide() {
		
		if (m_oDummyScreenView == null) {
			m_oDummyScreenView = (ImageView) m_oActivity.findViewById(R.id.full_screen_dummy);
		}
		// Hiding is immediate on the UI thread; clearing the bitmap's pixels is deferred to a
		// background thread.
		m_oDummyScreenView.setVisibility(View.INVISIBLE);
		
		final int nShowCount;
		synchronized (m_oDummyLock) {
			// Records the count now. If a show runs before the thread takes the lock (for example
			// count 3 here, then 4), the clear is skipped so the fresh snapshot survives.
			nShowCount = m_nDummyShowCount;
		}
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				synchronized (m_oDummyLock) {
					if (nShowCount == m_nDummyShowCount && m_oFullDummyBitmap != null && !m_oFullDummyBitmap.isRecycled()) {
						Canvas canvas = new Canvas(m_oFullDummyBitmap);
						Paint paint = new Paint();

						// Drawing the bitmap onto itself with CLEAR sets every pixel to
						// transparent while keeping the bitmap for reuse.
						PorterDuff.Mode m = PorterDuff.Mode.CLEAR;
						paint.setXfermode(new PorterDuffXfermode(m));
						final int saveCount = canvas.save();
						canvas.drawBitmap(m_oFullDummyBitmap, 0, 0, paint);
						canvas.restoreToCount(saveCount);
					}
				}
			}
		}).start();
		
	}

	@Override
	public void setPenColor(int nColor) {
		this.m_nPenColor = nColor;
		// Besides storing the color, updates the palette of the settings dialog created most
		// recently.
		m_oDrawingSettingDialog.setColorPalette(m_nPenColor);
		
	}

	@Override
	public ShapeDrawingView getShapeDrawingView() {
		return null;
	}

	private int setEraser() {
		// Returns the same value that onClick assigns for the eraser (10).
		return 10;
	}

	private int setLassoMode() {
		// Returns the same value that onClick assigns for lasso (9).
		return 9;
	}
}
