/*
 * Presents the highlight-cells conditional format rules as a list and turns a tapped row into a
 * committed rule. onCreate registers the icon, sub text and description array ids under group key
 * 1, and onCreateView builds the list items from them. A tap stores the item and its view in
 * fields that setCFValue, the keypad listener and the commit step later read. Rules with no input
 * commit at once. Numeric rules open a keypad dialog whose callback stores the value and then
 * commits, which reports to the sheet editor activity and dismisses the popup.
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

public class UiConditionalFormatHighlighFragment extends UiCommonBaseFragment
	implements AdapterView.OnItemClickListener, CFRuleTypeGroup
{
	public static final String TAG = "UiConditionalFormatHighlighFragment";
	private ListView	m_oListViewHighlightCells;
	private CFItem		m_oCFitem;
	/**
	 * Maps a group key to its resource ids; only key 1 is appended, in onCreate, so a lookup with
	 * any other key returns null.
	 */
	private SparseArray<ConditionalFormatResouceIds> mArrRes = new SparseArray<ConditionalFormatResouceIds>();

	public UiConditionalFormatHighlighFragment()
	{
		super();
	}

	@Override
	public String getTitleString(Activity activity) 
	{
		return activity.getResources().getString(R.string.conditional_formatting_highlight_cells_title);
	}	
	
	@Override
	public void onCreate( @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before onCreateView, whose item list reads key 1 from mArrRes.
		setHighLightResource();
	}
	
	private View mView;
	@Override
	public @Nullable View onCreateView(
    	LayoutInflater inflater,
    	ViewGroup container,
    	Bundle savedInstanceState ) 
	{
		mView = inflater.inflate(R.layout.conditional_formatting_list_fragment, container, false);
		m_oListViewHighlightCells = (ListView) mView.findViewById(R.id.lv_conditional_formatting_list_view);
		setAdapters();
		setListeners();
		
		return mView;
	}
	
	private void setAdapters()
	{
		ConditionalformatAdapter adapter = new ConditionalformatAdapter(
				getActivity(),
				R.layout.conditional_formatting_list_item,
				createCFItemList(1)
				);		
		m_oListViewHighlightCells.setAdapter(adapter);
	}
	
	private void setListeners()
	{
		m_oListViewHighlightCells.setOnItemClickListener( this );
	}
	
	private void setHighLightResource()
	{
		mArrRes.append(1,
				new ConditionalFormatResouceIds(
						R.array.conditional_formatting_icon_highlight_cells,
						R.array.conditional_formatting_icon_sub_text_highlight_cells,
						R.array.conditional_formatting_description_text_highlight_cells
						));
	}
	
	/**
	 * Builds one CFItem per icon entry, taking the sub text and description ids at the same index,
	 * so the three arrays must list the rules in the same order; getResourceId yields 0 for an
	 * entry that is not a resource.
	 */
	private ArrayList<CFItem> createCFItemList(int nCondition)
	{
		Resources rsc = getResources();
		TypedArray imgArray = rsc.obtainTypedArray(mArrRes.get(nCondition).mImg);
		TypedArray textArray = rsc.obtainTypedArray(mArrRes.get(nCondition).mText);
		TypedArray descArray = rsc.obtainTypedArray(mArrRes.get(nCondition).mDesc);

		ArrayList<CFItem> list = new ArrayList<CFItem>();
		int nCFtype = -1;
		for(int i = 0; i < imgArray.length(); i++){				
			// The rule type depends on group and row, e.g. the third row here asks
			// getConditionalFormatType(1, 2).
			nCFtype = CFItem.getConditionalFormatType(nCondition, i);									
			
			list.add(new CFItem(imgArray.getResourceId(i, 0), textArray.getResourceId(i, 0), descArray.getResourceId(i, 0), nCFtype, nCondition));				
		}
				
		// The ids are already copied into the items, so the arrays can be released; a TypedArray
		// must not be read after recycle.
		imgArray.recycle();
		textArray.recycle();
		descArray.recycle();

		return list;
	}
	
	class ConditionalFormatResouceIds
	{
		private int mImg;
		private int mText;
		private int mDesc;
		public ConditionalFormatResouceIds(int img, int text, int desc)
		{
			mImg = img;
			mText = text;
			mDesc = desc;
		}
	}
	/**
	 * The picker shows values truncated toward zero, so 3.7 reads "3" and -3.7 reads "-3".
	 */
	protected UiHorizontalNumberPicker.Formatter m_oFormatter = new UiHorizontalNumberPicker.Formatter()
	{
		@Override
		public String format(float floatValue)
		{
			return Integer.toString((int)floatValue);
		}
	};

	/**
	 * NONE commits at once, the three numeric types defer the commit to the keypad listener, and
	 * any other type is only logged, leaving the rule uncommitted.
	 */
	protected void setCFValue(CFItem item)
	{		
		switch( item.getUserInputType() )
		{
			case NONE:
				commitConditonalFormatting();
				break;			
			case PERCENT:
			case SIGNED_FLOATING_NUMBER:
			case COUNTING_NUMBER:
				RelativeLayout holderView = (RelativeLayout) getActivity().findViewById(R.id.holder_layout_word_document_view);
				
				if (holderView != null && m_oSelectedView!= null ) {
					int layoutX[] = new int[2];
					holderView.getLocationOnScreen(layoutX);
	
					int viewX[] = new int[2];
					m_oSelectedView.getLocationOnScreen(viewX);
		
					// Converts screen coordinates to holder-relative ones: a 300x48 row at screen
					// (120, 400) with the holder at (0, 80) gives left 120, top 320, right 420,
					// bottom 368.
					Rect rtObject =  new Rect(viewX[0]-layoutX[0], viewX[1]-layoutX[1], viewX[0] - layoutX[0] + m_oSelectedView.getWidth(), viewX[1] - layoutX[1] + m_oSelectedView.getHeight());
					UxPopupPositionHelper.getInstance().setSelectedObjectArea(rtObject);
				}
				
				UiCustomInputKeypadDialogFragment.newInstance(
						item.nIconSubTextResId,
						item.nIconDescriptionResId,
						m_oUiCustomInputKeypadDialogListener,
						0,
						0,
						0,
						UiHorizontalNumberPicker.UniversialButtonType.PlusMinusToggle,
						m_oFormatter).show();
				break;
			default:
				CoLog.e(TAG, "Unrecognized input type in setCFValue()");
		}
	}
	
	protected UiCustomInputKeypadDialogFragment.UiCustomInputKeypadDialogListener m_oUiCustomInputKeypadDialogListener = new UiCustomInputKeypadDialogFragment.UiCustomInputKeypadDialogListener()
	{
		@Override
		public void onValueChanged(float floatValue)
		{
			// Signed floating numbers keep their fraction; for other input types the fraction is
			// dropped before storing, so 7.9 is stored as "7" and -2.5 as "-2".
			int commitValue = (int)floatValue;
			String strValue = Integer.toString(commitValue);
			switch( m_oCFitem.getUserInputType() )
			{
				case SIGNED_FLOATING_NUMBER:
					// A whole value such as 5.0 still stores "5"; the float text is used only when
					// truncation lost a fraction.
					if (floatValue != commitValue)
						strValue = Float.toString(floatValue);
					break;
				default:
					break;
			}
			m_oCFitem.setRuleValue(strValue);
			commitConditonalFormatting();		
		}
	};
	
	/**
	 * Outside UxSheetEditorActivity the item is never reported, but the popup is still dismissed.
	 */
	protected void commitConditonalFormatting() 
	{		
		if(getActivity() instanceof UxSheetEditorActivity) {
			UxSheetEditorActivity activity = (UxSheetEditorActivity) getActivity();
			activity.onEditConditionalFormat(m_oCFitem); 
			activity.onConditionalFormatting(false);
		}
		
		UiNavigationController.getInstance().dismiss();		
	}
	
	private View m_oSelectedView;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// Both fields are set before setCFValue so that it, the keypad callback and the commit all
		// see this row.
		m_oSelectedView = view;
		m_oCFitem = (CFItem) parent.getItemAtPosition(position);
		setCFValue(m_oCFitem);
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild()
	{		
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

}
