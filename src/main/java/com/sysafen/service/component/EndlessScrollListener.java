/*
 * Scroll listener that calls back when scrolling comes to rest near the start of a list. onScroll
 * keeps the latest position figures, and each scroll-state change checks them, so the test always
 * uses the values from the most recent onScroll.
 */
package com.sysafen.service.component;

import android.widget.AbsListView;

public class EndlessScrollListener  implements AbsListView.OnScrollListener{
	int currentFirstVisibleItem;
	int currentVisibleItemCount;
	int currentTotalItemCount;
	int currentScrollState;
	private OnScrollLoadFireListener m_oOnScrollLoadFireListener;

	public void setOnScrollLoadFireListener(OnScrollLoadFireListener listener) {
		m_oOnScrollLoadFireListener = listener;
	}

	public interface OnScrollLoadFireListener
	{
		//리스더 데이터 추가
		void OnScrollLoadFire();
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.currentFirstVisibleItem = firstVisibleItem;
		this.currentVisibleItemCount = visibleItemCount;
		this.currentTotalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.currentScrollState = scrollState;
		this.checkScrollCompleted();
	}
	
	private void checkScrollCompleted(){
        // Fires when the first visible index is 0 or 1 and at least one row is shown. For example,
        // stopping with first visible 1 and 8 rows visible fires, while first visible 2 does not.
        // It fires again on every change to idle while the list stays there.
        if( this.currentFirstVisibleItem <= 1 && this.currentVisibleItemCount > 0 && this.currentScrollState == SCROLL_STATE_IDLE ) {
        	if(m_oOnScrollLoadFireListener != null)
        	{
        		m_oOnScrollLoadFireListener.OnScrollLoadFire();
        	}
        }
    }
}
