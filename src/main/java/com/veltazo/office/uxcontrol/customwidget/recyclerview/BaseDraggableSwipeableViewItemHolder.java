package com.veltazo.office.uxcontrol.customwidget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of a recycler list page: the page's own row layout, with the buttons a swipe shows
 * behind it (left and right, as many as getBackgroundButtonCount says).
 */
public abstract class BaseDraggableSwipeableViewItemHolder extends RecyclerView.ViewHolder {

	/**
	 * False until set, so rows open their buttons on a swipe by default.
	 */
	private boolean mReadOnly = false;

	public BaseDraggableSwipeableViewItemHolder(View itemView) {
		super(itemView);
	}

	/** A read-only document's rows open no buttons on a swipe. */
	public void setReadOnly(boolean readOnly) {
		mReadOnly = readOnly;
	}

	public boolean isReadOnly() {
		return mReadOnly;
	}

	protected abstract View getDragHandle(View view);

	protected abstract int getBackgroundLeftButtonResId();

	protected abstract int getBackgroundRightButtonResId();

	/**
	 * More than one also shows the left button; the right one always shows on an open row.
	 */
	protected abstract int getBackgroundButtonCount();
}
