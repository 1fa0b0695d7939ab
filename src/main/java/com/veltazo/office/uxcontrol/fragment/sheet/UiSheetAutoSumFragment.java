/*
 * Lists five functions, sum, average, count, max and min, in a UiUnit_ListControl and, when one is
 * selected, asks the engine to insert it as an automatic formula. init builds the menu items,
 * wraps them in the list control and adds its native view to the inflated layout. A selection
 * comes back through onCommand as eUC_ItemSelect with the row position.
 * onAutomaticFormulaItemClick turns that position into the engine's function number and calls
 * setAutoFormula, after which the navigation popup is dismissed.
 */
package com.veltazo.office.uxcontrol.fragment.sheet;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiSheetAutoSumFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {

    private View mView;
    private UiUnit_ListControl mListControl;
    private ArrayList<UiUnit_ListControl.Item> mMunuItems;
    private List<UiUnit_ListControl.Item> mMenuItems;


    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_sheet_contextmenu_insert_function);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.automatic_formula_dialog, container, false);
        init();
        return mView;
    }

    /**
     * createMenuItems must run first because the list control is built from mMunuItems; the event
     * mapping makes a selected item reach onCommand as eUC_ItemSelect.
     */
    private void init() {
        createMenuItems();
        mListControl = new UiUnit_ListControl(getActivity(), R.layout.ui_listview_common_item_layout, mMunuItems);
        mListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
        mListControl.registerCommandListener(this);
        mListControl.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mListControl.setDividerHeight(0);

        LinearLayout view = (LinearLayout) mView.findViewById(R.id.automatic_formula_container);

        view.addView(mListControl.getNativeView());
    }

    private void createMenuItems() {
        // The order of these adds fixes the positions that onAutomaticFormulaItemClick maps: 0
        // sum, 1 average, 2 count, 3 max, 4 min.
        mMunuItems = new ArrayList<>();

        UiUnit_ListControl.Item pSum = new UiUnit_ListControl.Item(getResources().getString(R.string.formula_sum));
        UiUnit_ListControl.Item pAverage = new UiUnit_ListControl.Item(getResources().getString(R.string.formula_average));
        UiUnit_ListControl.Item pCount = new UiUnit_ListControl.Item(getResources().getString(R.string.formula_count));
        UiUnit_ListControl.Item pMax = new UiUnit_ListControl.Item(getResources().getString(R.string.formula_max));
        UiUnit_ListControl.Item pMin = new UiUnit_ListControl.Item(getResources().getString(R.string.formula_min));

        mMunuItems.add(pSum);
        mMunuItems.add(pAverage);
        mMunuItems.add(pCount);
        mMunuItems.add(pMax);
        mMunuItems.add(pMin);
    }

    //---------------Listener---------------
    public void setListener(AutomaticFormulaListener listener) {
        mListener = listener;
    }

    public interface AutomaticFormulaListener {
        void onAutomaticFormulaItemClick(int position);
    }

    private AutomaticFormulaListener mListener;


    @Override
    public void onCommand(UiUnitView lpBaseViewer, UiEnum.EUnitCommand eCommand, Object... object) {
        switch (eCommand) {
            case eUC_ItemSelect:
                // The first extra argument is the selected position, unboxed from an Integer; the
                // engine call runs before the popup is dismissed.
                int idx = (int) object[0];
                onAutomaticFormulaItemClick(idx);
                UiNavigationController.getInstance().dismiss();
                break;

            default:
                break;
        }
    }


    /**
     * Menu positions and engine numbers differ in order: average at position 1 becomes 3, count at
     * 2 becomes 4, max at 3 becomes 1 and min at 4 becomes 2, while sum keeps 0. Any other
     * position becomes -1, which is still passed to setAutoFormula.
     */
    protected void onAutomaticFormulaItemClick(int position) {
        // maps the menu position to the engine's function number
        int functionNum;
        switch (position) {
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

        CoCoreFunctionInterface.getInstance().setAutoFormula(functionNum);
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
