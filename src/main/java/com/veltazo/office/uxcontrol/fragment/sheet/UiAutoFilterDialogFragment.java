/*
 * Shows the values of one sheet column's auto filter as a checklist, with an optional ascending or
 * descending sort, and sends the user's choice to the engine through setSheetFilterCommand. The
 * handle, position, raw entries and check flags come from the constructor or, after a restore,
 * from the arguments Bundle in onCreate. initLayout turns the entries into rows with
 * makeFilterListItem, which also picks up the starting sort order, then copies the flags onto the
 * ListView. onItemClick keeps the All row in step with the others and enables OK only while a row
 * is checked. OK runs filterApply, which sends the sort command and then the checked values. show
 * and onDestroyView set and clear a flag on the activity.
 */
package com.veltazo.office.uxcontrol.fragment.sheet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.sheet.UxSheetEditorActivity;
import com.veltazo.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.veltazo.office.uxcontrol.customwidget.UiCenteredRadioButton;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseDialogFragment;

import java.util.ArrayList;

public class UiAutoFilterDialogFragment extends UiCommonBaseDialogFragment implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener
{
    public static final String TAG = "UiAutoFilterDialogFragment";

    public static final String KEY_HANDLE_ID = "HANDLE_ID";
    public static final String KEY_SELECTED_POSITION = "SELECTED_POSITION";
    public static final String KEY_FILTER_LIST = "FILTER_LIST";
    public static final String KEY_CHECKED_ITEM = "CHECKED_ITEM";
    
    private UxSheetEditorActivity 	m_oActivity;
    private ListView 				m_oFilterList;
    private RadioGroup				m_oRadioGroup;
    private sheetFilterAdapter 		m_oFilterAdapter;
    /**
     * Row labels shown on screen, rebuilt by makeFilterListItem; the adapter holds this same list,
     * so row i here is row i in the ListView, and filterApply reads labels back from it by
     * position.
     */
    private ArrayList<String> 		m_arrFilterItems = null;
    /**
     * Engine handle and focused position, passed unchanged as the first two arguments of every
     * setSheetFilterCommand call in this class.
     */
    private int 					mHandleId = 0;
    private int 					mFocusedPos = 0;
    /**
     * Raw engine entries, parallel to mCheckedItems; positions 1 and 2 may hold sort entries as
     * laid out in FilterOrderingLevel.
     */
    private String[]				mFilters = null;
    /**
     * Chosen sort order, set from checked sort entries in makeFilterListItem and from the radio
     * group; None means filterApply sends no sort command.
     */
    private FilterOrder 			m_eOrdering = FilterOrder.None;
    private boolean[]				mCheckedItems = null;

    
    public UiAutoFilterDialogFragment() {

    }
    
    /**
     * The values set here are kept in fields and in the arguments Bundle. onCreate reads them
     * back from that Bundle, so a recreated fragment gets them too.
     */
    public UiAutoFilterDialogFragment( UxSheetEditorActivity act, int handleId, int pos, String[] filterList, boolean[] checkedItems ) {
    	
    	m_oActivity 	= act;
    	mFilters 		= filterList;
    	mHandleId 		= handleId;
    	mFocusedPos 	= pos;
    	mCheckedItems	= checkedItems;
    	
    	Bundle args = new Bundle();
    	args.putInt( KEY_HANDLE_ID, handleId );
    	args.putInt( KEY_SELECTED_POSITION, pos );
    	args.putStringArray( KEY_FILTER_LIST, filterList );
    	args.putBooleanArray( KEY_CHECKED_ITEM, checkedItems );
    	setArguments( args );
    }
    
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
    	
    	super.onCreate( savedInstanceState );
    	
    	// When the fragment is recreated through the no-argument constructor this field is empty,
    	// so it is taken from the host when the host is a sheet editor.
    	if( m_oActivity == null && getActivity() instanceof UxSheetEditorActivity )
    		m_oActivity = (UxSheetEditorActivity) getActivity();
    	
    	// Arguments win over the fields, so after a restore the handle, position, entries and
    	// flags come from the Bundle written by the constructor; without arguments the fields keep
    	// their defaults.
    	Bundle args = getArguments();
    	
    	if( args != null ) {
    		
    		mHandleId 		= args.getInt( KEY_HANDLE_ID );
    		mFocusedPos 	= args.getInt( KEY_SELECTED_POSITION );
    		mFilters 		= args.getStringArray( KEY_FILTER_LIST );
    		mCheckedItems 	= args.getBooleanArray( KEY_CHECKED_ITEM );
    	}
    }

	@Override
	protected void onOKButtonClick() {
		
		filterApply();
	}

	@Override
	protected void onCancelButtonClick() {
		dismiss();
	}

	@Override
	protected String getTitleString( Context context ) {
		return context.getResources().getString( R.string.string_sheet_contextmenu_tools_filter );
	}
	
	@Override
	protected void initLayout( Dialog dialog ) {
		
		m_oFilterList = (ListView) mView.findViewById( R.id.list_filter_data );
		m_oFilterList.setItemsCanFocus( false );
		
		// Rows must exist before the adapter is built and before check states are set, and this
		// call also sets m_eOrdering, which the radio highlight below reads.
		makeFilterListItem();
		
		m_oFilterAdapter = new sheetFilterAdapter( m_oActivity, m_arrFilterItems );
		m_oFilterList.setAdapter(m_oFilterAdapter);
        
        // Flag 0 goes to row 0, the All row. Flags from index 4 on go to row i-3, e.g. flag 4 to
        // row 1, so flags and rows line up only when entries 1 to 3 produced no rows in
        // makeFilterListItem.
        m_oFilterList.setItemChecked( 0, mCheckedItems[ 0 ] );
        
        for( int i = FilterOrderingLevel.STATUS_IDX + 1; i < mCheckedItems.length; ++i ) {

        	m_oFilterList.setItemChecked( i-(FilterOrderingLevel.STATUS_IDX  ), mCheckedItems[ i ] );

		}
		
		m_oFilterList.setOnItemClickListener( this );
		
		m_oRadioGroup = (RadioGroup)mView.findViewById( R.id.group_order );
		m_oRadioGroup.setOnCheckedChangeListener( this );

		final UiCenteredRadioButton ascendingRadioButton = (UiCenteredRadioButton)mView.findViewById( R.id.btn_ascending );
		final UiCenteredRadioButton desendingRadioButton = (UiCenteredRadioButton)mView.findViewById( R.id.btn_descending );

		// Only the button backgrounds show the starting order: the highlight drawable marks the
		// chosen button and resource 0 clears the other one.
		if (m_eOrdering == FilterOrder.Ascending) {
			ascendingRadioButton.setBackgroundResource( com.facebook.R.drawable.notification_bg_low );
			desendingRadioButton.setBackgroundResource( 0 );
		} else if (m_eOrdering == FilterOrder.Descending) {
			desendingRadioButton.setBackgroundResource( com.facebook.R.drawable.notification_bg_low );
			ascendingRadioButton.setBackgroundResource( 0 );
		} else {
			ascendingRadioButton.setBackgroundResource( 0 );
			desendingRadioButton.setBackgroundResource( 0 );
		}

		// These click listeners only move the highlight; onCheckedChanged is what records the
		// order.
		ascendingRadioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ascendingRadioButton.setBackgroundResource( com.facebook.R.drawable.notification_bg_low );
				desendingRadioButton.setBackgroundResource( 0 );
			}
		});
		desendingRadioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				desendingRadioButton.setBackgroundResource( com.facebook.R.drawable.notification_bg_low );
				ascendingRadioButton.setBackgroundResource( 0 );
			}
		});

	}
	
	@Override
	public boolean doNotAddScrollView() {
		return true;
	}
	
	@Override
	protected boolean isShowAsActivityOnPhoneUI() {
		return true;
	}

    @Override
    protected int getDialogWidth() {
        return 360;
    }
    
    /**
     * Shows each label in a checkbox row; the check state itself is kept by the ListView through
     * setItemChecked, not by the adapter.
     */
    private class sheetFilterAdapter extends BaseAdapter {

    	private ArrayList<String> m_oListItem = new ArrayList<String>();
    	Context m_oContext;
    	
		public sheetFilterAdapter(Context c, ArrayList<String> oList) {
			m_oContext = c;
			m_oListItem = oList;
		}

		@Override
		public int getCount() {
			return m_oListItem.size();
		}
		
		@Override
		public Object getItem(int position) {
			// An empty list gives null; otherwise ArrayList.get is called directly and throws for
			// a position out of range.
			if ( m_oListItem.size() == 0 )
				return null;

			return m_oListItem.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused and only its text is rebound.
			if (convertView == null) {
				convertView = LayoutInflater.from(m_oContext).inflate(R.layout.po_7_common_list_item_checkbox_layout, parent, false );
			}
			TextView textView = (TextView) convertView.findViewById( com.ge.firebase.R.id.text );
			textView.setText( m_oListItem.get( position ) );

			return convertView;
		}
    }
    
    @Override
	protected int getLayoutId() {
		return R.layout.po7_frame_dialog_sheet_filter;
	}
    
    private boolean haveAnyFiltersApplied() {
    	return CoCoreFunctionInterface.getInstance().isExistFilterStateForSheet();
    }
    
    private void releaseAllFilters() {
    	CoCoreFunctionInterface.getInstance().setSheetFilterCommand( mHandleId, mFocusedPos, true, new String[] { "All" } );
    }

	/**
	 * Clears and refills m_arrFilterItems in place, so the adapter that holds the same list sees
	 * the new rows. Entry 1 named Ascending or AscendingN, or entry 2 named Descending or
	 * DescendingN (any case), adds no row and sets m_eOrdering if its flag is set; if both are
	 * set, descending wins because it is checked later. All and blank entries get localized
	 * labels, cancel entries are dropped, and the rest are listed as given.
	 */
	public void makeFilterListItem() {
    	
    	int length = mFilters.length;
    	
    	if ( m_arrFilterItems == null )
			m_arrFilterItems = new ArrayList<String>();
		else
			m_arrFilterItems.clear();
    	
    	for (int j = 0; j < length; ++j) {

    		if ( j == FilterOrderingLevel.ASCENDING_IDX &&
    				(mFilters[j].equalsIgnoreCase("Ascending") || mFilters[j].equalsIgnoreCase("AscendingN")) ) {
				if ( mCheckedItems[j] ) {
					m_eOrdering = FilterOrder.Ascending;
				}

			} else if ( j == FilterOrderingLevel.DESCENDING_IDX &&
					(mFilters[j].equalsIgnoreCase("Descending") || mFilters[j].equalsIgnoreCase("DescendingN")) ) {
				if ( mCheckedItems[j] ) {
					m_eOrdering = FilterOrder.Descending;
				}

			} else if ( mFilters[j].equals( "All" )) {
				m_arrFilterItems.add( m_oActivity.getString( R.string.string_autofilter_all ));
				
			} else if( mFilters[j].replaceAll( " ", "" ).equals( "" ) == true ) {		// 빈셀 
				m_arrFilterItems.add( m_oActivity.getString( R.string.string_autofilter_blanked ));
				
			} else if (mFilters[j].equals( "Filter Cancel" ) || mFilters[j].equals("FilterCancel")) {
				// cancel entries are not listed
			} else {
				m_arrFilterItems.add( mFilters[j] );
			}
		}
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 is the All row, and clicking it copies its new state to every other row.
		if ( position == 0 ) {

			int itemCount = m_oFilterList.getAdapter().getCount();
			for ( int i = 1; i < itemCount; ++i ) {
				// All 항목을 제외한 모든 항목을 All 항목과 같은 상태로 바꿔준다.
				m_oFilterList.setItemChecked( i, ((CheckableLinearLayout)view).isChecked() );
			}

		} else {

			// 모두 체크한 상태인지 검사하고,
			// 모두 체크된 경우 All체크박스 체크 상태로 변경
			if (((CheckableLinearLayout) view).isChecked()) {
				// checked starts false and takes each looked-up value from key 1 on, stopping at
				// the first false; if the loop body never runs it stays false and the All row is
				// left as it was.
				SparseBooleanArray list = m_oFilterList.getCheckedItemPositions();

				boolean checked = false;

				for (int i = 1; i < list.size(); ++i) {
					checked = list.get(i);
					if (checked == false) break;    // false 값을 가진 항목이 있으면 break
				}

				if (checked == true) {
					// 모두 체크된 상태 이므로 All checkbox도 checked 처리함.
					m_oFilterList.setItemChecked(0, true);
				}
			} else {
				// All 항목의 선택 해제
				m_oFilterList.setItemChecked(0, false);
			}
		}

		// OK is enabled only while at least one row, the All row included, is checked.
		if ( checkAllItemUnChecked()) {
			//없을때
			setPositiveButtonEnable(false);
		} else {
			//하나라도 있을때
			setPositiveButtonEnable(true);
		}

	}

	//모두 unchecked되었는지
	public boolean checkAllItemUnChecked() {
		int count = m_oFilterList.getAdapter().getCount();

		for(int i = 0; i < count; ++i) {
			if ( m_oFilterList.isItemChecked(i) ) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onCheckedChanged( RadioGroup group, int checkedId ) {
		
		// Only the two order buttons change m_eOrdering; nothing here sets it back to None.
		if( group.getId() == R.id.group_order ) {
			
			if( checkedId == R.id.btn_ascending ) {
				
				m_eOrdering = FilterOrder.Ascending;
				
			} else if( checkedId == R.id.btn_descending ) {
				
				m_eOrdering = FilterOrder.Descending;
				
			}
		}
	}

    private void filterApply() {

		// Nothing is sent when the activity is gone or finishing, or when the fragment is
		// detached.
		if ( m_oActivity == null || m_oActivity.isFinishing() || isDetached() ) {
			return;
		}
    	
    	// The sort command goes first and sends the engine's own entry, mFilters[1] or
    	// mFilters[2], not a localized label.
    	if( m_eOrdering != FilterOrder.None ) {
    		if( m_eOrdering == FilterOrder.Ascending ) {
    			CoCoreFunctionInterface.getInstance().setSheetFilterCommand( mHandleId, mFocusedPos, true, new String[] { mFilters[FilterOrderingLevel.ASCENDING_IDX] } );
    		} else {
    			CoCoreFunctionInterface.getInstance().setSheetFilterCommand( mHandleId, mFocusedPos, true, new String[] { mFilters[FilterOrderingLevel.DESCENDING_IDX] } );
    		}
    	}

        int checkedCount = m_oFilterList.getCheckedItemCount();
        SparseBooleanArray items = m_oFilterList.getCheckedItemPositions();
        
        // With All checked, a single All command with the third argument true is sent and the
        // other rows are not read.
        if ( items.get(0) == true ) { //All 선택 모두 보기로 처리
        	CoCoreFunctionInterface.getInstance().setSheetFilterCommand( mHandleId, mFocusedPos, true, new String[] { "All" } );
        } else {//일부항목 보기
	    	int idx = 0;
	        // The array has one slot per checked row, and row 0 is unchecked in this branch. E.g.
	        // rows All, "A", blank label, "B" with rows 2 and 3 checked give {"", "B"}.
	        String[] originList = new String[checkedCount];
	
	        for (int i = 0; i < m_arrFilterItems.size(); ++i) {
	        	//item선택문자열 추출
	        	if( items.get(i) == true ) {
	        		originList[idx] = m_arrFilterItems.get(i);

	        		// The blank label made in makeFilterListItem is turned back into an empty
	        		// string before it is sent.
	        		if ( !isDetached() && originList[idx].equals( getString( R.string.string_autofilter_blanked ))) {
	        			originList[idx] = "";
	        		}
					idx++;
	        	}
	        }
	        //for filter
			CoCoreFunctionInterface.getInstance().setSheetFilterCommand(mHandleId, mFocusedPos, false, originList);
        }

        // Refreshes the ribbon once the engine's filter state has changed.
        m_oActivity.getRibbonProvider().updateRibbonUnitState();
    }

	@Override
	public void onResume() {
		super.onResume();

		// Checked again on resume because initLayout set the check states without going through
		// onItemClick.
		if ( checkAllItemUnChecked()){
			//없을때
			setPositiveButtonEnable(false);
		} else {
			//하나라도 있을때
			setPositiveButtonEnable(true);
		}
	}

	@Override
	public void show() {
		super.show();
		// Marks the auto filter as shown on the activity, and onDestroyView clears the mark;
		// m_oActivity must already be set when show is called.
		m_oActivity.misShownAutoFilter = true;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		m_oActivity.misShownAutoFilter = false;
	}

	private enum FilterOrder {
    	None,
    	Ascending,
    	Descending
    }
    
    /**
     * Fixed positions in the engine entry array: 1 and 2 may hold sort entries, and 3 is the last
     * position before initLayout starts mapping flags to value rows.
     */
    private class FilterOrderingLevel {
    	public static final int ASCENDING_IDX = 1;
    	public static final int DESCENDING_IDX = 2;
    	public static final int STATUS_IDX = 3;
    }
}
