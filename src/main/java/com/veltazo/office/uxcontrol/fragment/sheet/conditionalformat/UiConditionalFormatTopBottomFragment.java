/*
 * Shows the top/bottom conditional-format rules as a list and, when a row is tapped, either
 * applies the rule at once or first opens a numeric keypad to collect a value. onCreate registers
 * three array resource ids under sub-group key 2, and onCreateView builds the list items from
 * them, so registration must happen before the view is created. The tapped row view and its CFItem
 * are kept in fields that onItemClick sets and that the keypad listener and commit step later
 * read. Committing passes the item to the host activity when it is a UxSheetEditorActivity and
 * then closes the navigation popup.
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
import android.widget.ListView;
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

public class UiConditionalFormatTopBottomFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, CFRuleTypeGroup {
    public static final String TAG = "UiConditionalFormatTopBottomFragment";
    /**
     * Row view from the latest tap; setCFValue uses its on-screen position to place the keypad
     * popup.
     */
    private View m_oSelectedView;
    private View mView;
    private ListView m_oListViewTopBottomCells;
    /**
     * Item from the latest tap; it stays null until a row is tapped, and both the keypad listener
     * and commitConditonalFormatting read it.
     */
    private CFItem m_oCFitem;
    /**
     * Maps a sub-group type to its resource ids; only key 2 is registered, so any other key
     * returns null.
     */
    private SparseArray<ConditionalFormatResouceIds> mArrRes = new SparseArray<>();
    
    public static interface ConditionalFormatListener {
        void onConditionalFormatting(final boolean isConditionalFormatPopupShown);
        void onEditConditionalFormat(CFItem cfItem);
    }
    
    @Override
    public String getTitleString(Activity context) {
        String titleString = context.getResources().getString(R.string.conditional_formatting_top_bottom_title);
        return titleString;
    }

    @Override
	public void onCreate( @Nullable Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	// Must run before onCreateView, because setAdapters looks up key 2 and would fail on a
    	// null entry.
    	setTopBottomResource();
    }
    
    /**
     * Holds three array resource ids (icons, sub texts, descriptions) whose entries line up by
     * index, one index per list row.
     */
    class ConditionalFormatResouceIds {
        private int mImg;
        private int mText;
        private int mDesc;
        
        public ConditionalFormatResouceIds(int img, int text, int desc) {
            this.mImg = img;
            this.mText = text;
            this.mDesc = desc;
        }
    }
    
    @Nullable
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.conditional_formatting_list_fragment,
                container, false);

        m_oListViewTopBottomCells = (ListView)mView.findViewById(R.id.lv_conditional_formatting_list_view);
        
        setAdapters();
        setListeners();
        
        return mView;      
    }

    private void setAdapters() {
        ConditionalformatAdapter formatAdapter =
                new ConditionalformatAdapter(getActivity(), R.layout.conditional_formatting_list_item,
                        createCFItemList(2));
        m_oListViewTopBottomCells.setAdapter(formatAdapter);
    }

    private void setListeners() {
        m_oListViewTopBottomCells.setOnItemClickListener(this);
    }

    private void setTopBottomResource() {
        mArrRes.append(2,
                new ConditionalFormatResouceIds(R.array.conditional_formatting_icon_top_bottom,
                        R.array.conditional_formatting_icon_sub_text_top_bottom,
                        R.array.conditional_formatting_description_text_top_bottom));
        
    }
    
    /**
     * Builds one CFItem per entry of the icon array, reading the same index from the sub-text and
     * description arrays and taking the rule type from
     * CFItem.getConditionalFormatType(subGroupType, i). A missing entry yields resource id 0.
     */
    private ArrayList<CFItem> createCFItemList(int subGroupType) {
        Resources res = getResources();
        TypedArray arrayResIds = res.obtainTypedArray(mArrRes.get(subGroupType).mImg);
        TypedArray arraySubResIds = res.obtainTypedArray(mArrRes.get(subGroupType).mText);
        TypedArray arrayDescriptionResIds = res.obtainTypedArray(mArrRes.get(subGroupType).mDesc);

        ArrayList<CFItem> list = new ArrayList<CFItem>();
        CFItem item;

        // The row count comes from the icon array, so the other two arrays need at least that many
        // entries.
        for (int i = 0; i < arrayResIds.length(); i++) {
            int conditionalFormatType = CFItem.getConditionalFormatType(subGroupType, i);
            item = new CFItem(arrayResIds.getResourceId(i, 0), arraySubResIds.getResourceId(i, 0),
                    arrayDescriptionResIds.getResourceId(i, 0), conditionalFormatType, subGroupType);
            list.add(item);
        }

        // Each TypedArray is recycled once its ids have been copied into the items.
        arrayResIds.recycle();
        arraySubResIds.recycle();
        arrayDescriptionResIds.recycle();

        return list;
    }
    
    /**
     * Shows keypad values as whole numbers by truncating, so 10.7 becomes "10".
     */
    protected UiHorizontalNumberPicker.Formatter m_oFormatter = new UiHorizontalNumberPicker.Formatter()
    {
        public String format(float value)
        {
            return Integer.toString((int)value);
        }
    };

    protected UiCustomInputKeypadDialogFragment.UiCustomInputKeypadDialogListener m_oUiCustomInputKeypadDialogListener  = new UiCustomInputKeypadDialogFragment.UiCustomInputKeypadDialogListener() {
        @Override
        public void onValueChanged(float nValue)
        {
            // The value is truncated to an integer string, so 25.9 is stored as "25", and then the
            // rule is committed.
            m_oCFitem.setRuleValue(Integer.toString((int)nValue));
            commitConditonalFormatting();
        }
    };

    /**
     * NONE commits right away; for the three numeric types the commit waits until the keypad
     * listener receives a value.
     */
    protected void setCFValue(CFItem item) {
        switch(item.getUserInputType()) {
        case NONE:
            commitConditonalFormatting();
            break;
        case PERCENT:
        case SIGNED_FLOATING_NUMBER:
        case COUNTING_NUMBER:
            // Converts the tapped row's screen position into coordinates relative to the content
            // holder. For example, a row at (300, 500) inside a holder at (0, 100) gives a rect
            // whose top-left is (300, 400) and whose size is the row's size. The popup helper is
            // left unchanged when either view is missing.
            RelativeLayout contentsView = (RelativeLayout) getActivity().findViewById(R.id.holder_layout_word_document_view);
            if ( contentsView != null && m_oSelectedView != null )
            {
                int[] contentXY = new int[2];
                contentsView.getLocationOnScreen(contentXY);
                int[] selectedXY = new int[2];
                m_oSelectedView.getLocationOnScreen(selectedXY);
                
                Rect rc = new Rect(selectedXY[0] - contentXY[0], selectedXY[1] - contentXY[1],
                        selectedXY[0] - contentXY[0] + m_oSelectedView.getWidth(), selectedXY[1] - contentXY[1] + m_oSelectedView.getHeight());
                UxPopupPositionHelper.getInstance().setSelectedObjectArea( rc );
            }
            // The keypad opens at 10 and receives the row's sub-text and description resource ids
            // together with these bounds and the whole-number formatter.
            float nInitialValue = 10.f;
            UiHorizontalNumberPicker.UniversialButtonType eButtonType = UiHorizontalNumberPicker.UniversialButtonType.None;
            
            float nMinValue = 0;
            float nMaxValue = 0.f;
            UiCustomInputKeypadDialogFragment.newInstance(item.nIconSubTextResId, item.nIconDescriptionResId,
                    m_oUiCustomInputKeypadDialogListener, nInitialValue, nMinValue, nMaxValue, eButtonType, m_oFormatter).show();
            break;
        default:
            CoLog.e(TAG, "Unrecognized input type in setCFValue()");
            break;
        }
    }
    
    protected void commitConditonalFormatting()
    {
        // The cast is guarded, so another host activity gets no callbacks. The popup is still
        // dismissed in that case. The edited item is sent before the activity is told that the
        // popup is closed.
        if ( getActivity() instanceof UxSheetEditorActivity ) {
            ((UxSheetEditorActivity)getActivity()).onEditConditionalFormat( m_oCFitem );
            ((UxSheetEditorActivity)getActivity()).onConditionalFormatting(false);
        }
        UiNavigationController.getInstance().dismiss();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The view is stored before setCFValue runs, because the keypad positioning reads it.
        m_oSelectedView = view;
        m_oCFitem = (CFItem) parent.getItemAtPosition(position);
        setCFValue(m_oCFitem);
    }
    
    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
    
}
