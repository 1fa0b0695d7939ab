/*
 * Provides a drawing toolbar for the document editor that offers table, shape and panning buttons
 * and tells the core engine which pen draw view mode to use. The content view is inflated first;
 * the constructor then runs init, which binds the buttons. Button clicks update the stored pen
 * mode, the selection highlight and any free-draw gesture detector on the surface view. Showing or
 * hiding the toolbar switches the engine's pen view mode. A pair of methods puts a snapshot of the
 * surface over the editor and clears it later, guarded by a shared lock and a show counter.
 */
package com.veltazo.office.uxcontrol.uicontrol.common;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.facebook.R;
import com.privenex.common.objects.ShapeDrawingView;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.util.EditorUtil;
import com.veltazo.office.slide.UxSlideEditorActivity;
import com.veltazo.office.uxcontrol.uicontrol.common.pendrawing.UiBaseDrawingToolbar;

/**
 * Listens to its own buttons for clicks and long clicks.
 */
public class UiHwpDrawingToolbar extends UiBaseDrawingToolbar implements
		View.OnClickListener, View.OnLongClickListener, E.EV_DOCEXTENSION_TYPE, E.EV_PEN_MODE {

	/**
	 * Engine singleton; show skips all view and mode work while this is null.
	 */
	private CoCoreFunctionInterface	m_oCoreInterface;
	
	private ImageButton				m_oBtnDrawingTableButton;
	private ImageButton				m_oBtnDrawingShapeButton;
	private ImageButton				m_oBtnPanningButton;
	
	private UxSurfaceView			m_oSurfaceView;
	protected ShapeDrawingView		m_oShapeDrawingView;

	/**
	 * Changed only by the panning click (to 0) and returned from getPenMode.
	 */
	private int						m_nPenMode;
	private View					m_oView;
	
	SharedPreferences oPreferences;
	
	public UiHwpDrawingToolbar(Activity activity) {
		super(activity);
		init();
	}

	@Override
	public View getContentsView() {
		m_oView = LayoutInflater.from(m_oActivity).inflate(com.veltazo.office.reader.team.R.layout.drawing_toolbar_hwp, m_oDrawingToolbar, false);
		return m_oView;
	}
	
	/**
	 * Needs m_oView to be already inflated by getContentsView, or the findViewById calls in
	 * setButtonListener dereference null.
	 */
	public void init() {
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();
		m_oSurfaceView = ((UxDocEditorBase)m_oActivity).getSurfaceView();
		setButtonListener();
		oPreferences = PreferenceManager.getDefaultSharedPreferences(m_oActivity);
	}
	
	/**
	 * Only the panning button gets a long-click listener, so onLongClick is reached through it
	 * alone.
	 */
	private void setButtonListener() {

		m_oBtnPanningButton = (ImageButton)m_oView.findViewById(com.veltazo.office.reader.team.R.id.drawing_panning);
		m_oBtnPanningButton.setOnClickListener(this);
		m_oBtnPanningButton.setOnLongClickListener(this);

		m_oBtnDrawingTableButton = (ImageButton)m_oView.findViewById(com.veltazo.office.reader.team.R.id.drawing_table);
		m_oBtnDrawingTableButton.setOnClickListener(this);

		m_oBtnDrawingShapeButton = (ImageButton)m_oView.findViewById(com.veltazo.office.reader.team.R.id.drawing_shape);
		m_oBtnDrawingShapeButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		int nClickID = v.getId();
		// True asks the free-draw detector for the plain setPenMode call; panning clears it to use
		// the two-argument form with false.
		boolean bGesture = true;
		
		if( nClickID == com.veltazo.office.reader.team.R.id.drawing_panning) {
			m_nPenMode = 0;
			m_oCoreInterface.setPenDrawViewMode(m_nPenMode);
			((UxDocEditorBase)m_oActivity).setGestureDetector(UxDocViewerBase.GestureStatus.Panning);
			bGesture = false;
		}
		
		// Selection is updated for every clicked id, so exactly the clicked button of the three
		// ends up highlighted.
		setSelctedChanged(nClickID);
		UxGestureDetector oGestureDetector = m_oSurfaceView.getGestureDetector();
		// Only a free-draw detector takes the pen mode; other detector types are left untouched.
		if(oGestureDetector != null && oGestureDetector instanceof UxFreeDrawGestureDetector) {
			if(bGesture)
				((UxFreeDrawGestureDetector)oGestureDetector).setPenMode(m_nPenMode);
			else
				((UxFreeDrawGestureDetector)oGestureDetector).setPenMode(m_nPenMode, false);
		}
	}

	@Override
	public void show(boolean bShow) {
		
		if(m_oView != null && m_oCoreInterface != null) {
			if(bShow) {
				m_oView.setVisibility(View.VISIBLE);
				// The panning click right after this resets the engine pen view mode to 0, so the
				// toolbar opens with panning selected.
				setDrawingMode(1);
				
				if(m_oBtnPanningButton != null)
					m_oBtnPanningButton.callOnClick();
				
				// close button
				ImageButton btn_close = (ImageButton) m_oView.findViewById(com.veltazo.office.reader.team.R.id.drawing_close);
				// The close listeners are set again on every show, replacing the previous ones.
				btn_close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						show(false);
					}
				});
				btn_close.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						EditorUtil.showToolTip(m_oActivity, v, com.veltazo.office.reader.team.R.string.string_doc_close_save_confirm_Title);
						return true;
					}
				});
			} else {
				m_oView.setVisibility(View.GONE);
				setDrawingMode(0);
				if(m_oDismissListener != null)
					m_oDismissListener.onDismiss();
				// Runs after the dismiss listener has been told of the hide.
				this.sendEmptyPressEvent();
			}
		}
		// Runs whether or not the view and engine were available.
		super.show(bShow);
	}
	
	private void setSelctedChanged(int nId) {
		m_oBtnDrawingTableButton.setSelected( nId == com.veltazo.office.reader.team.R.id.drawing_table ? true : false);
		m_oBtnDrawingShapeButton.setSelected( nId == com.veltazo.office.reader.team.R.id.drawing_shape ? true : false);
		m_oBtnPanningButton.setSelected( nId == com.veltazo.office.reader.team.R.id.drawing_panning ? true : false);
	}
	
	@Override
	public int getPenMode() {
		return m_nPenMode;
	}
	
	@Override
	public void setPenColor(int nPenColor) {
	}
	
	/**
	 * Only the listed extension types take nMode; any other type is forced to 0, so with type 5
	 * and nMode 1 the engine gets 1, with type 4 it gets 0.
	 */
	private void setDrawingMode(int nMode) {
		int docType = m_oCoreInterface.getDocumentExtType();
		switch(docType)
		{
		case 1:
		case 2:
		case 3:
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
		
		int nId = v.getId();
		if (nId == com.veltazo.office.reader.team.R.id.drawing_table )
			EditorUtil.showToolTip(m_oActivity, v, com.veltazo.office.reader.team.R.string.cm_action_bar_table_draw);
		else if (nId == com.veltazo.office.reader.team.R.id.drawing_shape )
			EditorUtil.showToolTip(m_oActivity, v, com.veltazo.office.reader.team.R.string.cm_action_bar_shape_draw);
		else if (nId == com.veltazo.office.reader.team.R.id.drawing_lasso_type )
			EditorUtil.showToolTip(m_oActivity, v, com.veltazo.office.reader.team.R.string.cm_action_bar_pendraw_lasso);
		
		// Returns true even for ids with no tooltip, so the long click is always consumed.
		return true;
	}
	
	@Override
	public void onDummyViewShow() {
		
		if (m_oActivity == null || m_oActivity.isFinishing())
			return;
		
		ViewGroup layout = ((ViewGroup)m_oActivity.findViewById ( com.veltazo.office.reader.team.R.id.frame_activity_word_editor));
		
		int nToolbarHeight = getToolbarHeight();
		int nSlidePanelWidth = 0;
		// The slide editor's vertical panel width shifts the snapshot right; other activities use
		// 0.
		if ( m_oActivity instanceof UxSlideEditorActivity ) {
			UxSlideEditorActivity a_activity = (UxSlideEditorActivity)m_oActivity;
			nSlidePanelWidth = a_activity.getVerticalSlidePanelWidth();
		}
		
		synchronized (m_oDummyLock) {
			// Each show raises the counter so a pending clear from an earlier hide can see that it
			// is stale.
			m_nDummyShowCount++;
			// The cached bitmap is reused only if it matches the layout size; a 1080x1800 bitmap
			// under a 1080x1920 layout is recycled and recreated.
			if (m_oFullDummyBitmap != null && (m_oFullDummyBitmap.getWidth() != layout.getWidth() || m_oFullDummyBitmap.getHeight() != layout.getHeight())) {
				if ( !m_oFullDummyBitmap.isRecycled() )
					m_oFullDummyBitmap.recycle();
				m_oFullDummyBitmap = null;
			}
			
			if (m_oFullDummyBitmap == null)
				m_oFullDummyBitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
			
			Canvas dummyCanvas = new Canvas(m_oFullDummyBitmap);
			Paint paint = new Paint();
			paint.setDither(true);
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);
			if (m_oSurfaceView != null && m_oSurfaceView.getCurrentBitmap() != null && !m_oSurfaceView.getCurrentBitmap().isRecycled()) {
				// The surface image is placed below the toolbar and beside the slide panel,
				// matching where the surface sits in the layout.
				dummyCanvas.drawBitmap(m_oSurfaceView.getCurrentBitmap(), nSlidePanelWidth, nToolbarHeight, paint);
				if (m_oDummyScreenView == null)
					m_oDummyScreenView = (ImageView) m_oActivity.findViewById(com.veltazo.office.reader.team.R.id.full_screen_dummy);
				
				m_oDummyScreenView.setImageBitmap(m_oFullDummyBitmap);
				m_oDummyScreenView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onDummyViewHide() {
		if (m_oDummyScreenView == null)
			m_oDummyScreenView = (ImageView) m_oActivity.findViewById(com.veltazo.office.reader.team.R.id.full_screen_dummy);
		// The overlay is hidden at once on the calling thread, and the bitmap is cleared later off
		// it.
		m_oDummyScreenView.setVisibility(View.INVISIBLE);
		
		final int nShowCount;
		synchronized (m_oDummyLock) {
			nShowCount = m_nDummyShowCount;
		}
		Thread task = new Thread(new Runnable() {
			
			@Override
			public void run() {
				synchronized (m_oDummyLock) {
					// Skips the clear if a show ran after this hide, so a fresh snapshot is not
					// wiped.
					if(nShowCount != m_nDummyShowCount || m_oFullDummyBitmap == null || m_oFullDummyBitmap.isRecycled())
						return;
					
					Canvas dummyCanvas = new Canvas(m_oFullDummyBitmap);
					Paint paint = new Paint();
					// CLEAR transfer mode erases every pixel it draws over, so drawing the bitmap
					// onto itself blanks it.
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
					int nAction = dummyCanvas.save();
					dummyCanvas.drawBitmap(m_oFullDummyBitmap, 0, 0, paint);
					dummyCanvas.restoreToCount(nAction);
				}
			}
		});
		task.start();
	}
	

	@Override
	public ShapeDrawingView getShapeDrawingView() {
		return m_oShapeDrawingView;
	}
}
