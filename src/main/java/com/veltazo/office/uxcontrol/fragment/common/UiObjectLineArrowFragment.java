package com.veltazo.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.facebook.R;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.CoCoreShape;
import com.privenex.office.evengine.E;
import com.privenex.office.ribbon.unit.CommonControl;
import com.veltazo.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.veltazo.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;

public class UiObjectLineArrowFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, E.EV_SHAPE_LINE_ARROW_TYPE
{
    private GridView mLineArrowGridView;
    private View mView;
    private LineArrowAdaptor mLineArrowAdaptor;
    private CoCoreFunctionInterface mCoreInterface;
    
	/**
	 * Begin/end arrow pairs for word, slide and HWP documents; a grid position is the row index
	 * here, so the order must match the drawable array given to the adaptor.
	 */
	private CoCoreShape.ArrowStyle[][] lineTypesForDocuments = {
		{CoCoreShape.ArrowStyle.NORMAL, CoCoreShape.ArrowStyle.NORMAL},
		{CoCoreShape.ArrowStyle.NORMAL, CoCoreShape.ArrowStyle.ARROW},
		{CoCoreShape.ArrowStyle.ARROW, CoCoreShape.ArrowStyle.NORMAL},
		{CoCoreShape.ArrowStyle.ARROW, CoCoreShape.ArrowStyle.ARROW},
		{CoCoreShape.ArrowStyle.NORMAL, CoCoreShape.ArrowStyle.TRIANGLE},
		{CoCoreShape.ArrowStyle.TRIANGLE, CoCoreShape.ArrowStyle.NORMAL},
		{CoCoreShape.ArrowStyle.TRIANGLE, CoCoreShape.ArrowStyle.TRIANGLE},
		{CoCoreShape.ArrowStyle.DIAMOND, CoCoreShape.ArrowStyle.TRIANGLE},
		{CoCoreShape.ArrowStyle.CIRCLE, CoCoreShape.ArrowStyle.TRIANGLE},
		{CoCoreShape.ArrowStyle.DIAMOND, CoCoreShape.ArrowStyle.DIAMOND},
		{CoCoreShape.ArrowStyle.CIRCLE, CoCoreShape.ArrowStyle.CIRCLE},
	};

	// Begin/end arrow types used by the sheet engine, in the same order as lineTypesForDocuments
	private int[][] lineTypesForSheet = {
		{0, 	0}, 
		{0, 	2}, 
		{2, 	0}, 
		{2, 	2}, 
		{0, 	1}, 
		{1, 	0}, 
		{1, 	1}, 
		{4, 	1}, 
		{5, 	1}, 
		{4, 	4}, 
		{5, 	5}, 
	};
    
	public static UiObjectLineArrowFragment newInstance()
	{
		UiObjectLineArrowFragment fragment = new UiObjectLineArrowFragment();
		return fragment;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	mView = inflater.inflate(R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, container, false);
    	
    	mCoreInterface = CoCoreFunctionInterface.getInstance();
    	
		mLineArrowGridView = (GridView)mView.findViewById(com.veltazo.office.reader.team.R.id.fragment_gridview);
		
		// Six columns over eleven items gives two rows, six then five.
		mLineArrowGridView.setNumColumns(6);
		// The count of 11 must equal the row count of both style tables, or a click indexes past
		// their end.
		mLineArrowAdaptor = new LineArrowAdaptor(getActivity(), com.veltazo.office.reader.team.R.array.line_arrow, 11); 
		mLineArrowGridView.setAdapter(mLineArrowAdaptor);
		mLineArrowGridView.setOnItemClickListener(this);

    	return mView;
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// A selected shape whose arrow pair matches no row gets -1, and then no cell is checked.
    	int indexOfStyle = getIndexOfArrowStyle(mCoreInterface.getSelectedShape());
    	if(indexOfStyle >= 0)
    		mLineArrowGridView.setItemChecked(indexOfStyle, true);
    }

	/**
	 * Grid adaptor whose item count is the value passed as itemCountInRow, not the length of the
	 * drawable array.
	 */
	public class LineArrowAdaptor extends RadioGridImageArrayAdaptor
	{
		private Activity mActivity; 
		private int mItemCountInRow;

		public LineArrowAdaptor(Activity activity, int resourceId, int itemCountInRow) {
			super(activity, resourceId, itemCountInRow);
			mActivity = activity;
			mItemCountInRow = itemCountInRow;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled row is reused as is; only a null convertView inflates a new one.
			CheckableLinearLayout checkableLinearLayout = (CheckableLinearLayout)convertView;
			
			if(checkableLinearLayout == null)
			{
				LayoutInflater mInflater = LayoutInflater.from(mContext);
				checkableLinearLayout = (CheckableLinearLayout)mInflater.inflate(R.layout.checkable_image_grid_item, parent, false);
			}
			
			ImageView imageView = (ImageView)checkableLinearLayout.findViewById(com.talralin.library.R.id.image);

			imageView.setImageDrawable(CommonControl.getEnableStateDrawable(mActivity, m_ResIDArray.getResourceId(position, 0)));

			UiObjectLineArrowFragment.this.setViewBackground(checkableLinearLayout, CommonControl.getCommonCheckBackground());
			
			return checkableLinearLayout;
		}

		@Override
		public int getCount() {
			// Returns the total item count (11 here), despite the name.
			return mItemCountInRow;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
        // Document types 1, 3 and 6 set the arrows on the shape object; type 2 goes through the
        // sheet line-style call; any other type changes nothing but still closes the popup.
        CoCoreShape selectedShape = mCoreInterface.getSelectedShape();
        int documentType = getDocumentType();
        switch(documentType)
        {
        case 1:
        case 3:
        case 6:
        {
            selectedShape.setArrowStyle(lineTypesForDocuments[position][0], lineTypesForDocuments[position][1]);
            break;
        }
        case 2:
        {
            // Begin arrow first, end arrow second; only the first call passes true.
            mCoreInterface.setShapeLineStyle(43,  lineTypesForSheet[position][0],  true);
            mCoreInterface.setShapeLineStyle(44,  lineTypesForSheet[position][1],  false);
            break;
        }
        }

		UiNavigationController.getInstance().dismiss();
	}
	
	/**
	 * Finds the grid position whose stored pair equals the current begin and end arrows, or -1
	 * when the document type is not handled or nothing matches.
	 */
	private int getIndexOfArrowStyle(CoCoreShape shape)
	{
		int documentType = getDocumentType();
        switch(documentType)
        {
        case 1:
        case 3:
        case 6:
        {
    		for(int i=0 ; i<lineTypesForDocuments.length ; i++)
    		{
    			if(lineTypesForDocuments[i][0] == shape.getArrowStartStyle() && 
    					lineTypesForDocuments[i][1] == shape.getArrowEndStyle())
    			{
    				return i;
    			}
    		}
    		break;
        }
        case 2:
        {
            int beginType = mCoreInterface.getShapeLineStyle().stArrow.nBeginType;
            int endType = mCoreInterface.getShapeLineStyle().stArrow.nEndType;
			for(int i=0 ; i<lineTypesForSheet.length ; i++)
			{
				if(lineTypesForSheet[i][0] == beginType && lineTypesForSheet[i][1] == endType)
				{
					return i;
				}
			}
			break;
        }
        }

		return -1;
	}
	
	/**
	 * Folds several extension codes into one document type; for example codes 5 and 20 both give
	 * 2, which selects the sheet tables. Unknown codes give 0, which neither switch handles.
	 */
	private int getDocumentType() {
        int nOfficeExtType = mCoreInterface.getDocumentExtType();
        int nOfficeType = 0;
        switch(nOfficeExtType) {
            case 1:
            case 19:
                nOfficeType = 3;
                break;
            case 2:
            case 18:
                nOfficeType = 1;
                break;
            case 3:
                nOfficeType = 6;
                break;
            case 5:
            case 20:
                nOfficeType = 2;
                break;
            case 6:
                nOfficeType = 5;
                break;
            case 12:
                nOfficeType = 8;
                break;
            default:
                nOfficeType = 0;
        }
        return nOfficeType;
    }

	@Override
	public String getTitleString(Activity activity) {
		return activity.getResources().getString(com.veltazo.office.reader.team.R.string.string_slide_subtoolbar_shape_arrow);
	}

	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
}
