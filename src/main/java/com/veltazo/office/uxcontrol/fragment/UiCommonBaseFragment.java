package com.veltazo.office.uxcontrol.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxOfficeBaseActivity;

/**
 * Base of every page shown in the ribbon dropdown panel. UiBaseRibbonDropdownFragment reads the
 * title, the right button style and the layout hints from it; UiNavigationController sizes the
 * panel from getPopupFragmentWidthFromChild.
 */
public class UiCommonBaseFragment extends Fragment {

	/** The panel's title; null shows an empty title. */
	public String getTitleString(Activity activity) {
		return null;
	}

	/** The page holds its own scrolling view, so the panel does not wrap it in a ScrollView. */
	public boolean doNotAddScrollView() {
		return false;
	}

	public boolean needRemoveTopBottomPadding() {
		return false;
	}

	public boolean needRemoveBottomPadding() {
		return false;
	}

	public boolean needBackFragmentHeightToZero() {
		return false;
	}

	/** The panel records its natural size once this answers true. */
	public boolean isInnerViewMeasureFinished() {
		return true;
	}

	/** Called before the panel closes from its right button. */
	public void onNavigationRightButtonClick() {
	}

	/** Called when the panel's back button takes this page off. */
	public void onDismiss() {
	}

	/** Called when the selection changed to another object of the same kind while the page shows. */
	public void onDocumentObjectChangedToSameType() {
	}

	/** Panel width in dp, or a ViewGroup.LayoutParams constant. */
	protected int getPopupFragmentWidthFromChild() {
		// A positive value is dp; a negative LayoutParams constant passes through unchanged. The
		// width applies only on tablets.
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	protected boolean needShowTitleAlways() {
		return false;
	}

	protected NavigationRightButtonStyle getNavigationRightButtonStyle() {
		return NavigationRightButtonStyle.NavigationRightButtonStyle_None;
	}

	protected boolean isShowAsActivityOnPhoneUI() {
		return false;
	}

	/** Called when the page is on top of the panel again after the page above it was popped. */
	protected void notifyResume() {
	}

	protected void updateRibbonUnitState() {
		// Does nothing when no editor is open or it is not a UxDocViewerBase.
		UxOfficeBaseActivity activity = UiNavigationController.getInstance().getActivity();
		if (activity instanceof UxDocViewerBase)
			((UxDocViewerBase) activity).getRibbonProvider().updateRibbonUnitState();
	}

	protected void setViewBackground(View view, Drawable background) {
		view.setBackground(background);
	}

	/** Whether the ribbon's unit for event can run now. */
	public boolean isEnable(RibbonCommandEvent event) {
		return true;
	}

	/** The ribbon event the page was opened for; null when opened as a sub-page. */
	protected RibbonCommandEvent mRibbonCommandEvent;

	/** The ribbon unit's label for event. */
	public String getTitle(RibbonCommandEvent event) {
		return null;
	}

	/** A ribbon command sent to the page; a page that handles none answers false. */
	public boolean execute(com.privenex.akaribbon.rule.RibbonCommandCategory oCategory, RibbonCommandEvent nCommandId, Object... arrValue) {
		// arrValue holds the command's arguments, in an order each command defines.
		return false;
	}
}
