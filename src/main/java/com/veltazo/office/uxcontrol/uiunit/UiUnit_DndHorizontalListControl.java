/*
 * Shows the adapter's rows side by side inside a horizontal scroll view, rebuilding all of them
 * whenever the adapter's data changes. After each scroll, layout or rebuild it works out which
 * rows overlap the visible strip and reports them through the scroll listener's onScroll.
 */
package com.veltazo.office.uxcontrol.uiunit;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * The thumbnail list laid out in one row that scrolls sideways; after a scroll or a change of
 * rows its scroll listener hears the range of rows on screen.
 */
public class UiUnit_DndHorizontalListControl extends UiUnit_DndListControlBase {

	private final HorizontalScrollView m_oScrollView;
	private final LinearLayout m_oRow;

	public UiUnit_DndHorizontalListControl(Context context, int nLayoutId, Object data) {
		super(context, nLayoutId, data);
		m_oRow = new LinearLayout(context);
		m_oRow.setOrientation(LinearLayout.HORIZONTAL);
		// Reporting from onLayout as well as onScrollChanged means the range is also sent once new
		// rows have real positions, not only when the user scrolls.
		m_oScrollView = new HorizontalScrollView(context) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				notifyShownRange();
			}

			@Override
			protected void onLayout(boolean changed, int l, int t, int r, int b) {
				super.onLayout(changed, l, t, r, b);
				notifyShownRange();
			}
		};
		m_oScrollView.addView(m_oRow);
	}

	@Override
	public View getNativeView() {
		return m_oScrollView;
	}

	@Override
	protected void onDataChanged() {
		m_oRow.removeAllViews();
		for (int i = 0; i < getCount(); i++)
			m_oRow.addView(m_oAdapter.getView(i, null, m_oRow));
		notifyShownRange();
	}

	@Override
	public void scrollToPosition(int position) {
		View child = m_oRow.getChildAt(position);
		if (child != null)
			m_oScrollView.smoothScrollTo(child.getLeft(), 0);
	}

	private void notifyShownRange() {
		if (m_oScrollListener == null)
			return;
		int left = m_oScrollView.getScrollX(), right = left + m_oScrollView.getWidth();
		int first = -1, count = 0;
		for (int i = 0; i < m_oRow.getChildCount(); i++) {
			View child = m_oRow.getChildAt(i);
			// A row counts when any part of it overlaps the visible strip. With width 300 at
			// scrollX 250 and rows 100 wide, rows 2 to 5 overlap, so first is 2 and count is 4.
			if (child.getRight() > left && child.getLeft() < right) {
				if (first < 0)
					first = i;
				count++;
			}
		}
		// The view argument is null, and with no row visible the listener gets first 0 and count
		// 0.
		m_oScrollListener.onScroll(null, Math.max(first, 0), count, getCount());
	}
}
