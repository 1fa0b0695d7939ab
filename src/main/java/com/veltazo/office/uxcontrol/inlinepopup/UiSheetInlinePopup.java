/*
 * Inline popup for the sheet editor. create rejects position -1, builds the popup through the base
 * class, then installs a touch interceptor that dismisses it on a press outside its bounds. Object
 * placement moves the object rectangle into screen coordinates, then puts the popup below the
 * object, above it, or over its centre. Showing the more popup also hides the keyboard.
 */
package com.veltazo.office.uxcontrol.inlinepopup;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.privenex.office.common.EvObjectProc;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.sheet.UxSheetCoreStatusHelper;
import com.veltazo.office.sheet.UxSheetEditorActivity;
import com.veltazo.office.uxcontrol.inlinepopup.inlineButton.UiSheetInlineButton;

public class UiSheetInlinePopup extends UiBaseInlinePopup
{
	public UiSheetInlinePopup(UxSheetEditorActivity activitiy, EvObjectProc objeectProc)
	{
        super(activitiy, objeectProc);
		mInlineButton = new UiSheetInlineButton(activitiy, mMenuClickListener);
	}

	@Override
	public boolean create(int position)
	{
		if (position == -1)
			return false;

		UxSheetCoreStatusHelper coreStatusHelper = (UxSheetCoreStatusHelper) ((UxSheetEditorActivity) mActivity).getToolBarUpdater();
		
    	// A false result returns before the interceptor is installed, so only a popup the base
    	// class created gets one.
    	boolean result = super.create(position);

    	if(result == false)
    		return false;
    	
		// InlinePopup이 외부영역 클릭시 dismiss 할 수 있게 
		// mMainPopup이 touch이벤트 전달 받을 수 있도록 한다
		mMainPopup.setOutsideTouchable(true);
		mMainPopup.setTouchInterceptor(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				// The strict comparisons mean a press exactly on the right or bottom edge does not
				// dismiss.
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					// touch 영역이 팝업 크기보다 크거나 작지 않게하기 위해
					if(event.getX() < 0 || event.getY() < 0 || // Out of boundary
							event.getX() > mMainPopup.getWidth() || // Out of boundary
							event.getY() > mMainPopup.getHeight()) // Out of boundary
					{
						mMainPopup.setFocusable(false);
						mMainPopup.setTouchable(true);
						mMainPopup.setOutsideTouchable(true);
						mMainPopup.dismiss();
					}
				}
				return false; // Pass-through
			}
		});

		return true;
	}


	@Override
	protected void showMorePopup()
	{
		super.showMorePopup();
		// Hide the IME when the more popup is shown.
		((UxSheetEditorActivity)mActivity).showIme(false);
	}

	@Override
	protected void initObjectPopupLocation()
	{
		Rect objectRect = mObjectProc.getActuallObjectRect();
		// A null rectangle returns at once and leaves the popup areas unchanged.
		if (objectRect == null)
			return;

		RelativeLayout holder = (RelativeLayout) mActivity.findViewById(R.id.holder_layout_word_document_view);
		int[] coordinate = new int[2];
		holder.getLocationOnScreen(coordinate);
		Rect holderRect = new Rect(coordinate[0], coordinate[1], coordinate[0] + holder.getWidth(), coordinate[1] + holder.getHeight());

		// Moves the object from holder-relative to screen coordinates so it can be compared with
		// holderRect.
		objectRect.offset(holderRect.left, holderRect.top);

		Rect potentialPopupRect = calcScreenArea(holderRect.left, holderRect.top);
		// Height of both popups stacked with their spacing; for example, 100 + 60 + 10 = 170.
		int characterPopupHeight = mMainPopupArea.height() + mMorePopupArea.height() + mPopupVerticalSpacing;
		int characterPopupWidth = Math.max(mMainPopupArea.width(), mMorePopupArea.width());

		// Room below the object
		if (objectRect.bottom <= (holderRect.bottom - characterPopupHeight)) {
			// With holderRect.bottom at 1200 and that 170 height, an object whose bottom is at
			// most 1030 takes this downward branch.
			initDownwardPopupLocation(objectRect, potentialPopupRect, holderRect);
			// Chart and image objects get an extra top margin
			if (mObjectProc.getObjectType() == 12
					|| mObjectProc.getObjectType() == 11) {
				// Top and bottom move by the same dimension, so the main popup shifts down without
				// changing height.
				mMainPopupArea.top += mActivity.getResources().getDimensionPixelSize(R.dimen.sheet_header_selected_inlinepopup_topmargin);
				mMainPopupArea.bottom += mActivity.getResources().getDimensionPixelSize(R.dimen.sheet_header_selected_inlinepopup_topmargin);
			}
		// Room above the object
		} else if (objectRect.top >= characterPopupHeight)	{
		    // Reached when the object's screen top is at least the stacked height, for example 170
		    // or more.
		    initUpwardPopupLocation(objectRect, potentialPopupRect);
		} else {
			// Neither side has room, so the popup is placed over the object's centre.
			initPopupCenterLocation(objectRect, potentialPopupRect);
			// Chart and image objects get an extra top margin
			if (mObjectProc.getObjectType() == 12
					|| mObjectProc.getObjectType() == 11) {
				mMainPopupArea.top += mActivity.getResources().getDimensionPixelSize(R.dimen.sheet_header_selected_inlinepopup_topmargin);
				mMainPopupArea.bottom += mActivity.getResources().getDimensionPixelSize(R.dimen.sheet_header_selected_inlinepopup_topmargin);
			}
		}
	}
}
