/*
 * Shows a two-item menu that deletes either the active memo or all memos, built from the rows of
 * mMemoDeleteMenu into a UiUnit_ListControl. onCreateView records the document type and core
 * interface that later calls depend on. Selecting an item fires onCommand, which reads the item's
 * action code, runs the matching core delete and dismisses the popup. isEnable refreshes which
 * items are enabled, from the active and first memo ids, while the fragment is visible.
 */
package com.veltazo.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

public class UiReviewMemoDeleteFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener
{
	/**
	 * Action codes stored in column 2 of each menu row and returned by MemoDeleteItem.getWhatToDo.
	 */
	public final static int MEMO_DELETE = 0;
	public final static int MEMO_DELETE_ALL = 1;
	
	private List<UiUnit_ListControl.Item> mMenuItems;
	private int mDocEditType = 0;

	// NOTE : Review Memo Menu
	private final int[][] mMemoDeleteMenu =
	{
			{ R.string.menu_annotation_list_delete, 		R.drawable.p7_rb_ico_memodelete,    MEMO_DELETE,		  -1 },
			{ R.string.common_review_memo_delete_all, 		R.drawable.p7_rb_ico_memodeleteall, MEMO_DELETE_ALL, -1 }
	};

	protected enum SlideMemoDeleteType
	{
		DELETE_ALL_SLIDE,
		DELETE_CURRENT_SLIDE,
	}

	private UiUnit_ListControl m_oListControl;

	protected CoCoreFunctionInterface m_oCoreInterface;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The cast requires the navigation controller's activity to be a UxDocViewerBase,
		// otherwise it throws ClassCastException.
		mDocEditType = ((UxDocViewerBase) UiNavigationController.getInstance().getActivity())
				.getDocType();
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();

		// Create list & List Adapter
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		int length = mMemoDeleteMenu.length;

		// -1 means no memo is active, so the single-delete item starts disabled.
		int mFocusedId = m_oCoreInterface.getActivatedMemoId();
		for (int i = 0; i < length; i++)
		{
			// Row columns are label string, icon, action code and item id, which is -1 for both
			// rows.
			MemoDeleteItem item = new MemoDeleteItem(getResources().getString(mMemoDeleteMenu[i][0]), mMemoDeleteMenu[i][1], mMemoDeleteMenu[i][2], mMemoDeleteMenu[i][3]);

			if ( (mMemoDeleteMenu[i][2] == MEMO_DELETE) && (mFocusedId == -1) )
				item.setEnable(false);
			mMenuItems.add(item);
		}

		m_oListControl = new UiUnit_ListControl(getActivity(), com.veltazo.office.reader.team.R.layout.ui_listview_common_item_layout, mMenuItems);
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);

		View v = inflater.inflate(com.veltazo.office.reader.team.R.layout.frame_fragment_container, container, false);
		LinearLayout container_layout = v.findViewById(R.id.fragment_container);
		container_layout.addView(m_oListControl.getNativeView());

		return v;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Sizes the list to its items once the list control exists.
		if (m_oListControl != null)
			m_oListControl.setListViewHeightBasedOnItems(m_oListControl.getNativeView());
	}

	@Override
	public void onCommand(UiUnitView oUnit, UiEnum.EUnitCommand eCommand, Object... aoParam)
	{
		switch (eCommand)
		{
			case eUC_ItemSelect:
				// aoParam[0] carries the selected position as an Integer; it indexes mMenuItems,
				// which keeps the table's row order.
				int nSelected = ((Integer) aoParam[0]).intValue();
				onMemoDeleteItemSelected(((MemoDeleteItem) mMenuItems.get(nSelected)).getWhatToDo());

				UiNavigationController.getInstance().dismiss();
				break;
		}
	}

	void onMemoDeleteItemSelected(int nWhatToDo)
	{
		switch (nWhatToDo)
		{
			case MEMO_DELETE:
				deleteCurrentPage();
				updateRibbonUnitState();
				break;

			case MEMO_DELETE_ALL:
				deleteAllMemo();
				updateRibbonUnitState();
				break;
		}
	}

	private void deleteCurrentPage()
	{
		// Document type 2 skips the delete, but onMemoDeleteItemSelected still calls
		// updateRibbonUnitState afterwards.
		if (mDocEditType != 2)
		{
			int nMemoID = m_oCoreInterface.getActivatedMemoId();
			m_oCoreInterface.deleteMemo(nMemoID);
		}
	}

	private void deleteAllMemo()
	{
		if (mDocEditType != 2)
		{
			m_oCoreInterface.deleteMemoAll();
		}
	}

	@Override
	public String getTitleString( Activity activity )
	{
		return activity.getString(R.string.proofreading_delete_letters);
	}

	@Override
	public boolean isEnable( RibbonCommandEvent commandEvent )
	{
		// Refreshes item states only while visible, then defers the enable answer to the base
		// class.
		if (isVisible())
			updateUI();
		return super.isEnable(commandEvent);
	}

	private void updateUI()
	{
		int mFocusedId = m_oCoreInterface.getActivatedMemoId();
		int mFirstId = m_oCoreInterface.getFirstMemoId();
		// Index 0 is the single delete and index 1 is delete all, following the table order;
		// delete all stays enabled while any memo exists.
		mMenuItems.get(0).setEnable(mFocusedId != -1);
		mMenuItems.get(1).setEnable(mFirstId != -1);
		m_oListControl.getAdapter().notifyDataSetChanged();
	}

	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}
	// -----------------------------------------------------------------------------
	// MemoDeleteItem List
	// -----------------------------------------------------------------------------
	public static class MemoDeleteItem extends UiUnit_ListControl.Item
	{
		protected int mWhatToDo;

		public MemoDeleteItem(String oText, int nImage, int nWhatToDo, int nId)
		{
			super(oText, nImage, nId);
			mWhatToDo = nWhatToDo;
		}

		public int getWhatToDo()
		{
			return mWhatToDo;
		}
	}

}
