package com.veltazo.office.uxcontrol.uicontrol;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.privenex.office.common.UxDocViewerBase;
import com.veltazo.office.reader.team.R;

/**
 * Find options popup: "match case" and "whole word only". A change is written back to the find
 * callback and marks its options as changed, so the next search takes the keyword afresh.
 */
public class UiFindMenuFragment implements CompoundButton.OnCheckedChangeListener
{
	private final UxDocViewerBase mViewer;
	private final UiFindCallback mFindCallback;
	private PopupWindow mPopupWindow;
	private CheckBox mMatchCaseCheck;
	private CheckBox mWholeWordCheck;

	/**
	 * @param bReplaceMode the find bars pass false; this popup holds the find options only.
	 */
	public UiFindMenuFragment(UxDocViewerBase viewer, boolean bReplaceMode, UiFindCallback findCallback)
	{
		mViewer = viewer;
		mFindCallback = findCallback;
	}

	/** Shows the popup at the top right of anchor with the callback's current options checked. */
	public void onCreateView(View anchor, boolean bMatchCase, boolean bWholeWord)
	{
		View view = LayoutInflater.from(mViewer).inflate(R.layout.popup_find_option, null);
		mMatchCaseCheck = (CheckBox) view.findViewById(R.id.find_option_match_case);
		mWholeWordCheck = (CheckBox) view.findViewById(R.id.find_option_whole_word);
		mMatchCaseCheck.setChecked(bMatchCase);
		mWholeWordCheck.setChecked(bWholeWord);
		// Listeners are attached after the boxes are checked, so filling the popup does not mark
		// the options as changed.
		mMatchCaseCheck.setOnCheckedChangeListener(this);
		mWholeWordCheck.setOnCheckedChangeListener(this);

		// WRAP_CONTENT on both sides sizes the popup to its two check boxes.
		mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// Focusable, so the check boxes take touches and Back closes the popup.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		// a background lets a touch outside close the popup
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// END gravity measures x from the right edge, so x 0 is flush right; y is the anchor's
		// screen top, so the popup sits at the bar's height.
		mPopupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.END, 0, location[1]);
	}

	public boolean isPopupShowing()
	{
		return mPopupWindow != null && mPopupWindow.isShowing();
	}

	public void dismiss()
	{
		if (isPopupShowing())
			mPopupWindow.dismiss();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Only the two boxes have this listener, so any box other than match case is whole word.
		if (buttonView == mMatchCaseCheck)
			mFindCallback.mbMatchCase = isChecked;
		else
			mFindCallback.mbWholeWordOnly = isChecked;
		// Set on every toggle, even one back to the earlier state.
		mFindCallback.m_bSeekConfigChanged = true;
	}
}
