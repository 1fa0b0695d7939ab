/*
 * Presents the color scale conditional format rules as a grid and turns a tapped cell into a
 * committed rule. onCreate registers the icon array under group key 3, and onCreateView builds the
 * grid items from it, each with -1 for sub text and description ids. A tap stores the item and its
 * view, which setCFValue, the keypad listener and the commit step then read. Rules needing no
 * input commit at once. Numeric rules open a keypad dialog whose callback stores a whole number
 * and commits, passing the item to the sheet editor activity and dismissing the popup.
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

public class UiConditionalFormatToneFragment extends UiCommonBaseFragment
	implements AdapterView.OnItemClickListener, CFRuleTypeGroup
{
	public static final String TAG = "UiConditionalFormatToneFragment";
	private GridView			m_oGridViewToneCells;
	private CFItem				m_oCFitem;
	/**
	 * Only key 3 is appended, in onCreate; createCFItemList with another key would get null from
	 * get.
	 */
	private SparseArray<ConditionalFormatResouceIds> mArrRes = new SparseArray<ConditionalFormatResouceIds>();

	public UiConditionalFormatToneFragment()
	{
		super();
	}

	@Override
	public String getTitleString(Activity activity) 
	{
		return activity.getResources().getString(R.string.conditional_formatting_color_scales_title);
	}	
	
	@Override
	public void onCreate( @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView so that the grid's item list can find key 3.
		setToneResource();
	}
	
	private View mView;
	@Override
	public @Nullable View onCreateView(
    	LayoutInflater inflater,
    	ViewGroup container,
    	Bundle savedInstanceState )
	{
		mView = inflater.inflate(R.layout.conditional_formatting_grid_fragment, container, false);
		m_oGridViewToneCells = (GridView) mView.findViewById(R.id.conditional_formatting_grid_view);
		setAdapters();
		setListeners();
		
		return mView;
	}
	
	private void setAdapters()
	{
		// Uses the grid item layout, and key 3 must match the one registered in setToneResource.
		ConditionalformatAdapter adapter = new ConditionalformatAdapter(
				getActivity(),
				R.layout.conditional_formatting_grid_item,
				createCFItemList(3)
				);		
		m_oGridViewToneCells.setAdapter(adapter);
	}
	
	private void setListeners()
	{
		m_oGridViewToneCells.setOnItemClickListener( this );
	}
	
	private void setToneResource()
	{
		// The text and description ids are stored as -1, and createCFItemList reads only mImg.
		mArrRes.append(3,
				new ConditionalFormatResouceIds(
						R.array.conditional_formatting_icon_color_scales, -1, -1
						));
	}
	
	private ArrayList<CFItem> createCFItemList(int nCondition)
	{
		Resources rsc = getResources();
		TypedArray imgArray = rsc.obtainTypedArray(mArrRes.get(nCondition).mImg);
	
		ArrayList<CFItem> list = new ArrayList<CFItem>();
		int nCFtype = -1;
		for(int i = 0; i < imgArray.length(); i++){				
			// The rule type for each cell comes from group 3 and its position, e.g. the fifth cell
			// asks getConditionalFormatType(3, 4).
			nCFtype = CFItem.getConditionalFormatType(nCondition, i);									
			
			list.add(new CFItem(imgArray.getResourceId(i, 0), -1, -1, nCFtype, nCondition));				
		}
				
		// The ids have been copied into the items, so the typed array is released; it must not be
		// read afterwards.
		imgArray.recycle();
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
	protected UiHorizontalNumberPicker.Formatter m_oFormatter = new UiHorizontalNumberPicker.Formatter()
	{
		@Override
		public String format(float floatValue)
		{
			// Truncates toward zero for display, so 9.99 shows "9".
			return Integer.toString((int)floatValue);
		}
	};

	protected void setCFValue(CFItem item)
	{		
		// NONE commits immediately, numeric types commit only once the keypad reports a value, and
		// any other type is logged without committing.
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
		
					// A 150x150 cell at screen (300, 500) under a holder at (0, 120) gives the
					// holder-relative rect (300, 380, 450, 530).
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
			// The fraction is dropped for every input type, so 12.6 becomes "12".
			int commitValue = (int)floatValue;
			m_oCFitem.setRuleValue(Integer.toString(commitValue));
			commitConditonalFormatting();		
		}
	};
	
	protected void commitConditonalFormatting() 
	{		
		// In any other host the rule is not reported, but the popup is still dismissed.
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
		// Set before setCFValue, because the popup area and the later commit both read these
		// fields.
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
	 * Declares two callbacks with the same names as the activity methods the commit step calls.
	 */
	public interface ConditionalFormatListener {
		public void onConditionalFormatting(boolean bFlag);
		public void onEditConditionalFormat(CFItem item);
	}		
}
