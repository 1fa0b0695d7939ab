/*
 * Offers data bar rules as two grids: gradient fill above and solid fill below. Each grid is
 * filled with CFItem cells whose images come from a typed array resource. onCreate registers the
 * two array ids in mArrRes, and onCreateView needs them to build both item lists, so that order
 * matters. A cell click records the clicked view and item, then setCFValue either commits at once
 * or opens a numeric keypad placed near the cell and stores its result as the rule value before
 * committing. Committing hands the item to the sheet editor activity and closes the popup.
 */
package com.veltazo.office.uxcontrol.fragment.sheet.conditionalformat;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.privenex.common.CoLog;
import com.privenex.common.UxPopupPositionHelper;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.sheet.UxSheetEditorActivity;
import com.veltazo.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uicontrol.common.UiCustomInputKeypadDialogFragment;

import java.util.ArrayList;

public class UiConditionalFormatDataBarsFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener,CFRuleTypeGroup {

    static final public String	TAG     = "UiConditionalFormatToneFragment";

    /**
     * These two callbacks have the same signatures as the pair that commitConditonalFormatting
     * calls on the editor activity.
     */
    public interface ConditionalFormatListener
    {
        void onEditConditionalFormat(CFItem stCFItem);
        void onConditionalFormatting(boolean bConditionalFormattingUsed);
    }

    /**
     * This wraps the id of a typed array of cell images for one fill style.
     */
    class ConditionalFormatResouceIds
    {
        private int mImg;

        public ConditionalFormatResouceIds(int img)
        {
            this.mImg   = img;
        }
    }


    private GridView                                m_oGridViewGradientFillCells;
    private GridView                                m_oGridViewSolidFillCells;

    private SparseArray<ConditionalFormatResouceIds> mArrRes           = new SparseArray<>();
    private View                                    mView;
    /**
     * These values serve as keys for mArrRes and as the nTone argument of createCFItemList.
     */
    static final int                 		GRADIENT_FILL_CELLS = 1;
    static final int                 		SOLID_FILL_CELLS = 2;
    /**
     * This holds the item last clicked. The keypad listener and the commit both read it, so
     * onItemClick must set it first.
     */
    private CFItem                                  m_oCFitem;
    /**
     * This holds the clicked cell, used only to place the keypad popup next to it.
     */
    private View                                    m_oSelectedView;

    /**
     * The picker shows values truncated to whole numbers, for example 12.7 as "12".
     */
    protected UiHorizontalNumberPicker.Formatter m_oFormatter = new UiHorizontalNumberPicker.Formatter() {
        public String format(float value) {
            return Integer.toString((int) value);
        }
    };

    protected UiCustomInputKeypadDialogFragment.UiCustomInputKeypadDialogListener m_oUiCustomInputKeypadDialogListener = new UiCustomInputKeypadDialogFragment.UiCustomInputKeypadDialogListener() {
        @Override
        public void onValueChanged(float value) {
            // The entered value is truncated toward zero, so -3.9 becomes "-3", and the item is
            // then committed with that value.
            m_oCFitem.setRuleValue(Integer.toString((int)value));
            commitConditonalFormatting();
        }
    };

    @Override
    public String getTitleString(Activity oActivity) {
        return oActivity.getResources().getString(R.string.conditional_formatting_data_bar_title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onCreateView, because createCFItemList looks up these ids and would
        // get null without them.
        setToneResource();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView   = inflater.inflate(R.layout.conditional_formatting_data_bars_fragment, container, false);
        m_oGridViewGradientFillCells    = (GridView)(mView.findViewById(R.id.conditional_formatting_top_grid_view));
        m_oGridViewSolidFillCells   = (GridView)(mView.findViewById(R.id.conditional_formatting_bottom_grid_view));

        setAdapters();
        setListeners();

        return mView;
    }

    private void setAdapters()
    {
        ConditionalformatAdapter stConditionalformatAdapterTop    = new ConditionalformatAdapter(getActivity(), R.layout.conditional_formatting_grid_item, createCFItemList(CFRuleTypeGroup.DATA_BARS, GRADIENT_FILL_CELLS));
        m_oGridViewGradientFillCells.setAdapter(stConditionalformatAdapterTop);

        ConditionalformatAdapter stConditionalformatAdapterBottom   = new ConditionalformatAdapter(getActivity(), R.layout.conditional_formatting_grid_item, createCFItemList(CFRuleTypeGroup.DATA_BARS, SOLID_FILL_CELLS));
        m_oGridViewSolidFillCells.setAdapter(stConditionalformatAdapterBottom);
    }

    private void setListeners()
    {
        m_oGridViewGradientFillCells.setOnItemClickListener(this);
        m_oGridViewSolidFillCells.setOnItemClickListener(this);
    }

    private void setToneResource()
    {
        mArrRes.append(GRADIENT_FILL_CELLS,  new ConditionalFormatResouceIds(R.array.conditional_formatting_icon_gradient_fill));
        mArrRes.append(SOLID_FILL_CELLS,  new ConditionalFormatResouceIds(R.array.conditional_formatting_icon_solid_fill));
    }

    /**
     * Builds one grid's items: one CFItem per image in the tone's typed array, with no caption or
     * description. With DATA_BARS, the solid cell at index 2 becomes position 8 and therefore rule
     * type 21.
     */
    private ArrayList<CFItem> createCFItemList(int nCFGroupType, int nTone)
    {
        Resources           res         = getResources();

        TypedArray          taImgs      = null;

        // setAdapters only ever passes 1 or 2; any other value would leave taImgs null.
        if (nTone == GRADIENT_FILL_CELLS)
            taImgs  = res.obtainTypedArray(mArrRes.get(GRADIENT_FILL_CELLS).mImg);
        else if (nTone == SOLID_FILL_CELLS)
            taImgs  = res.obtainTypedArray(mArrRes.get(SOLID_FILL_CELLS).mImg);

        ArrayList<CFItem>   cfList      = new ArrayList<CFItem>();

        for(int i = 0; i < taImgs.length(); i++)
        {
            int           nCFType;
            if(nTone == GRADIENT_FILL_CELLS)
                nCFType   = CFItem.getConditionalFormatType(nCFGroupType, i);
            else if(nTone == SOLID_FILL_CELLS)
                // solid fill types follow the six gradient fill types
                nCFType   = CFItem.getConditionalFormatType(nCFGroupType, i + 6);
            else
                nCFType = 0;

            // getResourceId falls back to 0 if the entry is not a resource.
            CFItem        item      = new CFItem(taImgs.getResourceId(i, 0), -1, -1, nCFType, nCFGroupType);

            cfList.add(item);
        }
        // The typed array is recycled after its entries are read, as the framework requires.
        taImgs.recycle();
        return cfList;
    }

    @Override
    protected int getPopupFragmentWidthFromChild(){
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected void setCFValue(CFItem stCFItem)
    {
        // Data bar rule types 13 to 24 are not listed in getUserInputType, so items built by this
        // fragment get NONE and commit directly.
        switch(stCFItem.getUserInputType())
        {
            case NONE:
                commitConditonalFormatting();
                break;
            case PERCENT :
            case SIGNED_FLOATING_NUMBER:
            case COUNTING_NUMBER:
                // The cell's screen position is converted into coordinates relative to the
                // document holder layout, giving the rectangle that UxPopupPositionHelper uses as
                // the selected area. For example, a cell at screen (300, 500) with the holder at
                // (0, 100) gives a rectangle starting at (300, 400). If either view is missing,
                // the helper is not updated.
                RelativeLayout rl = (RelativeLayout) getActivity().findViewById(R.id.holder_layout_word_document_view);
                if (rl != null && m_oSelectedView != null) {
                    int[] position = new int[2];
                    rl.getLocationOnScreen(position);
                    int[] selectedView_position = new int[2];
                    m_oSelectedView.getLocationOnScreen(selectedView_position);

                    final Rect selectedControlRect = new Rect(selectedView_position[0] - position[0] , selectedView_position[1] - position[1],
                            (selectedView_position[0] - position[0]) + m_oSelectedView.getWidth(), (selectedView_position[1] - position[1]) + m_oSelectedView.getHeight());
                    UxPopupPositionHelper.getInstance().setSelectedObjectArea(selectedControlRect);
                }

                // The keypad starts at 0 with the full int range as its limits. Its result comes
                // back through m_oUiCustomInputKeypadDialogListener.
                UiCustomInputKeypadDialogFragment.newInstance(stCFItem.nIconSubTextResId, stCFItem.nIconDescriptionResId, m_oUiCustomInputKeypadDialogListener,
                        0, Integer.MIN_VALUE, Integer.MAX_VALUE, UiHorizontalNumberPicker.UniversialButtonType.None, m_oFormatter)
                        .show(getActivity().getSupportFragmentManager(), "UiCustomInputKeypadDialogFragment");
                break;
            default :
                CoLog.e(TAG, "Unrecognized input type in setCFValue()");
                break;
        }
    }

    protected void commitConditonalFormatting()
    {
        // The editor receives the item, then onConditionalFormatting is called with false. The
        // popup is dismissed even when the host is some other activity.
        if (getActivity() instanceof UxSheetEditorActivity)
        {
            ((UxSheetEditorActivity)getActivity()).onEditConditionalFormat(m_oCFitem);
            ((UxSheetEditorActivity)getActivity()).onConditionalFormatting(false);
        }
        UiNavigationController.getInstance().dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        m_oSelectedView = view;
        // The adapter's getItem returns the CFItem at this position, so the cast holds.
        m_oCFitem = (CFItem)parent.getItemAtPosition(position);
        setCFValue(m_oCFitem);
    }
}
