package com.veltazo.office.uxcontrol.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.veltazo.office.reader.team.R;

/**
 * Holds the dropdown panel's pages in the open editor: each page is a UiBaseRibbonDropdownFragment
 * in this fragment's child back stack. On phones the panel spans the width of the screen.
 */
public class UiDummyRibbonDropdownFragment extends Fragment {

	public static final String TAG = "UiDummyRibbonDropdownFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout frame = new FrameLayout(inflater.getContext());
		frame.setId(R.id.dropdown_container);
		int width = UiNavigationController.getInstance().getFragmentUiType() == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
		frame.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
		return frame;
	}

	/** Phone panel's close button: the panel goes down and away with all its pages. */
	public void dismissToBottomForPhoneUI() {
		UiNavigationController.getInstance().dismiss();
	}
}
