/*
 * Presents the icon set conditional format rules as a list and turns a tapped row into a committed
 * rule. onCreate registers a single icon array under group key 4, and the list items built from it
 * carry -1 in place of sub text and description ids. A tap stores the item and its view for
 * setCFValue, the keypad listener and the commit to read. Rules with no input commit at once.
 * Numeric rules open a keypad dialog through the activity's support fragment manager, and its
 * callback stores a whole number before the commit reports to the sheet editor and dismisses the
 * popup.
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

public class UiConditionalFormatIconSetFragment extends UiCommonBaseFragment
	implements AdapterView.OnItemClickListener, CFRuleTypeGroup
{
	public static final String 	TAG = "UiConditionalFormatIconSetFragment";
	private ListView			m_oListViewIconSetCells;
	private CFItem				m_oCFitem;
	/**
	 * Holds one entry, key 4, appended in onCreate; get with any other key returns null.
	 */
	private SparseArray<ConditionalFormatResouceIds> mArrRes = new SparseArray<ConditionalFormatResouceIds>();

	public UiConditionalFormatIconSetFragment()
	{
		super();
	}

	@Override
	public String getTitleString(Activity activity) 
	{
		return activity.getResources().getString(R.string.string_conditional_formatting_icon_set);
	}	
	
	@Override
	public void onCreate( @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede onCreateView, since the list built there looks up key 4.
		setTopBottomResource();
	}
	
	private View mView;
	@Override
	public @Nullable View onCreateView(
    	LayoutInflater inflater,
    	ViewGroup container,
    	Bundle savedInstanceState ) 
	{
		mView = inflater.inflate(R.layout.conditional_formatting_list_fragment, container, false);
		m_oListViewIconSetCells = (ListView) mView.findViewById(R.id.lv_conditional_formatting_list_view);
		setAdapters();
		setListeners();
		
		return mView;
	}
	
	private void setAdapters()
	{
		// Key 4 here has to match the key registered in setTopBottomResource.
		ConditionalformatAdapter adapter = new ConditionalformatAdapter(
				getActivity(),
				R.layout.conditional_formatting_list_item,
				createCFItemList(4)
				);		
		m_oListViewIconSetCells.setAdapter(adapter);
	}
	
	private void setListeners()
	{
		m_oListViewIconSetCells.setOnItemClickListener( this );
	}
	
	private void setTopBottomResource()
	{
		mArrRes.append(4,
				new ConditionalFormatResouceIds(
						R.array.conditional_formatting_icon_set));
	}
	
	private ArrayList<CFItem> createCFItemList(int nCondition)
	{
		Resources rsc = getResources();
		TypedArray imgArray = rsc.obtainTypedArray(mArrRes.get(nCondition).mImg);
		ArrayList<CFItem> list = new ArrayList<CFItem>();
		int nCFtype = -1;
		// One item per icon entry; the row index together with group 4 picks the rule type, e.g.
		// row 0 uses getConditionalFormatType(4, 0).
		for(int i = 0; i < imgArray.length(); i++){				
			nCFtype = CFItem.getConditionalFormatType(nCondition, i);									
			
			// These -1 ids are what setCFValue passes to the keypad dialog if such a row has a
			// numeric input type.
			list.add(new CFItem(imgArray.getResourceId(i, 0), -1, -1, nCFtype, nCondition));				
		}
				
		imgArray.recycle();
		return list;
	}
	
	class ConditionalFormatResouceIds
	{
		private int mImg;
		public ConditionalFormatResouceIds(int img)
		{
			mImg = img;
		}
	}
	protected UiHorizontalNumberPicker.Formatter m_oFormatter = new UiHorizontalNumberPicker.Formatter()
	{
		@Override
		public String format(float floatValue)
		{
			return Integer.toString((int)floatValue);
		}
	};

	/**
	 * Dispatches by input type: NONE commits directly, the numeric types wait for the keypad
	 * callback, and others are only logged.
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
				
				// Without the holder layout or a tapped view, no area is recorded and the dialog
				// still opens.
				if (holderView != null && m_oSelectedView!= null ) {
					int layoutX[] = new int[2];
					holderView.getLocationOnScreen(layoutX);
	
					int viewX[] = new int[2];
					m_oSelectedView.getLocationOnScreen(viewX);
		
					// Screen positions become holder-relative: a view at (50, 600) sized 200x40
					// under a holder at (0, 100) gives the rect (50, 500, 250, 540).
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
						UiHorizontalNumberPicker.UniversialButtonType.None,
						m_oFormatter).show(getActivity().getSupportFragmentManager(), "UiCustomInputKeypadDialogFragment");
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
			// Every input type is truncated toward zero here, so 2.9 is stored as "2" and -2.9 as
			// "-2".
			int commitValue = (int)floatValue;
			m_oCFitem.setRuleValue(Integer.toString(commitValue));
			commitConditonalFormatting();		
		}
	};
	
	/**
	 * Outside UxSheetEditorActivity nothing is reported, yet the popup is dismissed either way.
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
		m_oSelectedView = view;
		m_oCFitem = (CFItem) parent.getItemAtPosition(position);
		setCFValue(m_oCFitem);
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild()
	{		
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	/**
	 * Declares two callbacks with the same names as the ones the commit step calls on the sheet
	 * editor activity.
	 */
	public interface ConditionalFormatListener {
		public void onConditionalFormatting(boolean bFlag);
		public void onEditConditionalFormat(CFItem item);
	}		
}
