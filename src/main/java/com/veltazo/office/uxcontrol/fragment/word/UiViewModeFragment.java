/*
 * The list rows come from mViewModeMenu, and a row's index doubles as the mode: 0 is page view, 1
 * is mobile view. The ribbon hands its label in through sendData; both sendData and a pick in
 * onCommand refresh that label through setRibbonData, which reads the mode back from the editor.
 * isEnable ties the ribbon unit to the word editor.
 */
package com.veltazo.office.uxcontrol.fragment.word;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilaria.office.word.UxWordEditBaseActivity;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonDataAccessExtension;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

/**
 * View mode list of the word editor: page view or mobile view, the current one checked. A pick
 * switches the editor to that mode and closes the panel; the ribbon unit's label names the mode.
 * Mobile view is the word editor's own: in other editors (hwp) the unit shows page view, disabled.
 */
public class UiViewModeFragment extends UiCommonBaseFragment implements RibbonDataAccessExtension, UiUnitView.OnCommandListener {

	/** Row order: page view, then mobile view. */
	private final int[] mViewModeMenu = { R.string.string_view_mode_page, R.string.string_view_mode_mobile };

	/**
	 * Null until sendData runs; setRibbonData skips the label while it is null.
	 */
	private TextView mRibbonTextView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		boolean bMobileView = ((UxWordEditBaseActivity) UiNavigationController.getInstance().getActivity()).isMobileViewMode();
		List<UiUnit_ListControl.Item> items = new ArrayList<UiUnit_ListControl.Item>();
		for (int i = 0; i < mViewModeMenu.length; i++) {
			UiUnit_ListControl.Item item = new UiUnit_ListControl.Item(getString(mViewModeMenu[i]));
			// Row 1 is checked exactly when the editor is in mobile view: with bMobileView true,
			// row 0 gives false == true, unchecked, and row 1 gives true == true, checked.
			item.setChecked((i == 1) == bMobileView);
			items.add(item);
		}
		UiUnit_ListControl listControl = new UiUnit_ListControl(getActivity(), R.layout.ui_listview_common_item_layout, items);
		listControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		listControl.registerCommandListener(this);

		View view = inflater.inflate(R.layout.frame_fragment_container, container, false);
		((LinearLayout) view.findViewById(R.id.fragment_container)).addView(listControl.getNativeView());
		return view;
	}

	@Override
	public void onCommand(UiUnitView oSource, UiEnum.EUnitCommand eCommand, Object... values) {
		if (eCommand == UiEnum.EUnitCommand.eUC_ItemSelect) {
			((UxWordEditBaseActivity) UiNavigationController.getInstance().getActivity()).setMobileViewMode((Integer) values[0] == 1);
			// The mode is set before the label is refreshed, because setRibbonData reads the mode
			// back from the editor.
			setRibbonData();
			updateRibbonUnitState();
			UiNavigationController.getInstance().dismiss();
		}
	}

	@Override
	public boolean isEnable(RibbonCommandEvent event) {
		// Any editor other than the word editor disables the unit.
		return UiNavigationController.getInstance().getActivity() instanceof UxWordEditBaseActivity;
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_view_mode_title);
	}

	@Override
	public void sendData(RibbonCommandEvent event, Object data) {
		mRibbonTextView = (TextView) data;
		setRibbonData();
	}

	private void setRibbonData() {
		Activity activity = UiNavigationController.getInstance().getActivity();
		// In an editor that is not the word editor, the instanceof check fails, bMobileView is
		// false, and index 0 is used.
		boolean bMobileView = activity instanceof UxWordEditBaseActivity && ((UxWordEditBaseActivity) activity).isMobileViewMode();
		if (mRibbonTextView != null)
			mRibbonTextView.setText(mViewModeMenu[bMobileView ? 1 : 0]);
	}
}
