package com.veltazo.office.uxcontrol.uiunit;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.AbsListView;

/**
 * A list of thumbnails drawn by a custom adapter, one of them checked (the current page). Its
 * owner hears a drag's drop through DropListener and the shown range through the scroll listener.
 */
public abstract class UiUnit_DndListControlBase extends UiUnitView {

	public interface DropListener {
		void drop(int nFrom, int nTo);
	}

	/** A long press on an item starts a drag. */
	public boolean m_bIsActiveLongClickDrag = false;
	public boolean m_bIsStartDrag = false;

	protected final Context m_oContext;
	protected UiCustomAdapter<?> m_oAdapter;
	protected DropListener m_oDropListener;
	protected AbsListView.OnScrollListener m_oScrollListener;
	private int m_nChecked = -1;

	private final DataSetObserver m_oObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			onDataChanged();
		}
	};

	/** The rows come from the custom adapter; layout and data are not used. */
	public UiUnit_DndListControlBase(Context context, int nLayoutId, Object data) {
		m_oContext = context;
	}

	public abstract View getNativeView();

	/** The adapter's rows were changed: the native view shows them again. */
	protected abstract void onDataChanged();

	public void setCustomAdapter(UiCustomAdapter<?> adapter) {
		if (m_oAdapter != null)
			m_oAdapter.unregisterDataSetObserver(m_oObserver);
		m_oAdapter = adapter;
		adapter.registerDataSetObserver(m_oObserver);
		onDataChanged();
	}

	public UiCustomAdapter<?> getCustomAdapter() {
		return m_oAdapter;
	}

	public int getCount() {
		return m_oAdapter == null ? 0 : m_oAdapter.getCount();
	}

	public void setDropListener(DropListener listener) {
		m_oDropListener = listener;
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		m_oScrollListener = listener;
	}

	public void setKeyboardEventAccepted(boolean bAccepted) {
		getNativeView().setFocusable(bAccepted);
	}

	public int getCheckedItemPosition() {
		return m_nChecked < getCount() ? m_nChecked : -1;
	}

	public boolean isItemChecked(int position) {
		return position == m_nChecked;
	}

	public void setItemChecked(int position) {
		m_nChecked = position;
		if (m_oAdapter != null)
			m_oAdapter.notifyDataSetChanged();
	}

	public abstract void scrollToPosition(int position);
}
