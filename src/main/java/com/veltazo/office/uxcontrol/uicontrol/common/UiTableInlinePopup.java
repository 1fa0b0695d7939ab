/*
 * Shows a small borderless popup with a center toggle and four direction buttons. It is placed
 * between two points inside an anchor view and hides itself a few seconds after it appears or
 * changes. Showing it through either showAtLocation schedules the hide runnable on a handler. The
 * center button flips between add and delete mode, swaps the icons and restarts that timer. A
 * direction tap becomes a direction code and ends in dismiss, which clears every pending handler
 * callback so an old hide cannot fire after the popup has closed.
 */
package com.veltazo.office.uxcontrol.uicontrol.common;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.veltazo.office.reader.team.R;

public class UiTableInlinePopup extends PopupWindow implements View.OnClickListener {

	/**
	 * onClick builds these codes and passes them to reviseCell; only top and left have delete
	 * variants.
	 */
	private interface BtnDirection {
		int ADD_TOP			= 1;
		int ADD_BOTTOM		= 2;
		int ADD_LEFT		= 3;
		int ADD_RIGHT		= 4;
		int DELETE_TOP		= 5;
		int DELETE_LEFT		= 6;
	}
	private ImageButton mIbCenter, mIbLeft, mIbTop, mIbRight, mIbBottom;
	
	private Handler mTablePopupHandler;
	
	/**
	 * True for add mode, false for delete mode. It sets the codes the top and left buttons produce
	 * and what updateUI shows.
	 */
	private boolean mIsPlusMode;
	
	private View.OnTouchListener mPopupTouchListener = new View.OnTouchListener() {		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			// Outside touches arrive here because of setOutsideTouchable(true); returning false
			// leaves the event unconsumed.
			case MotionEvent.ACTION_OUTSIDE:
				dismiss();
					break;
			}
			return false;
		}
	};
	
	private Runnable mHideRunnable = new Runnable() {
		@Override
		public void run() {
			dismiss();
		}
	};
	
	public UiTableInlinePopup(Context context){
		super(context);
		
		setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = inflater.inflate(R.layout.toast_menu_popup_table, null);

		rootView.setOnTouchListener(mPopupTouchListener);
		
		setContentView(rootView);
		
		// Bound to the looper of the thread running the constructor; it runs the auto-hide.
		mTablePopupHandler = new Handler();

		mIsPlusMode = true;
		
		mIbCenter = (ImageButton)rootView.findViewById(R.id.toast_popup_table_iv_center);
		mIbCenter.setOnClickListener(this);		
		
		mIbRight = (ImageButton)rootView.findViewById(R.id.toast_popup_table_iv_right);
		mIbRight.setOnClickListener(this);		
		
		mIbLeft = (ImageButton)rootView.findViewById(R.id.toast_popup_table_iv_left);
		mIbLeft.setOnClickListener(this);		
		
		mIbTop = (ImageButton)rootView.findViewById(R.id.toast_popup_table_iv_top);
		mIbTop.setOnClickListener(this);		
		
		mIbBottom = (ImageButton)rootView.findViewById(R.id.toast_popup_table_iv_bottom);
		mIbBottom.setOnClickListener(this);		
		
		setTouchable(true);
		// Not focusable, so the view underneath keeps input focus, while outside touches still
		// reach the listener that dismisses the popup.
		setFocusable(false);
		setOutsideTouchable(true);
		setBackgroundDrawable(null);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		
		// A null token removes every callback and message on this handler, including a pending
		// mHideRunnable.
		mTablePopupHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		
		// Every show, including the Point-based overload that calls this one, restarts the
		// 3-second hide timer.
		updateHideRunnable();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.toast_popup_table_iv_center) {
			mIsPlusMode = !mIsPlusMode;
			updateUI();
		} else {
			int direction = 0;
			if (id == R.id.toast_popup_table_iv_top) {
				// In delete mode top and left produce delete codes. Bottom and right always add,
				// and updateUI hides them in that mode.
				direction = mIsPlusMode ? BtnDirection.ADD_TOP : BtnDirection.DELETE_TOP;
				
			} else if (id == R.id.toast_popup_table_iv_bottom) {
				direction = BtnDirection.ADD_BOTTOM;
				
			} else if (id == R.id.toast_popup_table_iv_left) {
				direction = mIsPlusMode ? BtnDirection.ADD_LEFT : BtnDirection.DELETE_LEFT;
				
			} else if (id == R.id.toast_popup_table_iv_right) {
				direction = BtnDirection.ADD_RIGHT;
			}
			reviseCell(direction);
		}
		
	}
	
	/**
	 * Centers the popup on the midpoint of center and TopSelectedLoc, taken relative to the
	 * anchor's visible rectangle. Example: anchor top-left (0,50) and points (100,200) and
	 * (100,100) give midpoint (100,150), so an 80x40 content view goes to x=60, y=180.
	 */
	public void showAtLocation(View anchor, Point center, Point TopSelectedLoc){
		Rect anchorRect = new Rect();
		anchor.getGlobalVisibleRect(anchorRect);
		
		View contentView = getContentView();
		// Measured with UNSPECIFIED specs so its size is known before the window is shown.
		contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		Point contentSize = new Point(contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
		
		Point showLoc = new Point((center.x + TopSelectedLoc.x) / 2, (center.y + TopSelectedLoc.y) / 2);
		
		int x = anchorRect.left + showLoc.x - contentSize.x / 2;
		int y = anchorRect.top + showLoc.y - contentSize.y / 2;
		
		showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
	}
	
	private void updateUI() {
		if (mIsPlusMode) {
			mIbCenter.setImageResource(R.drawable.touch_table_center_minus_selector);
			mIbLeft.setImageResource(R.drawable.touch_table_plus_selector);
			mIbTop.setImageResource(R.drawable.touch_table_plus_selector);
			mIbRight.setVisibility(View.VISIBLE);
			mIbBottom.setVisibility(View.VISIBLE);
			
		} else {
			mIbCenter.setImageResource(R.drawable.touch_table_center_plus_selector);
			mIbLeft.setImageResource(R.drawable.touch_table_minus_selector);
			mIbTop.setImageResource(R.drawable.touch_table_minus_selector);
			mIbRight.setVisibility(View.INVISIBLE);
			mIbBottom.setVisibility(View.INVISIBLE);
		}
		
		// update() reapplies the window after the icon and visibility changes.
		update();
		updateHideRunnable();
	}
	
	private void updateHideRunnable() {
		// Removing first keeps only one pending hide, so the delay always counts from the latest
		// interaction.
		mTablePopupHandler.removeCallbacks(mHideRunnable);
		mTablePopupHandler.postDelayed(mHideRunnable, getHideTime());
	}
	
	private void reviseCell(int direction) {
		// Closing the popup also cancels the pending auto-hide through the dismiss override.
		dismiss();
	}
	
	private int getHideTime() {
		return 3 * 1000;
	}
}
