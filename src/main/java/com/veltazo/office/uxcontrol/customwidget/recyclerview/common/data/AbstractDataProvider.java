package com.veltazo.office.uxcontrol.customwidget.recyclerview.common.data;

/** The rows of a recycler list page. */
public abstract class AbstractDataProvider implements RecyclerListData {

	public abstract int getCount();

	/**
	 * The adapter's stable ids come from getItem(position).getId(), so ids must be unique.
	 */
	public abstract Data getItem(int index);

	public abstract void removeItem(int position);

	public abstract void moveItem(int fromPosition, int toPosition);
}
