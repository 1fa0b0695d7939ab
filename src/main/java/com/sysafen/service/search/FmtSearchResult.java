/*
 * Runs the search screen's list. onQueryTextSubmit trims the query, records it in the search
 * history and passes it to the submit listener. Results arrive later through updateData, and
 * refreshFileAdapter shows those that pass the controller's type filter, with mPrevKeyword marked.
 * The category spinner changes that filter through the controller. Row taps and swipe-menu actions
 * reach the FileUiListener as commands on the tapped item. showProgress hides the list until the
 * next update.
 */
package com.sysafen.service.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.daimajia.swipe.util.Attributes;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EFilteringType;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.sysafen.service.adapter.FileListRecyclerAdapter;
import com.sysafen.service.adapter.recyclerdata.FileSearchData;
import com.sysafen.service.adapter.recyclerdata.IFileListRecyclerData;
import com.sysafen.service.drive.PODrive;
import com.sysafen.service.inf.FileUiListener;
import com.sysafen.service.inf.UIHomeControllerChannel;
import com.sysafen.service.mgr.FloatingMenuFilterManager;
import com.sysafen.service.search.adapter.SearchCategoryAdapter;
import com.sysafen.service.search.db.PoLinkSearchManager;
import com.veltazo.office.reader.team.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The search screen's content: the document type spinner and the files found, the keyword marked
 * in their names. A submitted keyword is kept in the search history and handed to the controller.
 */
public class FmtSearchResult extends FmtPOCloudBase implements SearchView.OnQueryTextListener, FileListRecyclerAdapter.OnFileItemEventListener {

	/**
	 * The key under which this fragment binds to and unbinds from the controller.
	 */
	public static final String TAG = "FmtSearchResult";

	/** The types of the category spinner, in the order of R.array.search_category. */
	private static final EFilteringType[] CATEGORY_TYPES = { EFilteringType.TypeAllFile, EFilteringType.TypeWordFile,
			EFilteringType.TypeSheetFile, EFilteringType.TypeSlideFile, EFilteringType.TypePdfFile, EFilteringType.TypeHwpFile,
			EFilteringType.TypeEtcFile };

	public interface OnSearchSummitListener {
		void OnSearchSummit(String keyword);
	}

	private FileUiListener mListener;
	private OnSearchSummitListener mSearchSummitListener;
	/**
	 * The last trimmed keyword submitted; rows mark it, and it is null until the first submit.
	 */
	private String mPrevKeyword;
	/**
	 * Starts empty; updateData replaces it with the list it is given rather than copying it.
	 */
	private ArrayList<FmFileItem> mFileData = new ArrayList<>();
	private FileListRecyclerAdapter mFileAdapter;
	private RecyclerView mLvList;
	private View mRlLoading;
	private View mRlNoExistListItem;

	public void setFileUiListenerListener(FileUiListener listener) {
		mListener = listener;
	}

	public void setOnSearchSummitListener(OnSearchSummitListener listener) {
		mSearchSummitListener = listener;
	}

	/**
	 * Binds to the controller at once, so the host can hand the search view to it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mUIController must be set before onCreateView, because the spinner listener and
		// refreshFileAdapter cast it to UIHomeControllerChannel and FilterMenuListener.
		mUIController = onFragmentBinded(TAG, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fmt_search_result, container, false);
		mLvList = (RecyclerView) view.findViewById(R.id.lvList);
		mRlLoading = view.findViewById(R.id.rlLoading);
		mRlNoExistListItem = view.findViewById(R.id.rlnoexistlistitem);

		Spinner spCategory = (Spinner) view.findViewById(R.id.spSearchCategory);
		spCategory.setAdapter(new SearchCategoryAdapter(getActivity(), this, R.layout.search_category_item,
				Arrays.asList(getResources().getStringArray(R.array.search_category))));
		spCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				// position indexes CATEGORY_TYPES directly, so the string array must list the same
				// seven types in the same order; e.g. position 4 is the PDF filter.
				EFilteringType type = CATEGORY_TYPES[position];
				// The filter is only changed when it differs, so selecting the type already in
				// force sends nothing to the controller.
				if (type != ((UIHomeControllerChannel) mUIController).getUIStatus().getFilteringType())
					((FloatingMenuFilterManager.FilterMenuListener) mUIController).onClickFilterBtn(type);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		mFileAdapter = new FileListRecyclerAdapter(getContext(), EStorageType.Search);
		mFileAdapter.setOnFileItemEventListener(this);
		mFileAdapter.setIsSwipeEnable(true);
		// Single mode lets only one row's swipe menu be open at a time.
		mFileAdapter.setMode(Attributes.Mode.Single);
		mLvList.setLayoutManager(new LinearLayoutManager(getActivity()));
		mLvList.setAdapter(mFileAdapter);
		return view;
	}

	@Override
	public void onDestroy() {
		onFragmentUnbinded(TAG, this);
		super.onDestroy();
	}

	/**
	 * An empty keyword is not searched.
	 */
	@Override
	public boolean onQueryTextSubmit(String query) {
		String keyword = query.trim();
		// A query of only spaces trims to empty and is reported handled without being recorded or
		// sent.
		if (keyword.length() == 0)
			return true;
		mPrevKeyword = keyword;
		PoLinkSearchManager.getInstance().addSearchHistory(keyword, PoLinkSearchManager.SEARCH_FROM_LOCAL);
		if (mSearchSummitListener != null)
			mSearchSummitListener.OnSearchSummit(keyword);
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Returning false leaves typing to the SearchView; a search starts only on submit.
		return false;
	}

	public String getPrevKeyword() {
		return mPrevKeyword;
	}

	public void showProgress() {
		mLvList.setVisibility(View.GONE);
		mRlNoExistListItem.setVisibility(View.GONE);
		mRlLoading.setVisibility(View.VISIBLE);
	}

	public void updateData(ArrayList<FmFileItem> list) {
		mFileData = list;
		refreshFileAdapter();
	}

	/**
	 * Lists the found files that pass the type filter.
	 */
	public void refreshFileAdapter() {
		EFilteringType filteringType = ((UIHomeControllerChannel) mUIController).getUIStatus().getFilteringType();
		ArrayList<IFileListRecyclerData> rows = new ArrayList<>();
		for (FmFileItem item : mFileData) {
			// Filtering here lets a filter change re-show the kept results without a new search;
			// e.g. switching from All to PDF keeps only pdf rows, plus any folders, since folders
			// always pass.
			if (PODrive.checkFilteringFile(item, filteringType))
				rows.add(new FileSearchData(item, mPrevKeyword));
		}
		mFileAdapter.updateFileList(rows);
		mRlLoading.setVisibility(View.GONE);
		// Exactly one of the list and the empty view shows; when the filter removes every file,
		// the empty view appears.
		mLvList.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
		mRlNoExistListItem.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
	}

	public void updateListItemAtIndex(int position) {
		mFileAdapter.notifyItemChanged(position);
	}

	private FmFileItem getFileItem(int index) {
		FmFileItem item = mFileAdapter.getFileItemAtIndex(index);
		// Each item handed to the listener carries its adapter position in m_nListIndex, the same
		// index that updateListItemAtIndex takes.
		item.m_nListIndex = index;
		return item;
	}

	@Override
	public void onFileItemClicked(int index) {
		if (mListener != null)
			mListener.onClickFileItem(getFileItem(index));
	}

	@Override
	public boolean onFileItemLongClicked(int index, View view) {
		// Returning false reports the long click as not consumed.
		return false;
	}

	@Override
	public void onFileShareMenuClicked(int index) {
		if (mListener != null)
			mListener.onClickCmd(getFileItem(index), EFileCommand.SHARE);
	}

	@Override
	public void onFileFavoriteMenuClicked(int index) {
		if (mListener != null)
			mListener.onClickCmd(getFileItem(index), EFileCommand.SET_FAVORITE);
	}

	@Override
	public void onFileDeleteMenuClicked(int index) {
		if (mListener != null)
			mListener.onClickCmd(getFileItem(index), EFileCommand.DELETE);
	}

	@Override
	public void onFileInfoMenuClicked(int index) {
		if (mListener != null)
			mListener.onClickCmd(getFileItem(index), EFileCommand.INFO);
	}
}
