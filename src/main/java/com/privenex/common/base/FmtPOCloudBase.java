package com.privenex.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FmtPOCloudBase extends Fragment {

	protected Activity mActivity;
	protected UIControllerChannel mUIController;
	protected boolean mRecreate;
	protected Bundle mActivitySavedInstanceState;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = getActivity();
	}

	public UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment) {
		// The host activity must extend ActPoAppCompatBase, or the cast throws. Before attach,
		// getActivity() is null.
		return ((ActPoAppCompatBase) getActivity()).onFragmentBinded(tag, fragment);
	}

	public void onFragmentUnbinded(String tag, FmtPOCloudBase fragment) {
		((ActPoAppCompatBase) getActivity()).onFragmentUnbinded(tag, fragment);
	}

	/**
	 * false leaves the back press to the caller.
	 */
	public boolean onBackPressed() {
		return false;
	}

	public void onNavigatorSlide(float slideOffset) {
	}

	public void onNavigatorOpened() {
	}

	public void onNavigatorClosed() {
	}

	public void onActivitySavedInstanceState(Bundle outState) {
	}

	/**
	 * Only stores the bundle, which may be null.
	 */
	public void OnRestoreActivitySavedInstanceState(Bundle savedInstanceState) {
		mActivitySavedInstanceState = savedInstanceState;
	}
}
