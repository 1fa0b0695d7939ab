package com.veltazo.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.ribbon.unit.CommonControl;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.veltazo.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uicontrol.sheet.UiCellInfo;

/**
 * Grid of line dash styles. A pick goes either to the sheet cell border or to the selected shape's
 * line, then the popup closes.
 */
public class UiLineDashFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener
{
	private UiImageBorderColorPaletteFragment.OnDestroyListener mListener;
	
	private GridView mDashStyleGridView;
	protected DashStyleArrayAdaptor mDashStyleAdapter;
	
	private View mView;

	private CoCoreFunctionInterface mCoreInterface = null;
	
	private boolean mIsSheetCell = false;
	private int mObjectType;

	protected int getDrawableArrayId()
	{
		// Document type 6 uses its own dash image array, and the grid positions map to engine dash
		// types differently for it (see updateUI).
		if (getDocumentType() == 6)	
			return R.array.style_shape_dash_hwp;
		 else
			return R.array.style_shape_dash;
	}
	
	public static UiLineDashFragment newInstance()
	{
		return new UiLineDashFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{		
		mView = inflater.inflate(com.facebook.R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, container, false);
		
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		
		mDashStyleGridView = (GridView) mView.findViewById(R.id.fragment_gridview);
		
		// In document type 2, object types 1, 11 and 12 are treated as sheet cells and use the
		// cell border pen styles instead.
		if (getDocumentType() == 2)
		{
			if (mObjectType == 1 || mObjectType == 11 || mObjectType == 12)
				mIsSheetCell = true;
			else
				mIsSheetCell = false;
		}
			
		// Six columns per row.
		mDashStyleGridView.setNumColumns(6);
		
		if (mIsSheetCell)
			mDashStyleAdapter = new DashStyleArrayAdaptor(getActivity(), R.array.style_cell_border_penstyle);
		else if (getDocumentType() == 6)
			mDashStyleAdapter = new DashStyleArrayAdaptor(getActivity(), getDrawableArrayId());
		else 
			mDashStyleAdapter = new DashStyleArrayAdaptor(getActivity(), getDrawableArrayId());
		
		mDashStyleGridView.setAdapter(mDashStyleAdapter);

		mDashStyleGridView.setOnItemClickListener(this);
		
		return mView;
	}
	
	public void setListener(UiImageBorderColorPaletteFragment.OnDestroyListener listener)
	{
		mListener = listener;
	}
	
	private void updateUI()
	{
		EV.SHAPE_LINE_STYLE shapeStyle = mCoreInterface.getShapeLineStyle();
		
		boolean isShape = true;
		
		if (getDocumentType() == 2)
		{
			if (mObjectType == 1 || mObjectType == 11 || mObjectType == 12)
			{
				// Cell borders use the grid position directly as the style index.
				mDashStyleGridView.setItemChecked(UiCellInfo.getInstance().getSheetBorderStyleIndex(), true);
				isShape = false;
			}
		}

		if (isShape)
		{
			// For ext type 3, engine dash type 5 has no grid cell. Types 1..4 map to positions
			// 0..3, and type 6 maps to position 4 (6 - 2).
			if (mCoreInterface.getDocumentExtType() == 3)
			{
				if (shapeStyle.nDashType <= 4)
					mDashStyleGridView.setItemChecked(shapeStyle.nDashType - 1, true);
				else
					mDashStyleGridView.setItemChecked(shapeStyle.nDashType - 2, true);
			}
			else
			{
				// All other documents use dash type = position + 1.
				mDashStyleGridView.setItemChecked(shapeStyle.nDashType - 1, true);
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		boolean isShape = true;
		
		if (getDocumentType() == 2)
		{
			if (mObjectType == 1 || mObjectType == 11 || mObjectType == 12)
			{				
				UiCellInfo.getInstance().setSheetBorderStyle(position);

				isShape = false;
			}
		}

		if (isShape)
		{
			if (mCoreInterface.getDocumentExtType() == 3)
			{
				// Inverse of the mapping in updateUI. Position 3 gives type 4, and position 4
				// gives type 6, skipping 5.
				if (position <= 3)
					mCoreInterface.setShapeLineStyle(41, position + 1, true);
				else
					mCoreInterface.setShapeLineStyle(41, position + 2, true);
			}
			else
			{
				mCoreInterface.setShapeLineStyle(41, position + 1, true);
			}
		}


		// The listener is notified before the popup is dismissed.
		updateUI();
		//버튼 초기화
		if (mListener != null)
		{
			mListener.onForceUpdate();
		}
		UiNavigationController.getInstance().dismiss();
	}
	
	/**
	 * Maps the engine's extension type to a document type. Any unlisted value gives 0. The same
	 * table is repeated in UiLineThicknessFragment.
	 */
	private int getDocumentType()
	{
		int documentType = 0;
		
		switch (mCoreInterface.getDocumentExtType())
		{
			case 1	 :
			case 19	 :	
				documentType = 3;
				break;
			
			case 2	 :	
			case 18	 :	
				documentType = 1; 
				break;
			
			case 3	 :	
				documentType = 6; 
				break;
			
			case 5	 :	
			case 20	 :	
				documentType = 2; 
				break;
			
			case 6	 : 	
				documentType = 5; 
				break;
				
			case 12	 :	
				documentType = 8; 
				break;
		}
		
		return documentType;
	}

	@Override
	public String getTitleString (Activity activity)
	{
		return activity.getResources().getString(R.string.common_color_dash);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		updateUI();
	}

	@Override
	protected int getPopupFragmentWidthFromChild ()
	{
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	public class DashStyleArrayAdaptor extends RadioGridImageArrayAdaptor
	{
		private Activity mActivity;

		public DashStyleArrayAdaptor(Activity activity, int resId)
		{
			super(activity, resId, 0);
			mActivity = activity;
		}
		
		@Override
		public long getItemId(int position)
		{
			// Every item reports id 0, so callers must use the position, not the id.
			return 0;
		}

		@Override
		public int getCount ()
		{
			return super.getCount();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Reuses convertView when the grid supplies one. Only a missing view is inflated.
			CheckableLinearLayout view = (CheckableLinearLayout) convertView;
			
			if (view == null)
			{
				LayoutInflater inflater = LayoutInflater.from(mContext);
				
				view = (CheckableLinearLayout) inflater.inflate(R.layout.checkable_image_grid_item, parent, false);
			}
			
			ImageView img = (ImageView)view.findViewById(com.talralin.library.R.id.image);			
			img.setImageDrawable(CommonControl.getEnableStateDrawable(mActivity, m_ResIDArray.getResourceId(position, 0)));
			
			setViewBackground(view, CommonControl.getCommonCheckBackground());
        
			return view;
		}
	}
}
