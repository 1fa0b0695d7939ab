/*
 * Shows a cell's data-validation choices as a single-choice list and sends the chosen value to the
 * engine when OK is pressed. setFilter must run before the layout is built, because initLayout
 * hands its activity and array to an ArrayAdapter and pre-checks the focused position. Nothing is
 * put into arguments, so these values live only in fields.
 */
package com.veltazo.office.uxcontrol.fragment.sheet;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.sheet.UxSheetEditorActivity;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseDialogFragment;

import java.util.ArrayList;

public class UiDataValidationDiaogFragment extends UiCommonBaseDialogFragment {
    public static final String TAG = "UiDataValidationDiaogFragment";
    
	private UxSheetEditorActivity 	m_oActivity;
	private ArrayAdapter			m_oAdapter;
	
    private ListView m_oFilterList;
    private ArrayList<String> m_arrFilterItems = null;
	private String[] filter_list_item = null;
	
	private int m_nFocusedPosition;
    
    
    public void setFilter( UxSheetEditorActivity act, String[] filterList, int focusedPosition ) {
    	
    	m_oActivity = act;
    	filter_list_item = filterList;
    	m_nFocusedPosition = focusedPosition;
    }
    
	@Override
	protected void onOKButtonClick() {
		// The checked row's index maps straight into filter_list_item because the adapter lists
		// that array in its own order.
		CoCoreFunctionInterface.getInstance().ISheetDataValidationDropDownInput( filter_list_item[ m_oFilterList.getCheckedItemPosition() ] );
		dismiss();
	}

	@Override
	protected void onCancelButtonClick() {
		dismiss();
	}
	
	@Override
	protected String getTitleString(Context context) {
		return "";
	}
	
	@Override
	protected void initLayout( Dialog dialog ) {
		
		
		m_oFilterList = (ListView) mView.findViewById(R.id.list_data_valid);
		
		makeFilterlistitem();
		m_oAdapter = new ArrayAdapter( m_oActivity, android.R.layout.simple_list_item_single_choice, filter_list_item );
		m_oFilterList.setAdapter(m_oAdapter);
		// Pre-checks the row at the focused position, so OK sends that value if the user picks
		// nothing else.
		m_oFilterList.setItemChecked( m_nFocusedPosition, true );
	}

    /**
     * Copies filter_list_item into m_arrFilterItems, clearing the list first when it already
     * exists.
     */
    public void makeFilterlistitem() {
    	int length = filter_list_item.length;
    	
    	if ( m_arrFilterItems == null )
			m_arrFilterItems = new ArrayList<String>();
		else
			m_arrFilterItems.clear();
    	
    	for (int j = 0; j < length; ++j) {
			m_arrFilterItems.add(filter_list_item[j]);
		}
    }
	
	@Override
    protected int getDialogWidth() {
        return 360;
    }
    
    @Override
	protected int getLayoutId() {
		return R.layout.po7_frame_dialog_sheet_data_valid;
	}
    
}
