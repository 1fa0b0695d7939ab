/*
 * Builds and wires the screen panels. The brightness seek bar goes into its container, the filter
 * layer is bound to the same seek bar, and the filter container reports selections back to this
 * object, which forwards the view id to changeFilterImage. Each getter rebuilds its container if
 * it has been emptied before returning it.
 */
package com.privenex.office.screenfilter;

import android.app.Activity;
import android.support.annotation.NonNull;

public class UiScreenManager implements FilterSelectListener {
	
	private Activity mActivity;
	private UiScreenBrightSeekBar mSeekBar;
	private UiScreenBrightContainer mSeekBarContainer;
	private UiScreenFilterLayer mFilterLayer;
	private UiScreenFilterContainer mFilterContainer;
	
	public UiScreenManager(@NonNull Activity activity) {
		mActivity = activity;
		
		mSeekBar = new UiScreenBrightSeekBar(mActivity);
		
		mSeekBarContainer = new UiScreenBrightContainer(mActivity);
		mSeekBarContainer.addSeekBar(mSeekBar, mActivity);
		
		mFilterLayer = new UiScreenFilterLayer(mActivity);
		// setSeekBar looks up the texture stub in the activity's views, so the activity's content
		// view must already be set when this manager is constructed.
		mFilterLayer.setSeekBar(mSeekBar);
		
		mFilterContainer = new UiScreenFilterContainer(mActivity);
		mFilterContainer.setListener(this);
	}
	
	@NonNull
	public UiScreenBrightContainer getScreenBrightContainer() {
		// No children means the seek bar was removed. The same instance is added again, so it
		// keeps its progress.
		if (mSeekBarContainer.getChildCount() == 0) {
			mSeekBarContainer.addSeekBar(mSeekBar, mActivity);
		}

		return mSeekBarContainer;
	}
	
	@NonNull
	public UiScreenFilterContainer getScreenFilterContainer() {
		if (mFilterContainer.getChildCount() == 0) {
			// The rebuild restores the previously selected filter from the container's stored
			// position.
			mFilterContainer.buildContents(mActivity);
		}

		return mFilterContainer;
	}
	
	public void saveOriginalData() {
		mFilterLayer.saveOriginalData();
	}

	@Override
	public void onFilterSelect(int id) {
		mFilterLayer.changeFilterImage(id);
	}

}
