package com.veltazo.office.uxcontrol.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.CommonContext;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.veltazo.office.reader.team.R;

/**
 * Shows the ribbon's dropdown panel in the open editor. Each page shown is wrapped in a
 * UiBaseRibbonDropdownFragment (title bar, back and right buttons) and pushed on the child back
 * stack of one UiDummyRibbonDropdownFragment; back pops one page, dismiss closes them all.
 * A UiCommonBaseDialogFragment is shown as its own dialog.
 */
public class UiNavigationController {

	/**
	 * Created on first use; it keeps no state of its own and reads the open editor on every call.
	 */
	private static UiNavigationController mInstance = null;

	public static UiNavigationController getInstance() {
		if (mInstance == null)
			mInstance = new UiNavigationController();
		return mInstance;
	}

	/** The open editor. */
	public UxOfficeBaseActivity getActivity() {
		Activity activity = CommonContext.getEditViewer();
		// Null when no editor is open; the panel methods then do nothing.
		return activity instanceof UxOfficeBaseActivity ? (UxOfficeBaseActivity) activity : null;
	}

	/** 0: phone, the panel spans the screen; 1: tablet popover with a back stack. */
	public int getFragmentUiType() {
		UxOfficeBaseActivity activity = getActivity();
		return activity != null && DeviceUtil.isTablet(activity) ? 1 : 0;
	}

	public void show(Fragment fragment) {
		// A dialog is shown on its own and never enters the panel's back stack.
		if (fragment instanceof UiCommonBaseDialogFragment) {
			((UiCommonBaseDialogFragment) fragment).show();
			return;
		}
		UxOfficeBaseActivity activity = getActivity();
		if (activity == null || !(fragment instanceof UiCommonBaseFragment))
			return;

		FragmentManager fm = activity.getSupportFragmentManager();
		UiDummyRibbonDropdownFragment dummy = getDummy();
		if (dummy == null) {
			dummy = new UiDummyRibbonDropdownFragment();
			// Committed at once, so the child fragment manager is usable before the page goes in.
			fm.beginTransaction().add(android.R.id.content, dummy, UiDummyRibbonDropdownFragment.TAG).commitNowAllowingStateLoss();
		}

		FragmentManager childFm = dummy.getChildFragmentManager();
		UiBaseRibbonDropdownFragment page = UiBaseRibbonDropdownFragment.newInstance(childFm);
		page.setShowingFragment((UiCommonBaseFragment) fragment);
		FragmentTransaction transaction = childFm.beginTransaction().replace(R.id.dropdown_container, page);
		// The first page is not put on the back stack, so back on it finds an empty stack and
		// closes the whole panel.
		if (childFm.findFragmentById(R.id.dropdown_container) != null)
			transaction.addToBackStack(fragment.getClass().getSimpleName());
		transaction.commitAllowingStateLoss();
		// Run now so getTopPage already finds the new page when it is resized below.
		childFm.executePendingTransactions();
		requestResizeFragment((UiCommonBaseFragment) fragment);
	}

	/** Closes the panel with all its pages. */
	public void dismiss() {
		UiDummyRibbonDropdownFragment dummy = getDummy();
		if (dummy != null)
			dummy.getFragmentManager().beginTransaction().remove(dummy).commitAllowingStateLoss();
	}

	/** Takes the top page off; the panel closes with its first page. */
	public void popBackStack() {
		UiDummyRibbonDropdownFragment dummy = getDummy();
		if (dummy == null)
			return;
		FragmentManager childFm = dummy.getChildFragmentManager();
		// An empty back stack means only the first page shows.
		if (childFm.getBackStackEntryCount() == 0) {
			dismiss();
			return;
		}
		// Popped at once, so getTopPage sees the page below before it is told it is on top again.
		childFm.popBackStackImmediate();
		UiBaseRibbonDropdownFragment top = getTopPage();
		if (top != null && top.getShowingFragment() != null)
			top.getShowingFragment().notifyResume();
	}

	/** Simple class name of the page on top, or null when the panel is closed. */
	public String getTopFragmentClassName() {
		UiBaseRibbonDropdownFragment top = getTopPage();
		if (top == null || top.getShowingFragment() == null)
			return null;
		return top.getShowingFragment().getClass().getSimpleName();
	}

	/** Sizes the panel to the page: its width from the page, its height as measured or its content. */
	public void requestResizeFragment(UiCommonBaseFragment fragment) {
		UiBaseRibbonDropdownFragment top = getTopPage();
		// Only the page on top can resize the panel; a request from a page further down is
		// ignored.
		if (top == null || top.getShowingFragment() != fragment || top.getView() == null)
			return;
		View container = top.getView().getParent() instanceof View ? (View) top.getView().getParent() : null;
		if (container != null && getFragmentUiType() != 0) {
			int width = fragment.getPopupFragmentWidthFromChild();
			// Only the phone layout keeps its full width; on tablets 320 dp becomes 640 px at
			// density 2.
			container.getLayoutParams().width = width > 0 ? (int) EditorUtil.dipToPx(container.getContext(), width) : width;
			container.requestLayout();
		}
		int height = top.getOriginalHeight();
		// A height of 0 means none was measured, so the panel wraps its content.
		top.requestResize(top.getOriginalWidth(), height != 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** The back key closes the top page of an open panel; false when no panel shows. */
	public boolean onBackPressed() {
		UiBaseRibbonDropdownFragment top = getTopPage();
		return top != null && top.onBackButtonPressed();
	}

	private UiDummyRibbonDropdownFragment getDummy() {
		UxOfficeBaseActivity activity = getActivity();
		if (activity == null)
			return null;
		Fragment dummy = activity.getSupportFragmentManager().findFragmentByTag(UiDummyRibbonDropdownFragment.TAG);
		// A holder being removed counts as closed, so a show right after dismiss builds a new one.
		return dummy instanceof UiDummyRibbonDropdownFragment && !dummy.isRemoving() ? (UiDummyRibbonDropdownFragment) dummy : null;
	}

	private UiBaseRibbonDropdownFragment getTopPage() {
		UiDummyRibbonDropdownFragment dummy = getDummy();
		if (dummy == null || !dummy.isAdded())
			return null;
		Fragment top = dummy.getChildFragmentManager().findFragmentById(R.id.dropdown_container);
		return top instanceof UiBaseRibbonDropdownFragment ? (UiBaseRibbonDropdownFragment) top : null;
	}
}
