/*
 * Shows a small non-focusable popup of slide-show mode buttons (slide, pointer, pen) at the parent
 * view's screen position and reports which PenMode was chosen. initailize must run first: it
 * inflates and shows the popup, then finds the buttons and wires click, long-click and key
 * listeners, and onClick, onKey and setColor use those fields. A click maps the button id to a
 * mode through MODE_ICON_MAP, notifies the listener and dismisses the popup. A long-press shows a
 * tooltip, and setColor swaps the pointer button's icon for a drawable looked up by color.
 */
package com.veltazo.office.uxcontrol.uicontrol.slide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.privenex.util.EditorUtil;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.slide.UxSlideShowActivity.PenMode;

import java.util.HashMap;
import java.util.Map;

public class UiSlideShowModePopupWindow implements View.OnClickListener, View.OnKeyListener, View.OnLongClickListener {
	protected PopupWindow 		m_oPopupWindow;
	protected int				m_oDocType;
	protected LinearLayout  	m_oLayout;
	Activity					m_oActivity = null;
	protected OnSlideModeSelectListener	m_oListener;
	private ImageButton m_oSlideBtn;
	private ImageButton m_oPointerBtn;
	private ImageButton m_oPenBtn;

	View m_oParent = null;
	/**
	 * Only the three buttons have this object as click listener, so onClick always finds a mode
	 * here.
	 */
	private static final Map<Integer, PenMode>	MODE_ICON_MAP;
	private boolean mIsPoFormat;
	static {
		MODE_ICON_MAP = new HashMap<Integer, PenMode>();
		MODE_ICON_MAP.put(R.id.slide_btn, PenMode.VIEW);
		MODE_ICON_MAP.put(R.id.pointer_btn, PenMode.POINTER);
		MODE_ICON_MAP.put(R.id.pen_btn, PenMode.MARKER);
	}

	/**
	 * Keys must equal the ARGB value exactly; setColor uses the mapped drawable as the pointer
	 * button's image.
	 */
	public static final Map<Integer, Integer> MODE_POINT_COLOR_MAP;
	static {
		MODE_POINT_COLOR_MAP = new HashMap<Integer, Integer>();
		MODE_POINT_COLOR_MAP.put(0xffe60f0f, R.drawable.slide_btn_pointer_red_selector);
		MODE_POINT_COLOR_MAP.put(0xffffcc00, R.drawable.slide_btn_pointer_yellow_selector);
		MODE_POINT_COLOR_MAP.put(0xff44a000, R.drawable.slide_btn_pointer_green_selector);
		MODE_POINT_COLOR_MAP.put(0xff005dd1, R.drawable.slide_btn_pointer_blue_selector);
		MODE_POINT_COLOR_MAP.put(0xffa500db, R.drawable.slide_btn_pointer_violet_selector);

	}


	/**
	 * The last color given to setColor; 0 leaves the pointer icon as it is.
	 */
	private int  mPointColor;

	/**
	 * Only stores its arguments; nothing is built or shown until initailize.
	 */
	public UiSlideShowModePopupWindow(Activity activity, View parent, int nDocType, boolean isPoFormat) {
		m_oActivity = activity;
		m_oParent = parent;
		m_oDocType = nDocType;
		mIsPoFormat = isPoFormat;
	}

	public void initailize() {
		createPopupWindow();
		setEventListener();
	}

	public void setOnSlideModeSelectListener(OnSlideModeSelectListener oListener) {
		m_oListener = oListener;
	}

	@SuppressLint("InflateParams")
	private void createPopupWindow() {
		m_oLayout = (LinearLayout)View.inflate(m_oActivity, R.layout.slide_show_mode_popup, null);

        // If the window is rebuilt while the old one is showing, the old one is closed first so it
        // doesn't stay on screen.
        if (m_oPopupWindow != null && m_oPopupWindow.isShowing()) {
        	m_oPopupWindow.dismiss();
        }
        
        m_oPopupWindow = new PopupWindow(m_oLayout);

        m_oPopupWindow.setClippingEnabled(true);
		m_oPopupWindow.setOutsideTouchable(true);
		// Not focusable and no input method, so the popup doesn't take key focus or the keyboard
		// from the activity.
		m_oPopupWindow.setFocusable(false);
		m_oPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		m_oPopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		m_oPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

		// show the popup at the parent's position on screen
		int locationOnScreen[] = new int[2];
		m_oParent.getLocationOnScreen(locationOnScreen);
		// With NO_GRAVITY the offsets are absolute screen coordinates, so the popup's top left
		// corner lands on the parent's top left corner.
		m_oPopupWindow.showAtLocation(m_oParent, Gravity.NO_GRAVITY, locationOnScreen[0], locationOnScreen[1]);
	}

	private void setEventListener() {
		if (m_oLayout == null)
			return;

		m_oSlideBtn = (ImageButton) m_oLayout.findViewById(R.id.slide_btn);

		m_oPointerBtn = (ImageButton) m_oLayout.findViewById(R.id.pointer_btn);

		m_oPenBtn = (ImageButton) m_oLayout.findViewById(R.id.pen_btn);

		// The pen button is hidden for document types 39 and 40 and when isPoFormat is set,
		// leaving only the slide and pointer buttons.
		if(m_oDocType == 39 || m_oDocType == 40 || mIsPoFormat) {
			m_oPenBtn.setVisibility(View.GONE);
		}

		m_oSlideBtn.setOnClickListener(this);
		m_oPointerBtn.setOnClickListener(this);
		m_oPenBtn.setOnClickListener(this);

		m_oSlideBtn.setOnLongClickListener(this);
		m_oPointerBtn.setOnLongClickListener(this);
		m_oPenBtn.setOnLongClickListener(this);

		m_oSlideBtn.setOnKeyListener(this);

		m_oPointerBtn.setOnKeyListener(this);

		m_oPenBtn.setOnKeyListener(this);
	}

	@Override
	public void onClick(View v) {
		// The listener is optional; the popup closes either way.
		if (m_oListener != null) {
			m_oListener.OnSlideModeSelect(MODE_ICON_MAP.get(v.getId()));
		}

		m_oPopupWindow.dismiss();
	}

	public void setColor(int nColor) {
		this.mPointColor = nColor;
		if (mPointColor == 0) {
			return;
		}
		m_oPointerBtn.setImageResource(MODE_POINT_COLOR_MAP.get(this.mPointColor));
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key-up events are handled. DPAD_UP is consumed, Escape closes the popup, and any
		// other key returns false so default handling runs.
		if( event.getAction() == KeyEvent.ACTION_UP ) {
			if( keyCode == KeyEvent.KEYCODE_DPAD_UP ) {
				return true;
			}else if( keyCode == KeyEvent.KEYCODE_ESCAPE ) {
				m_oPopupWindow.dismiss();
				return true;
			}
		}

		return false;
	}

	public void onDismiss() {

		// Skips the dismiss while the activity is finishing or when the popup is missing or
		// already hidden.
		if (!m_oActivity.isFinishing() && m_oPopupWindow != null && m_oPopupWindow.isShowing())
    		m_oPopupWindow.dismiss();
    }

	@Override
	public boolean onLongClick(View v) {
		int nId = 0;

		if(v.getId() == R.id.slide_btn) {
			nId = R.string.slide_show_tooltip_Slide;
		} else if(v.getId() == R.id.pointer_btn) {
			nId = R.string.slide_show_tooltip_Pointer;
		} else if(v.getId() == R.id.pen_btn) {
			nId = R.string.slide_show_tooltip_Pen;
		}

		// Only the slide, pointer and pen buttons have tooltips; other views fall through so default
		// long-press handling still applies.
		if(0 != nId) {
			EditorUtil.showToolTip(m_oActivity, v, nId);
			return true;
		}

		return false;
	}

	/**
	 * Receives the PenMode mapped from the tapped button.
	 */
	public interface OnSlideModeSelectListener {
		void OnSlideModeSelect(PenMode oMode);
	}
}
