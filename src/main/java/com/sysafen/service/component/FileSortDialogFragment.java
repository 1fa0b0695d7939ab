/*
 * A dialog fragment that lets the user pick a sort order from four rows (starred, name, size,
 * date), where a row's checked checkbox means ascending. onCreateDialog wires the rows, fills
 * mCheckBoxList in index order, restores mSortType from saved state if the setter gave none, and
 * shows that type. Tapping a row flips its checkbox, maps the row index and checked state to an
 * ESortType, redraws so only that checkbox is visible, and reports the type. The values from
 * setESortType and setEStorageType are read only in onCreateDialog.
 */
package com.sysafen.service.component;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.facebook.R;
import com.privenex.common.constants.ESortType;
import com.privenex.common.constants.EStorageType;

import java.util.ArrayList;

public class FileSortDialogFragment extends DialogFragment implements
		View.OnClickListener {

	/**
	 * These indexes must match the add order in onCreateDialog and the cases in getSortType and
	 * findCheckBoxByParent.
	 */
	private static final int STARRED_SORT_CHECKBOX_INDEX = 0;
	private static final int NAME_SORT_CHECKBOX_INDEX = 1;
	private static final int SIZE_SORT_CHECKBOX_INDEX = 2;
	private static final int DATE_SORT_CHECKBOX_INDEX = 3;
	public static final String TAG = "FileSortDialogFragment";
	private static final String KEY_SORT_TYPE = "sort_type";
	
	/**
	 * The index constants give each checkbox its slot in this list, and the click flow uses that
	 * slot to choose the sort field.
	 */
	ArrayList<CheckBox> mCheckBoxList = new ArrayList<CheckBox>();	
	ESortType mSortType;
	EStorageType mStorageType;

	private View root;
	private OnSelectSortTypeListener mOnSelectSortTypeListener;
	
	public void setOnSelectSortTypeListener(OnSelectSortTypeListener listener) {
		mOnSelectSortTypeListener = listener;
	}

	public void setEStorageType(EStorageType storageType) {
	    mStorageType = storageType;
	}
	
	public void setESortType(ESortType sortType)
	{
		mSortType = sortType;
	}

	public interface OnSelectSortTypeListener {
		public void onSelectSortType(ESortType type);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    root = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_file_sort, null, false);
	    Dialog dialog = new Dialog(getContext());
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog.setContentView(root);
	    dialog.setCanceledOnTouchOutside(true);

        // The dialog sits at the top end of the screen, does not dim what is behind it, and uses
        // the popover background.
        dialog.getWindow().setGravity(Gravity.TOP | Gravity.END);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawableResource(com.veltazo.office.reader.team.R.drawable.vi_popover_bg);
        
        final ViewGroup starredSort = (ViewGroup) root.findViewById(com.veltazo.office.reader.team.R.id.sort_starred);
        final ViewGroup nameSort = (ViewGroup) root.findViewById(com.veltazo.office.reader.team.R.id.sort_name);
        final ViewGroup sizeSort = (ViewGroup) root.findViewById(com.veltazo.office.reader.team.R.id.sort_size);
        final ViewGroup dateSort = (ViewGroup) root.findViewById(com.veltazo.office.reader.team.R.id.sort_date);

        dateSort.setOnClickListener(this);
        nameSort.setOnClickListener(this);
        sizeSort.setOnClickListener(this);
        starredSort.setOnClickListener(this);
        
        final CheckBox starredSortCheckbox = (CheckBox) root.findViewById(com.veltazo.office.reader.team.R.id.checkbox_sort_starred);
        final CheckBox nameSortCheckbox = (CheckBox) root.findViewById(com.veltazo.office.reader.team.R.id.checkbox_sort_name);
        final CheckBox sizeSortCheckbox = (CheckBox) root.findViewById(com.veltazo.office.reader.team.R.id.checkbox_sort_size);
        final CheckBox dateSortCheckbox = (CheckBox) root.findViewById(com.veltazo.office.reader.team.R.id.checkbox_sort_date);
        
        mCheckBoxList.add(STARRED_SORT_CHECKBOX_INDEX, starredSortCheckbox);
        mCheckBoxList.add(NAME_SORT_CHECKBOX_INDEX, nameSortCheckbox);
        mCheckBoxList.add(SIZE_SORT_CHECKBOX_INDEX, sizeSortCheckbox);
        mCheckBoxList.add(DATE_SORT_CHECKBOX_INDEX, dateSortCheckbox);
        
        // The starred row is hidden unless the storage type is Favorite; a null storage type
        // leaves it visible.
        if(mStorageType != null && mStorageType.equals(EStorageType.Favorite) != true)
            starredSort.setVisibility(View.GONE);
        
		// A type set through setESortType takes priority over the saved one.
		if (mSortType == null && savedInstanceState != null)
			mSortType = (ESortType) savedInstanceState.getSerializable(KEY_SORT_TYPE);
		// mSortType must be non-null here, because switching on a null enum throws.
		updateCheckBox(mSortType);

		return dialog;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the current type so a re-created dialog can restore it in onCreateDialog.
		outState.putSerializable(KEY_SORT_TYPE, mSortType);
	}

	/**
	 * Hides and unchecks every checkbox so that updateCheckBox can show exactly one.
	 */
	private void unCheckOtherSort() {
	    for(CheckBox checkbox : mCheckBoxList) {
	        checkbox.setVisibility(View.INVISIBLE);
	        checkbox.setChecked(false);
	    }
	}
	
	/**
	 * The checked state shows the direction. For example, SizeDescend makes the size checkbox
	 * visible but unchecked.
	 */
	private void updateCheckBox(ESortType sortType) {
		unCheckOtherSort();
		CheckBox cb = null;
		switch (sortType) {
			case NameAscend:
			case NameDescend:
			    cb = mCheckBoxList.get(NAME_SORT_CHECKBOX_INDEX);
				break;
			case SizeAscend:
			case SizeDescend:
			    cb = mCheckBoxList.get(SIZE_SORT_CHECKBOX_INDEX);
				break;
			case DateAscend:
			case DateDescend:
				cb = mCheckBoxList.get(DATE_SORT_CHECKBOX_INDEX);
				break;
            case FavoriteAscend:
            case FavoriteDateDescend:
                cb = mCheckBoxList.get(STARRED_SORT_CHECKBOX_INDEX);
                break;
		}
		
		cb.setChecked(sortType.isAscend());
		cb.setVisibility(View.VISIBLE);
	}

	/**
	 * Combines the checkbox's slot with its checked state; a checkbox not in the list gives index
	 * -1 and so ESortType.Unknown.
	 */
	private ESortType getSortType(CheckBox checkbox) {
	    final int index = mCheckBoxList.indexOf(checkbox);
	    final boolean isAscend = checkbox.isChecked();
		
		switch (index) {
            case STARRED_SORT_CHECKBOX_INDEX: return ( isAscend == true) ? ESortType.FavoriteAscend : ESortType.FavoriteDateDescend;
			case NAME_SORT_CHECKBOX_INDEX: return ( isAscend == true) ? ESortType.NameAscend : ESortType.NameDescend;
			case SIZE_SORT_CHECKBOX_INDEX: return ( isAscend == true) ? ESortType.SizeAscend : ESortType.SizeDescend;
			case DATE_SORT_CHECKBOX_INDEX: return ( isAscend == true) ? ESortType.DateAscend : ESortType.DateDescend;
		}
		
		return ESortType.Unknown;
	}

	/**
	 * Maps the clicked row's id to its checkbox, or returns null for any other id.
	 */
	private CheckBox findCheckBoxByParent(View parentView) {
		switch (parentView.getId()) {
            case com.veltazo.office.reader.team.R.id.sort_starred: return mCheckBoxList.get(STARRED_SORT_CHECKBOX_INDEX);
			case com.veltazo.office.reader.team.R.id.sort_name: return mCheckBoxList.get(NAME_SORT_CHECKBOX_INDEX);
			case com.veltazo.office.reader.team.R.id.sort_size: return mCheckBoxList.get(SIZE_SORT_CHECKBOX_INDEX);
			case com.veltazo.office.reader.team.R.id.sort_date: return mCheckBoxList.get(DATE_SORT_CHECKBOX_INDEX);
		}
		
		return null;
	}

	@Override
	public void onClick(View v) {
		// Flipping the checkbox reverses the direction. With NameAscend current, tapping Name
		// unchecks it and gives NameDescend; tapping a hidden, unchecked row checks it and gives
		// ascending.
		CheckBox checkbox = findCheckBoxByParent(v);		
		checkbox.setChecked(!(checkbox.isChecked()));
		ESortType sortType = getSortType(checkbox);
		
		updateCheckBox(sortType);

		if (mOnSelectSortTypeListener != null) {
			mOnSelectSortTypeListener.onSelectSortType(sortType);
		}
	}
}
