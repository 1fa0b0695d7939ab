/*
 * Shows the top-level conditional formatting menu, built from a fixed table of string and drawable
 * ids. The list holds category rows, two separators and a delete entry. A selected row arrives
 * through onCommand with its position. onRunSelectedItemFuction then pushes the matching
 * sub-fragment on the navigation controller, or, for the last row, commits a delete rule to the
 * sheet editor activity and closes the popup. The table order, the index of the bold row and the
 * switch cases all rely on the same positions, so they must change together.
 */
package com.veltazo.office.uxcontrol.fragment.sheet.conditionalformat;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.veltazo.office.reader.team.R;
import com.veltazo.office.sheet.UxSheetEditorActivity;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiConditionalFormatCategoryFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {
    /**
     * This is the list item type for the menu; the boolean constructor builds a separator row.
     */
    public static class ConditionalFormatCategoryItem extends UiUnit_ListControl.Item {

        public ConditionalFormatCategoryItem(String name, int nImageResId, int nArrowImageResId) {
            super(name, nImageResId, nArrowImageResId);
        }

        public ConditionalFormatCategoryItem(boolean isSeperater){
            super(isSeperater);

        }


    }
/**
 * Each row holds a title string id, an icon id and an arrow id. Rows whose title is -1 become
 * separators, and the delete row has no icons.
 */
final private int[][] mCategoryMenu = {
        { R.string.conditional_formatting_highlight_cells_title, R.drawable.p7_rb_ico_conditionemphasis01big, R.drawable.p7_pop_ico_listarrow },
        { R.string.conditional_formatting_top_bottom_title, R.drawable.p7_rb_ico_conditionrank01top10, R.drawable.p7_pop_ico_listarrow },
        { -1, -1, -1 },
        { R.string.conditional_formatting_data_bar_title, R.drawable.p7_rb_ico_conditiondatabar, R.drawable.p7_pop_ico_listarrow },
        { R.string.conditional_formatting_color_scales_title, R.drawable.p7_rb_ico_conditionhue, R.drawable.p7_pop_ico_listarrow },
        { R.string.string_conditional_formatting_icon_set, R.drawable.p7_rb_ico_conditionicon, R.drawable.p7_pop_ico_listarrow },
        { -1, -1, -1 },
          { R.string.conditional_formatting_delete_rule, -1, -1 },
    };

    private int[][] mMenuArray = mCategoryMenu;

    private View                    mView;
    private UiUnit_ListControl        m_oListControl;
    private List<UiUnit_ListControl.Item> mMenuItems;

    @Override
    public void onStart() {
        super.onStart();
        // The list control exists only after onCreateView, so a start before that skips the height
        // fit.
        if(m_oListControl != null)
            m_oListControl.setListViewHeightBasedOnItems(m_oListControl.getNativeView());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mMenuItems = new ArrayList<>();

        for (int i = 0, size = mMenuArray.length; i < size; i++) {
            UiUnit_ListControl.Item listItem;
            // Real resource ids are positive, so a title of 0 or -1 produces a separator.
            if (mMenuArray[i][0] > 0)
                listItem = new ConditionalFormatCategoryItem(getResources().getString(mMenuArray[i][0]), mMenuArray[i][1], mMenuArray[i][2]);
            else
                listItem = new ConditionalFormatCategoryItem(true);

            mMenuItems.add(listItem);
        }

        // Position 7 is the delete row of the table; it gets bold, centered text.
        mMenuItems.get(7).setTextBold(true);
        mMenuItems.get(7).setTextGravityCenter(true);

        m_oListControl = new UiUnit_ListControl( getActivity(), com.veltazo.office.reader.team.R.layout.ui_listview_common_item_layout, mMenuItems);

        // This ties the list's item-selected event to eUC_ItemSelect, so onCommand receives the
        // clicked position.
        m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
        m_oListControl.registerCommandListener(this);
        m_oListControl.setDividerHeight(0);

        mView = inflater.inflate(com.veltazo.office.reader.team.R.layout.frame_fragment_container, container, false);

        LinearLayout oLinearLayout = (LinearLayout)mView.findViewById(R.id.fragment_container);
        oLinearLayout.addView(m_oListControl.getNativeView());

        return mView;
    }

    @Override
    protected int getPopupFragmentWidthFromChild(){
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public void onRunSelectedItemFuction(int position){

        // Positions match the rows of mCategoryMenu. Rows 2 and 6 are separators and do nothing.
        switch(position){
            case 0:
                UiNavigationController.getInstance().show(new UiConditionalFormatHighlighFragment());
                break;
            case 1:
                UiNavigationController.getInstance().show(new UiConditionalFormatTopBottomFragment());
                break;
            case 2:
            case 6:
                break;
            case 3:
                UiNavigationController.getInstance().show(new UiConditionalFormatDataBarsFragment());
                break;
            case 4:
                UiNavigationController.getInstance().show(new UiConditionalFormatToneFragment());
                break;
            case 5:
                UiNavigationController.getInstance().show(new UiConditionalFormatIconSetFragment());
                break;
            case 7:
                // The delete is committed first and then dismiss closes the popup, because this
                // fragment's commitConditonalFormatting does not dismiss.
                deleteConditionalFormat();
                UiNavigationController.getInstance().dismiss();
                break;
            default:
                break;
        }
    }

    public void deleteConditionalFormat()
    {
        // DELETE_RULE maps to type 57 whatever the position, so the 0 here has no effect.
        int nCFType = CFItem.getConditionalFormatType(CFRuleTypeGroup.DELETE_RULE, 0);

        // The delete item needs no icon or text resources, hence the -1 values, and its rule value
        // stays at the default "0".
        commitConditonalFormatting(new CFItem(-1, -1, -1, nCFType, CFRuleTypeGroup.DELETE_RULE));
    }

    protected void commitConditonalFormatting(CFItem oCFItem)
    {
        // If the host is not the sheet editor activity, the item is dropped with no effect.
        if (getActivity() instanceof UxSheetEditorActivity)
        {
            ((UxSheetEditorActivity)getActivity()).onEditConditionalFormat(oCFItem);
            ((UxSheetEditorActivity)getActivity()).onConditionalFormatting(false);
        }
    }

    @Override
    public void onCommand(UiUnitView oSender, UiEnum.EUnitCommand eCmd, Object... oParams) {

        switch(eCmd){
            case eUC_ItemSelect:
                // The first parameter is the clicked position, passed as an Integer.
                onRunSelectedItemFuction((Integer)oParams[0]);
                break;
        }
    }

    @Override
    public String getTitleString(Activity oActivity) {
        return oActivity.getString(R.string.string_contextmenu_object_conditional_formatting);
    }
}
