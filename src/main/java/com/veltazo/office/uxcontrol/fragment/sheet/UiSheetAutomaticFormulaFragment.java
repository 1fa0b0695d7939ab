/*
 * Shows the automatic_formulas string array as a popover list and asks the engine to insert the
 * chosen function as an automatic formula. A click passes the row position to
 * onAutomaticFormulaItemClick, which maps it to the engine's function number, calls setAutoFormula
 * for a known position, logs an error otherwise, and then dismisses the navigation popup.
 */
package com.veltazo.office.uxcontrol.fragment.sheet;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.privenex.common.CoLog;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;

public class UiSheetAutomaticFormulaFragment extends UiCommonBaseFragment implements E.EV_SHEET_FUNCTION{

	private static final String LOG_CAT_TAG = "UiSheetAutomaticFormulaFragment";
	
	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_sheet_contextmenu_insert_function);
	}
	
	@Override
	public @Nullable View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.popover_dropdown_list, null);
		// Row order follows the automatic_formulas array, and the positions in
		// onAutomaticFormulaItemClick depend on that order.
		String[] strings = getActivity().getResources().getStringArray(R.array.automatic_formulas);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.popover_dropdown_list_item, R.id.tv_popover_dropdown_list, strings);
		ListView listView = (ListView) view.findViewById(R.id.lv_popover_dropdown);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onAutomaticFormulaItemClick(position);
			}
		});
		return view;
	}
	
	protected void onAutomaticFormulaItemClick(int position) {
		CoLog.d(LOG_CAT_TAG, "onAutomaticFormulaItemClick: position = "+position);
		
		// maps the list position to the engine's function number
		int functionNum = -1;
		// Same table as the menu in UiSheetAutoSumFragment: e.g. position 1 sends 3 and position 3
		// sends 1.
		switch(position) {
		case 0:
			functionNum = 0;
			break;
		case 1:
			functionNum = 3;
			break;
		case 2:
			functionNum = 4;
			break;
		case 3:
			functionNum = 1;
			break;
		case 4:
			functionNum = 2;
			break;
		default:
			functionNum = -1;
		}
		
		// Only positions 0 to 4 reach the engine, others are logged as errors, and the popup is
		// dismissed in both cases.
		if (functionNum >= 0)
			CoCoreFunctionInterface.getInstance().setAutoFormula(functionNum);
		else
			CoLog.e(LOG_CAT_TAG, "onAutomaticFormulaItemClick: unhandled functionNum("+functionNum+")");
		
		UiNavigationController.getInstance().dismiss();
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}
}
