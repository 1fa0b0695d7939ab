package com.veltazo.office.uxcontrol.uicontrol.pdf;

import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.uxcontrol.uiunit.UiCustomAdapter;
import com.veltazo.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_Drawer;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_DndListControl;

import java.util.ArrayList;
import java.util.List;

/**
 * The PDF page thumbnails in the left drawer: one row per page the engine reports, their pictures
 * asked from the engine one page after another once the drawer opens, the shown page checked; a
 * fling through the list shows the page it stops at.
 */
public abstract class UiPdfThumbnailPanelBase implements AbsListView.OnScrollListener, UiUnitView.OnCommandListener {

	public static class PageItem {
		public int m_nIndex;
		public boolean m_bIsHide = false;
		public boolean m_bMoved = false;
		private Bitmap m_oThumbnail = null;
		private boolean m_bIndicatorSelected = false;

		public PageItem(int nIndex) {
			m_nIndex = nIndex;
		}

		public Bitmap getThumbnailBitmap() {
			return m_oThumbnail;
		}

		public boolean getIndicatorSelected() {
			return m_bIndicatorSelected;
		}
	}

	protected UxDocViewerBase m_oActivity;
	protected CoCoreFunctionInterface m_oCoreInterface = CoCoreFunctionInterface.getInstance();
	protected int mThumbnailWidth;
	protected int mThumbnailHeight;
	protected UiUnit_DndListControl m_oListControl;
	protected UiCustomAdapter<PageItem> m_oAdapter;
	protected final List<PageItem> m_oItems = new ArrayList<PageItem>();
	protected GestureDetector m_oGestureDetector;
	protected UiUnit_Drawer m_oDrawer;
	protected LinearLayout m_oHolderLayout;
	protected Button mThumbHolderButtonInActivity;
	protected LinearLayout[] mThumbHolderBorderInActivity;
	private boolean m_bFlingEvent = false;

	public UiPdfThumbnailPanelBase(UxDocViewerBase activity) {
		m_oActivity = activity;
	}

	public void createView() {
		m_oGestureDetector = new GestureDetector(m_oActivity, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Each touch starts as no fling; only a fling seen before the list settles changes
				// the page.
				m_bFlingEvent = false;
				return false;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				m_bFlingEvent = true;
				// False leaves the fling scroll itself to the list.
				return false;
			}
		});
	}

	public abstract void setOpenOrClose(boolean isOpen);

	/** The handle and the drawer's holder follow the drawer's state. */
	protected void activityBgHandling(boolean open) {
		m_oHolderLayout.setVisibility(open ? View.VISIBLE : View.GONE);
		if (!open)
			m_oActivity.showTitleProgress(false);
	}

	public void show(boolean isShow) {
		mThumbHolderButtonInActivity.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onCommand(UiUnitView sender, EUnitCommand command, Object... arrangement) {
		switch (command) {
		case eUC_ItemSelect:
			// arrangement[0] holds the 0-based row index as an Integer.
			setCurrentIndex((Integer) arrangement[0], true);
			break;
		case eUC_LeftPanelOpen:
			m_oDrawer.show(true);
			activityBgHandling(true);
			// Rows are rebuilt on every open, so earlier thumbnails are dropped and asked for
			// again.
			m_oItems.clear();
			for (int i = 0; i < m_oCoreInterface.getPageCount(); i++)
				m_oItems.add(new PageItem(i));
			m_oAdapter.notifyDataSetChanged();
			// The engine's page number is 1-based and rows are 0-based: page 3 checks row 2.
			setSelectedItem(m_oCoreInterface.getCurrentPageNumber() - 1);
			if (!m_oItems.isEmpty()) {
				m_oActivity.showTitleProgress(true);
				// Only page 1 is asked for here; setThumbnailImage asks for each next page, so one
				// request is out at a time.
				m_oCoreInterface.getThumbNail(1, mThumbnailWidth, mThumbnailHeight);
			}
			break;
		case eUC_LeftPanelClose:
			m_oDrawer.show(false);
			activityBgHandling(false);
			break;
		default:
			break;
		}
	}

	/** Checks the row of the page (0-based) and marks it as the shown one. */
	protected void setSelectedItem(int index) {
		// An index outside the rows leaves the check as it is.
		if (index < 0 || index >= m_oItems.size())
			return;
		for (PageItem item : m_oItems)
			item.m_bIndicatorSelected = item.m_nIndex == index;
		m_oListControl.setItemChecked(index);
		m_oListControl.scrollToPosition(index);
	}

	/** The page (0-based) becomes the current one; bDisplay also shows it in the engine. */
	public void setCurrentIndex(int index, boolean bDisplay) {
		if (bDisplay)
			m_oCoreInterface.setDisplayPage(index);
		setSelectedItem(index);
	}

	/** The engine drew a page's (1-based) thumbnail; the next page's is asked for. */
	public void setThumbnailImage(int page, Bitmap bitmap) {
		// A page outside 1..rows is ignored and asks for no next page.
		if (page < 1 || page > m_oItems.size())
			return;
		m_oItems.get(page - 1).m_oThumbnail = bitmap;
		m_oAdapter.notifyDataSetChanged();
		// Example: with 5 rows, page 3 asks for page 4; page 5 ends the chain and the progress.
		if (page < m_oItems.size())
			m_oCoreInterface.getThumbNail(page + 1, mThumbnailWidth, mThumbnailHeight);
		else
			m_oActivity.showTitleProgress(false);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only an idle state after a fling moves the page; plain drags leave it.
		if (scrollState == SCROLL_STATE_IDLE && m_bFlingEvent) {
			m_bFlingEvent = false;
			// The first visible row becomes the shown page.
			setCurrentIndex(view.getFirstVisiblePosition(), true);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
