/*
 * Shows a popup list with one row per UiEnum.EncodingType and switches the text editor's encoding
 * when a row is picked. onCreateView builds the list through initList, then puts the list
 * control's native view into an inflated container layout. A picked row reaches onCommand, which
 * passes the row position to setEncoding and then closes the popup through UiNavigationController.
 * The ribbon hands in a TextView through sendData, and setRibbonData rewrites that view's text to
 * the current encoding's title after sendData, after isEnable and after any encoding change.
 */
package com.veltazo.office.uxcontrol.fragment.text;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilaria.office.texteditor.UxTextEditorActivity;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonDataAccessExtension;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiHomeEncodingFragment extends UiCommonBaseFragment 
		implements RibbonDataAccessExtension,UiUnitView.OnCommandListener {
	/**
	 * Set only in sendData, so it stays null until the ribbon hands in its view, and setRibbonData
	 * leaves the text alone while it is null.
	 */
	private TextView m_oRibbonTextView;
	private CoCoreFunctionInterface mCoreInterface;
	
	private UiUnit_ListControl m_oListControl ;
	/**
	 * Items go in EncodingType.values() order, so a position in this list is the same number that
	 * getType and the activity's encoding list id use.
	 */
	private List<UiUnit_ListControl.Item> mMenuItems;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mCoreInterface   = CoCoreFunctionInterface.getInstance();
		// Must exist before initList runs, because initList reads its size as the index of the
		// item being built.
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		
		initList() ;
		
		View view = inflater.inflate(com.veltazo.office.reader.team.R.layout.frame_fragment_container,container, false);
		LinearLayout oFragmentLayout = (LinearLayout)view.findViewById(com.veltazo.office.reader.team.R.id.fragment_container);
		oFragmentLayout.addView(m_oListControl.getNativeView());
		return view;		 
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	
	private void initList() {
    	for (UiEnum.EncodingType eDeco : UiEnum.EncodingType.values()) {
    		ListItem encoding_item = new ListItem(eDeco.title, eDeco.codePage);

    		// Before the add, mMenuItems.size() is this item's own index, so if
    		// getEncodingListId() returns 2, only the third enum value is checked. The cast fails
    		// if the host activity is not a UxTextEditorActivity.
    		if(((UxTextEditorActivity)getActivity()).getEncodingListId() == mMenuItems.size()) {
    			encoding_item.setChecked(true);
    		} else {
    			encoding_item.setChecked(false);
    		}
    		mMenuItems.add(encoding_item);
		}
    	m_oListControl = new UiUnit_ListControl(getActivity(), com.veltazo.office.reader.team.R.layout.ui_listview_common_item_layout, mMenuItems);
    	// Routes the list's item-selected event to eUC_ItemSelect, the one command onCommand acts
    	// on.
    	m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);
	}
	
	public static class ListItem extends UiUnit_ListControl.Item {

		public ListItem( String title, int codePage) {
			// Rows have no icon (null); the code page is attached to the row after construction.
			super(title, null, -1);
			setCodePage(codePage);
			setCheckedResource(com.veltazo.office.reader.team.R.drawable.p7_pop_ico_colorcheck);
		}
	}
    
	@Override
	public void onCommand(UiUnitView view, UiEnum.EUnitCommand eCommand, Object...param) {
		switch(eCommand){
			case eUC_ItemSelect:{
				// The first argument is unboxed as the picked row's position and used as an
				// encoding list id.
				int nListID = (Integer) param[0];
				setEncoding(nListID);
				UiNavigationController.getInstance().dismiss();
				}
				break;
		}
		
	}

	/**
	 * Shows a dialog with the encoding title, a message and one OK button; its listener does
	 * nothing, so a tap only closes the dialog.
	 */
	public void showNeedSaveFileMsg() {
		DlgFactory.createDefaultDialog(getActivity(), 
				getString(com.veltazo.office.reader.team.R.string.string_texteditor_pref_encoding), 0, 
				getString(com.veltazo.office.reader.team.R.string.string_toast_msg_texteditor_encoding), 
				getString(android.R.string.ok), null, null, true,
				new DialogListener() {
					public void onClickDialogItem(boolean positive, boolean forever, boolean forAll, int clickedIconID) {
						
					}
				}).show();
	}
	
    private void setEncoding(int nEncodingID) {

        UiEnum.EncodingType encodingType = UiEnum.EncodingType.getType(nEncodingID);

        UxTextEditorActivity textEditor = (UxTextEditorActivity) getActivity();

        // Picking the code page already in use returns at once, so the stored list id and the
        // ribbon text stay as they were.
        if (textEditor.getEncoding() == encodingType.codePage) {
            return;
        }
        // The new list id is stored before setRibbonData runs, so the ribbon shows the new title.
        textEditor.setEncodingListId(nEncodingID);
        textEditor.setEncoding(encodingType.codePage, true);
        setRibbonData();
    }

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(com.veltazo.office.reader.team.R.string.string_texteditor_pref_encoding);
	}

	
	@Override
	public void sendData(RibbonCommandEvent oData, Object oObject) {
		// The object is cast to TextView without a check, and the view is kept for later
		// refreshes.
		m_oRibbonTextView = (TextView)oObject;

		// Empty text or "0" gets the auto-detect label. setRibbonData then replaces it with the
		// current title whenever an editor activity is available, so the label only stays when
		// there is none.
		if (m_oRibbonTextView.getText().length() <= 0 ||
			"0".equals(m_oRibbonTextView.getText()) == true) {
			
			m_oRibbonTextView.setText(com.veltazo.office.reader.team.R.string.string_text_editor_encoding_auto_detect);
		}

		setRibbonData();
	}
	
	@Override
	public boolean isEnable(RibbonCommandEvent oRibbonData) {
		// Each time the ribbon asks for the enabled state, the text is refreshed first and the
		// base result is returned unchanged.
		setRibbonData();
		return super.isEnable(oRibbonData);
	}
	
	private void setRibbonData() {
		// Takes the activity from UiNavigationController instead of getActivity(), which returns
		// null while this fragment is not attached.
		UxTextEditorActivity textEditor = (UxTextEditorActivity) UiNavigationController.getInstance().getActivity();
		
		if(textEditor != null ) {
			int  nEncodingType = textEditor.getEncodingListId();
			
			if(m_oRibbonTextView != null) {
				UiEnum.EncodingType encoding = UiEnum.EncodingType.getType(nEncodingType);
				m_oRibbonTextView.setText(encoding.title);
			}
		}
	}

	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}
	
}
