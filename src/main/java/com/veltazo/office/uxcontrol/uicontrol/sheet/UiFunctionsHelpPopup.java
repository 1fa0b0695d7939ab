/*
 * Shows a small floating help window for a spreadsheet function just below the formula edit field,
 * with a range of its text in bold and a close button. drawPopup removes any earlier popup, builds
 * a new view and adds it straight to the WindowManager, and deleteView takes it off again. In
 * INLINE_CELL_MODE the window is sized and placed only after the text view reports its real size.
 * A global-layout listener then pushes those new window parameters once enough layout passes have
 * run. m_oView is non-null exactly while a popup is attached.
 */
package com.veltazo.office.uxcontrol.uicontrol.sheet;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.akaribbon.util.RibbonUtils;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.sheet.UxSheetEditorActivity;

public class UiFunctionsHelpPopup {
	View m_oView;
	
	private ImageButton		m_oImageBtn;
	
	private UxSheetEditorActivity m_oActivity;

	private WindowManager		mWindowManager;
	private WindowManager.LayoutParams mWindowParams;			
	private TextView m_oTextView;
	
	EditText m_oInlineCellEdit;
	/**
	 * Global visible rectangle of the sheet surface view, taken once at construction.
	 */
	Rect     m_oSurfaceRect;
	/**
	 * Either DEFAULT_MODE, where the position is set once before the window is added, or
	 * INLINE_CELL_MODE, where size and position are recomputed in the text view's onSizeChanged.
	 */
	int m_nDrawMode = DEFAULT_MODE;
	
	public static final int DEFAULT_MODE = 0;
	public static final int INLINE_CELL_MODE = 1;
	
	/**
	 * Set by onSizeChanged when new window parameters are waiting to be applied, and cleared once
	 * updateViewLayout has used them.
	 */
	Boolean m_bAfterViewSizeChanged = false;
	
	/**
	 * Number of global-layout passes to wait for before the pending parameters are applied;
	 * m_nCount counts the passes.
	 */
	int m_nNumberOfViews = 2;
	int m_nCount = 0;
	
	public UiFunctionsHelpPopup(UxSheetEditorActivity activity){
		m_oActivity = activity;
		m_oInlineCellEdit = m_oActivity.getFormulaEditText();
		m_oSurfaceRect = new Rect();

		m_oActivity.getSurfaceView().getGlobalVisibleRect( m_oSurfaceRect );
	}
	
	/**
	 * Bolds characters nStart through nEnd inclusive, so nStart 4 and nEnd 6 set the span from 4
	 * to 7 and bold three characters; if nStart is greater than nEnd nothing is bold.
	 */
	public void drawPopup( String strText, int nStart, int nEnd, int nMode ) {
		// Only one popup exists at a time, so the previous window is taken off before the new one
		// is built.
		deleteView();
		m_nDrawMode = nMode;
		LayoutInflater mInflater = (LayoutInflater) m_oActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		m_oView = mInflater.inflate(R.layout.popup_function_help, null);

		LinearLayout holder_function_popup_content = (LinearLayout) m_oView
				.findViewById(R.id.holder_function_popup_content);

		// This subclass measures the popup in inline mode: with text 200 wide by 30 high and a 40
		// by 40 button, the window becomes 265 wide (200+40+25) and 45 high (button 40+5, since
		// the text is not taller). The window's top left is set to the edit field's left edge
		// minus the popup padding, and to its bottom edge.
		m_oTextView = new TextView(m_oActivity){
			@Override
			protected void onSizeChanged(int width, int height, int nOldWidth, int nOldHeight) {
				super.onSizeChanged(width, height, nOldWidth, nOldHeight);
				
				if ( m_nDrawMode != INLINE_CELL_MODE) {
					return;
				}
				
				Rect rc = new Rect();
				m_oInlineCellEdit.getGlobalVisibleRect(rc);
				
				int nImageBtnWidth = m_oImageBtn.getMeasuredWidth();
				int nImageBtnHeight = m_oImageBtn.getMeasuredHeight();

				if ( width > 0 && nImageBtnWidth > 0 ) {
					mWindowParams.width = width + nImageBtnWidth + 25;
					if ( height > nImageBtnHeight ) {
						mWindowParams.height = height + 4;
					} else {
						mWindowParams.height = nImageBtnHeight + 5;
					}
					
				}
				mWindowParams.x = rc.left-m_oView.getPaddingLeft();
				mWindowParams.y = rc.bottom;
				m_bAfterViewSizeChanged = true;
			} 
		};
		// The EDITABLE buffer type is what lets getEditableText return a buffer that the bold span
		// can be set on.
		m_oTextView.setText(strText, TextView.BufferType.EDITABLE);
		
		m_oTextView.setTextColor(m_oActivity.getResources().getColor(R.color.popup_function_help_text));
		m_oTextView.setBackgroundResource(android.R.color.transparent);
		
		
		// startIndex to be bold
		StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);

		/* Set bold text */
		if (nStart <= nEnd)
 			m_oTextView.getEditableText().setSpan(boldSpan, nStart, nEnd + 1, 0);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		params.gravity = Gravity.CENTER_VERTICAL;
		params.leftMargin = m_oActivity.getResources().getDimensionPixelOffset( R.dimen.popup_common_padding_left_right );
		
		// Index 0 places the text before any children that the inflated layout already holds.
		holder_function_popup_content.addView(m_oTextView, 0, params);

		m_oImageBtn = (ImageButton) m_oView
				.findViewById(R.id.btn_delete_popup);
		Drawable deleteDrawable = RibbonUtils.getDrawableStateList(m_oActivity, R.drawable.p7_ed_btn_close);	
		m_oImageBtn.setImageDrawable( deleteDrawable);
		
		m_oImageBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteView();
			}
		});
		
		mWindowParams = new WindowManager.LayoutParams();
		mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mWindowParams.gravity = Gravity.TOP | Gravity.LEFT;
		
		// Inline mode leaves x and y unset here because onSizeChanged fills them in once the text
		// has a size.
		if ( m_nDrawMode == DEFAULT_MODE )
		{
			Rect rc = new Rect();
			m_oInlineCellEdit.getGlobalVisibleRect(rc);
	
			mWindowParams.x = rc.left-m_oView.getPaddingLeft();
			mWindowParams.y = rc.bottom;
		}
		
		// Not focusable so typing stays in the formula field, and not touch modal so touches
		// outside the popup reach the windows behind it.
		mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		
		
		mWindowParams.format = PixelFormat.TRANSLUCENT;
		mWindowParams.windowAnimations = 0;
		mWindowManager = (WindowManager) m_oActivity
				.getSystemService(Context.WINDOW_SERVICE);
		
		
		// Counts every layout pass, but only in inline mode does it apply the parameters from
		// onSizeChanged, and only on the pass where the count reaches m_nNumberOfViews. Both the
		// flag and the counter are then reset. Exceptions from updateViewLayout are caught and
		// ignored, which leaves the popup where it was.
		m_oView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				m_nCount++;
				if ( m_nDrawMode != INLINE_CELL_MODE) {
					return;
				}
				try {
					if ( m_bAfterViewSizeChanged == true && m_nCount == m_nNumberOfViews) {
						mWindowManager.updateViewLayout(m_oView, mWindowParams);
						m_bAfterViewSizeChanged = false;
						m_nCount = 0;
						
					}
		        } catch( Exception e) {
		        }
			}
		});
		// Starts the pass count fresh for the new view before it is attached and laid out.
		m_nCount = 0;
		
		mWindowManager.addView(m_oView, mWindowParams);
	}
	
	/**
	 * Calling this with no popup shown does nothing, so the close button and drawPopup can both
	 * call it.
	 */
	public void deleteView(){
		if ( m_oView != null ) {
			mWindowManager.removeView(m_oView);
			m_oView = null;
		}
	}
	
	public boolean isShowFunctionPopup(){
		if ( m_oView != null) {
			return true;
		}
		
		return false;
	}
}
