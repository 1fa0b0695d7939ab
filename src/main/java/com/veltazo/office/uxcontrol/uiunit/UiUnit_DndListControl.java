/*
 * Wraps a vertical ListView as a drag-and-drop list unit: the view takes the adapter once, keeps
 * itself in step through ListView's own adapter observing, and passes its scroll callbacks on to
 * whichever listener the owner set.
 */
package com.veltazo.office.uxcontrol.uiunit;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

/** The thumbnail list laid out in one column (the PDF pages); its scroll listener hears the list's scrolling. */
public class UiUnit_DndListControl extends UiUnit_DndListControlBase {

	private final ListView m_oListView;

	public UiUnit_DndListControl(Context context, int nLayoutId, Object data) {
		super(context, nLayoutId, data);
		m_oListView = new ListView(context);
		// The owner's listener may be set or replaced after construction, so each callback reads
		// the current field and skips when it is null.
		m_oListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (m_oScrollListener != null)
					m_oScrollListener.onScrollStateChanged(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (m_oScrollListener != null)
					m_oScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}

	@Override
	public ListView getNativeView() {
		return m_oListView;
	}

	@Override
	protected void onDataChanged() {
		// After the first set the ListView observes the adapter itself, so later data changes
		// refresh it without setting the adapter again.
		if (m_oListView.getAdapter() != m_oAdapter)
			m_oListView.setAdapter(m_oAdapter);
	}

	@Override
	public void scrollToPosition(int position) {
		// Jumps straight to the row, unlike the horizontal control's smooth scroll.
		m_oListView.setSelection(position);
	}

	public void setChoiceMode(int mode) {
		m_oListView.setChoiceMode(mode);
	}

	public void setTranscriptMode(int mode) {
		m_oListView.setTranscriptMode(mode);
	}

	public void setDividerHeight(int height) {
		m_oListView.setDividerHeight(height);
	}

	public void setSelector(int resId) {
		m_oListView.setSelector(resId);
	}
}
