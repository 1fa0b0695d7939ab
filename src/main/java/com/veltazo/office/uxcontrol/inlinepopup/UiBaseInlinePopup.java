package com.veltazo.office.uxcontrol.inlinepopup;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.EV;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.inlinepopup.inlineButton.UiInlineButton;
import com.veltazo.office.uxcontrol.inlinepopup.inlineFunction.PopupController;
import com.veltazo.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;

/**
 * Context popup over the document: a row of function buttons (the subclass's mInlineButton),
 * placed at the touch point, the caret or the selected object. Buttons beyond the first
 * MAX_MAIN_BUTTONS go to a second (more) popup under it. A tap runs the function through the
 * PopupController.
 */
public class UiBaseInlinePopup
{
	/**
	 * With more than 5 functions, the main popup keeps the first 5 and adds a more button. For
	 * example, 8 functions give 5 buttons plus more, and the other 3 go to the more popup.
	 */
	private static final int MAX_MAIN_BUTTONS = 5;

	protected UxDocViewerBase mActivity;
	protected EvObjectProc mObjectProc;
	protected UiInlineButton mInlineButton;
	protected PopupWindow mMainPopup;
	protected PopupWindow mMorePopup;
	// size of the popups after create, screen position of the main popup after onCalculatePosition
	protected Rect mMainPopupArea = new Rect();
	protected Rect mMorePopupArea = new Rect();
	protected int mPopupVerticalSpacing;
	private PopupController mPopupController;
	private boolean mClicked = false;

	protected View.OnClickListener mMenuClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The popup is marked clicked and hidden before the function runs. show clears the
			// flag again.
			setClicked(true);
			hide();
			// The tag is the FunctionType that UiInlineButton set on the button.
			mPopupController.excute((UiInlineFunction.FunctionType) v.getTag(), mInlineButton.getInlineId());
		}
	};

	private View.OnClickListener mMoreClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			showMorePopup();
		}
	};

	public UiBaseInlinePopup(UxDocViewerBase activity, EvObjectProc objectProc)
	{
		mActivity = activity;
		mObjectProc = objectProc;
		mPopupController = new PopupController(activity);
		mPopupVerticalSpacing = activity.getResources().getDimensionPixelSize(R.dimen.inline_popup_vertical_spacing);
	}

	/**
	 * @param inlineType ordinal of UiInlineFunction.InlineType
	 * @return false when no function is shown for it
	 */
	public boolean create(int inlineType)
	{
		// Drops the previous popups first, so an earlier more popup never lingers. mMorePopup
		// stays null when all buttons fit.
		finish();
		LinearLayout buttons = mInlineButton.createButtons(inlineType);
		// No function is shown for this type. The old popups are already gone, so show does
		// nothing.
		if (buttons == null)
			return false;

		LinearLayout more = null;
		if (buttons.getChildCount() > MAX_MAIN_BUTTONS)
		{
			more = new LinearLayout(mActivity);
			while (buttons.getChildCount() > MAX_MAIN_BUTTONS)
			{
				// The index is always MAX_MAIN_BUTTONS, because each removal shifts the later
				// buttons down. They reach the more popup in their original order.
				View button = buttons.getChildAt(MAX_MAIN_BUTTONS);
				buttons.removeViewAt(MAX_MAIN_BUTTONS);
				more.addView(button);
			}
			Button moreButton = new Button(mActivity);
			moreButton.setText(R.string.inline_more);
			moreButton.setOnClickListener(mMoreClickListener);
			buttons.addView(moreButton);
			mMorePopup = createPopupWindow(more, mMorePopupArea);
		}
		else
			mMorePopupArea.setEmpty();
		mMainPopup = createPopupWindow(buttons, mMainPopupArea);
		return true;
	}

	private PopupWindow createPopupWindow(View content, Rect area)
	{
		// The content is measured unconstrained, so area holds its natural size. Placement needs
		// that size before the popup is shown.
		content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		area.set(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
		// Not focusable, so the popup does not take focus from the document view.
		PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		popup.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mActivity, R.color.inline_popup_bg)));
		return popup;
	}

	/**
	 * @param hideAndSetState true: only place the popup and keep it hidden
	 */
	public void show(boolean showAnimation, boolean hideAndSetState)
	{
		if (mMainPopup == null || !canShow())
			return;
		mClicked = false;
		// The position is computed even when the popup stays hidden, so mMainPopupArea always
		// holds the latest screen place.
		onCalculatePosition();
		if (hideAndSetState)
		{
			hide();
			return;
		}
		mMainPopup.setAnimationStyle(showAnimation ? android.R.style.Animation_Dialog : 0);
		if (mMainPopup.isShowing())
			mMainPopup.update(mMainPopupArea.left, mMainPopupArea.top, -1, -1);
		else
			mMainPopup.showAtLocation(mActivity.getSurfaceView(), Gravity.NO_GRAVITY, mMainPopupArea.left, mMainPopupArea.top);
	}

	public void hide()
	{
		if (mMorePopup != null && mMorePopup.isShowing())
			mMorePopup.dismiss();
		if (mMainPopup != null && mMainPopup.isShowing())
			mMainPopup.dismiss();
	}

	public void finish()
	{
		hide();
		// After finish, show does nothing until create builds new popups.
		mMainPopup = null;
		mMorePopup = null;
	}

	public boolean isShow()
	{
		return mMainPopup != null && mMainPopup.isShowing();
	}

	public boolean isClicked()
	{
		return mClicked;
	}

	public void setClicked(boolean click)
	{
		mClicked = click;
	}

	/** Enables or disables the shown button of the function with ordinal state. */
	public void enableObjectState(int state, boolean enable)
	{
		// state must be a FunctionType ordinal, or this throws ArrayIndexOutOfBoundsException. A
		// function with no shown button is skipped.
		Object tag = UiInlineFunction.FunctionType.values()[state];
		for (PopupWindow popup : new PopupWindow[] { mMainPopup, mMorePopup })
		{
			View button = popup == null ? null : popup.getContentView().findViewWithTag(tag);
			if (button != null)
				button.setEnabled(enable);
		}
	}

	/** The popup is shown only over a document view that is on screen. */
	protected boolean canShow()
	{
		// Without a window token the surface view is not attached to a window, and showAtLocation
		// needs one.
		return !mActivity.isFinishing() && mActivity.getSurfaceView() != null && mActivity.getSurfaceView().getWindowToken() != null;
	}

	protected void onCalculatePosition()
	{
		onCalculatePosition(false);
	}

	/**
	 * @param fixPosition true: at the touch point whatever is selected
	 */
	protected void onCalculatePosition(boolean fixPosition)
	{
		// A non-zero object type places the popup at the object's rect. Type 0, or fixPosition,
		// places it at the touch point.
		if (!fixPosition && mObjectProc.getObjectType() != 0)
			initObjectPopupLocation();
		else
			initTouchPointPopupLocation(mObjectProc.getTouchPosition());
	}

	/** @param point in document view coordinates */
	protected void initTouchPointPopupLocation(Point point)
	{
		initAnchorPopupLocation(new Rect(point.x, point.y, point.x, point.y));
	}

	protected void initCaretPopupLocation(EV.CARET_INFO caretInfo)
	{
		initAnchorPopupLocation(new Rect(caretInfo.nX, caretInfo.nY, caretInfo.nX + caretInfo.nWidth, caretInfo.nY + caretInfo.nHeight));
	}

	protected void initObjectPopupLocation()
	{
		initAnchorPopupLocation(new Rect(mObjectProc.getActuallObjectRect()));
	}

	/** Above the anchor when there is room, else below it, else centred on it. */
	private void initAnchorPopupLocation(Rect anchor)
	{
		Rect holderRect = getHolderRect();
		// The anchor arrives in document view coordinates. It is moved to screen coordinates, the
		// same space as holderRect.
		anchor.offset(holderRect.left, holderRect.top);
		Rect potentialPopupRect = calcScreenArea(holderRect.left, holderRect.top);
		// Above needs room for both popups and their spacing. For example, main 100, spacing 10
		// and more 60 need 180 px between the anchor top and the view top.
		if (anchor.top - holderRect.top >= getPopupsHeight())
			initUpwardPopupLocation(anchor, potentialPopupRect);
		else if (anchor.bottom <= holderRect.bottom - getPopupsHeight())
			initDownwardPopupLocation(anchor, potentialPopupRect, holderRect);
		else
			initPopupCenterLocation(anchor, potentialPopupRect);
	}

	private int getPopupsHeight()
	{
		// Main height plus spacing, plus the more height and another spacing when a more popup
		// exists. For example, 100 + 10 + 60 + 10 = 180.
		return mMainPopupArea.height() + mPopupVerticalSpacing + (mMorePopupArea.isEmpty() ? 0 : mMorePopupArea.height() + mPopupVerticalSpacing);
	}

	/** @return the document view's area on screen */
	private Rect getHolderRect()
	{
		View view = mActivity.getSurfaceView();
		int[] coordinate = new int[2];
		view.getLocationOnScreen(coordinate);
		return new Rect(coordinate[0], coordinate[1], coordinate[0] + view.getWidth(), coordinate[1] + view.getHeight());
	}

	/** @return the main popup's area if its top left corner were at left, top */
	protected Rect calcScreenArea(int left, int top)
	{
		return new Rect(left, top, left + mMainPopupArea.width(), top + mMainPopupArea.height());
	}

	protected void initDownwardPopupLocation(Rect objectRect, Rect potentialPopupRect, Rect holderRect)
	{
		potentialPopupRect.offsetTo(objectRect.centerX() - potentialPopupRect.width() / 2, objectRect.bottom + mPopupVerticalSpacing);
		setMainPopupArea(potentialPopupRect);
	}

	protected void initUpwardPopupLocation(Rect objectRect, Rect potentialPopupRect)
	{
		// The top is anchor top minus the full height, so a more popup placed under the main one
		// ends one spacing above the anchor.
		potentialPopupRect.offsetTo(objectRect.centerX() - potentialPopupRect.width() / 2, objectRect.top - getPopupsHeight());
		setMainPopupArea(potentialPopupRect);
	}

	protected void initPopupCenterLocation(Rect objectRect, Rect potentialPopupRect)
	{
		// Neither above nor below fits, so the popup covers the anchor's centre.
		potentialPopupRect.offsetTo(objectRect.centerX() - potentialPopupRect.width() / 2, objectRect.centerY() - potentialPopupRect.height() / 2);
		setMainPopupArea(potentialPopupRect);
	}

	// kept inside the document view horizontally
	private void setMainPopupArea(Rect popupRect)
	{
		// Only the horizontal position is clamped. A popup wider than the view ends up aligned to
		// its left edge, because that shift runs last.
		Rect holderRect = getHolderRect();
		if (popupRect.right > holderRect.right)
			popupRect.offset(holderRect.right - popupRect.right, 0);
		if (popupRect.left < holderRect.left)
			popupRect.offset(holderRect.left - popupRect.left, 0);
		mMainPopupArea.set(popupRect);
	}

	/** Shows the functions that did not fit in the main popup under it. */
	protected void showMorePopup()
	{
		if (mMorePopup == null || mMorePopup.isShowing())
			return;
		// Left-aligned, one spacing below the main popup. This relies on show having set
		// mMainPopupArea first.
		mMorePopupArea.offsetTo(mMainPopupArea.left, mMainPopupArea.bottom + mPopupVerticalSpacing);
		mMorePopup.showAtLocation(mActivity.getSurfaceView(), Gravity.NO_GRAVITY, mMorePopupArea.left, mMorePopupArea.top);
	}
}
