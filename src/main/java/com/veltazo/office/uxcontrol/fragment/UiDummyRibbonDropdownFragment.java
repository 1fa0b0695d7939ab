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
 * in this fragment's child back stack.
 */
public class UiDummyRibbonDropdownFragment extends Fragment {

	/**
	 * UiNavigationController finds the panel by this tag, so only one panel exists at a time.
	 */
	public static final String TAG = "UiDummyRibbonDropdownFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout frame = new FrameLayout(inflater.getContext());
		// Every page is put into this id, so it must match the container UiNavigationController
		// replaces into.
		frame.setId(R.id.dropdown_container);
		// On phones the panel takes the place of the ribbon at the bottom; on tablets it hangs
		// under the tab bar.
		if (UiNavigationController.getInstance().getFragmentUiType() == 0)
			frame.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		else
			frame.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
		return frame;
	}

	/** Phone panel's close button: the panel goes down and away with all its pages. */
	public void dismissToBottomForPhoneUI() {
		// Removing this fragment removes every page in its child back stack.
		UiNavigationController.getInstance().dismiss();
	}
}
