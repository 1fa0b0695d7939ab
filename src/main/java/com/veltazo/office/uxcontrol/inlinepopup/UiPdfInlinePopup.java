/*
 * Inline popup for the PDF viewer. After the base class creates the popup, it adds a touch
 * interceptor that dismisses the popup when a press lands outside it. It places the popup by the
 * viewer object's type. canShow returns true unconditionally.
 */
package com.veltazo.office.uxcontrol.inlinepopup;

import android.view.MotionEvent;
import android.view.View;

import com.prilaria.office.viewer.UxPdfViewerActivity;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.EvViewerObjectProc;
import com.veltazo.office.uxcontrol.inlinepopup.inlineButton.UiPdfInlineButton;

public class UiPdfInlinePopup extends UiBaseInlinePopup
{

	private EvViewerObjectProc	mViewerObjectProc;

	public UiPdfInlinePopup(UxPdfViewerActivity activitiy, EvObjectProc objeectProc)
	{
		super(activitiy, objeectProc);
		mInlineButton = new UiPdfInlineButton(activitiy, mMenuClickListener);
		// The cast throws ClassCastException unless objeectProc is an EvViewerObjectProc; the
		// typed field supplies the line and rectangle anchor points.
		mViewerObjectProc = (EvViewerObjectProc)objeectProc;
	}

	@Override
	public boolean create(int inlineType)
	{
		boolean result = super.create(inlineType);
		if(result == true)
		{
			// InlinePopup이 외부영역 클릭시 dismiss 할 수 있게 
			// mMainPopup이 touch이벤트 전달 받을 수 있도록 한다
			mMainPopup.setOutsideTouchable(true);
			mMainPopup.setTouchInterceptor(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event)
				{
					// Only presses are checked. For a 300-pixel-wide popup, x = -5 or x = 301
					// dismisses it, while x = 300 counts as inside because the tests are strict.
					if(event.getAction() == MotionEvent.ACTION_DOWN)
					{
						// touch 영역이 팝업 크기보다 크거나 작지 않게하기 위해
						if(event.getX() < 0 || event.getY() < 0 || event.getX() > mMainPopup.getWidth() || event.getY() > mMainPopup.getHeight())
						{
							mMainPopup.setFocusable(false);
							mMainPopup.setTouchable(true);
							mMainPopup.setOutsideTouchable(true);
							mMainPopup.dismiss();
						}
					}
					
					// Returning false lets the press reach its normal target even after
					// dismissing.
					return false; // boolean : false : MotionEvent 가 계속 전달되어 이벤트가 처리된다.
				}
			});
		}
		return result;
	}

	@Override
	protected void onCalculatePosition()
	{
		onCalculatePosition(false);
	}
	
	@Override
	protected void onCalculatePosition(boolean fixPosition)
	{
		// Types 0 and 113 anchor at the touch point, 6 at the object location, and 9 and 19 at the
		// centre-top of a line or rectangle. Any other type goes to the base class, the only case
		// that uses fixPosition.
		switch (mViewerObjectProc.getObjectType())
		{
		case 0:
			initTouchPointPopupLocation(mViewerObjectProc.getTouchPosition());
			break;
		case 6:
			initObjectPopupLocation();
			break;
		case 9:
			initTouchPointPopupLocation(mViewerObjectProc.getLineObjectCenterTopPointion());
			break;
		case 19:
			initTouchPointPopupLocation(mViewerObjectProc.getRectObjectCenterTopPosition());
			break;
		case 113:
			initTouchPointPopupLocation(mViewerObjectProc.getTouchPosition());		
			break;
		default:
			super.onCalculatePosition(fixPosition);
			break;
		}
	}

	@Override
	protected boolean canShow()
	{
		return true;
	}

}
