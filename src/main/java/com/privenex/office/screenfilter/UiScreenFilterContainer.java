/*
 * Panel of six filter buttons. Each button's view id is mapped to a position in the map's sorted
 * key order. One button is marked selected at a time, and every click goes to selectFilter. That
 * method records the position, passes the view id to the listener, and moves the selected state to
 * the tapped button. setListener must be called before the first click, because selectFilter calls
 * the listener without a null check.
 */
package com.privenex.office.screenfilter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.privenex.util.DeviceUtil;
import com.veltazo.office.reader.team.R;

public class UiScreenFilterContainer extends RelativeLayout {
	
	private View mContent;
	private FilterSelectListener mSelectListener;
	
	private SparseIntArray mIndexMap = new SparseIntArray();
	private int mFilterCount;
	private int mLastIndex;
	
	UiScreenFilterContainer(@NonNull Context context) {
		super(context, null);
		
		mIndexMap.put(R.id.filter_none, 0);
		mIndexMap.put(R.id.filter_beige, 1);
		mIndexMap.put(R.id.filter_gray, 2);
		mIndexMap.put(R.id.filter_dark_gray, 3);
		mIndexMap.put(R.id.filter_paper1, 4);
		mIndexMap.put(R.id.filter_paper2, 5);
		
		mFilterCount = mIndexMap.size();
		// The selection starts on filter_none. mLastIndex keeps its value across rebuilds.
		mLastIndex = mIndexMap.indexOfKey(R.id.filter_none);
		buildContents(context);
	}

	/**
	 * Called by the constructor and again by UiScreenManager when the container has no children.
	 * Each call inflates a fresh layout and restores the last selection from mLastIndex.
	 */
	void buildContents(Context context) {
		mContent = LayoutInflater.from(context).inflate(R.layout.screen_filter_container, null);
		
		// On non-phone devices the title is removed from the layout. On phones the spacer view is
		// shown instead.
		if (!DeviceUtil.isPhone(context)) {
			mContent.findViewById(R.id.filter_title).setVisibility(GONE);
		} else {
			mContent.findViewById(R.id.space).setVisibility(VISIBLE);
		}
		
		// SparseIntArray keeps keys sorted by id; mLastIndex is a position in that sorted order,
		// first that of filter_none.
		mContent.findViewById(mIndexMap.keyAt(mLastIndex)).setSelected(true);

		for (int i = 0; i < mFilterCount; i++) {
			mContent.findViewById(mIndexMap.keyAt(i)).setOnClickListener((view) -> {
				selectFilter(view);
			});
		}

		addView(mContent, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	void setListener(@NonNull FilterSelectListener listener) {
		mSelectListener = listener;
	}
	
	private void selectFilter(View view) {
		// The stored position uses the same sorted key order that buildContents reads with keyAt.
		mLastIndex = mIndexMap.indexOfKey(view.getId());
		mSelectListener.onFilterSelect(view.getId());
		
		// Every button is cleared before the tapped one is set, so only one stays selected.
		for (int i = 0; i < mFilterCount; i++) {
			mContent.findViewById(mIndexMap.keyAt(i)).setSelected(false);
		}
		
		view.setSelected(true);
	}
}
