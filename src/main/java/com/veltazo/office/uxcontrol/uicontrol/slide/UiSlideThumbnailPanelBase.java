package com.veltazo.office.uxcontrol.uicontrol.slide;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.uxcontrol.uiunit.UiCustomAdapter;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_DndListControlBase;
import com.veltazo.office.uxcontrol.uiunit.UiUnit_Drawer;

import java.util.ArrayList;
import java.util.List;

/**
 * The slide thumbnails of the slide editor: one item per slide the engine reports, the current
 * slide checked, thumbnails asked of the engine for the items on screen, the drawer opened and
 * closed by its commands.
 */
public abstract class UiSlideThumbnailPanelBase implements AbsListView.OnScrollListener, UiUnitView.OnCommandListener,
		UiUnit_DndListControlBase.DropListener {

	/** One slide of the strip; m_nIndex is the 0-based slide index. */
	public static class PageItem {
		public int m_nIndex;
		public boolean m_bIsHide = false;
		public boolean m_bMoved = false;
		public boolean m_bTransition = false;
		private boolean m_bIndicatorSelected = false;
		private Bitmap m_oThumbnail;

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

	/** Keys the strip does not use itself go on to the slide view. */
	public class ThumbnailKeyListener implements View.OnKeyListener {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// The strip consumes no key itself: the slide view's result is returned as the strip's
			// own.
			return m_oActivity.getSurfaceView().dispatchKeyEvent(event);
		}
	}

	protected final UxDocViewerBase m_oActivity;
	protected final CoCoreFunctionInterface m_oCoreInterface = CoCoreFunctionInterface.getInstance();
	protected int mThumbnailWidth;
	protected int mThumbnailHeight;
	protected UiUnit_DndListControlBase m_oListControl;
	protected UiCustomAdapter<PageItem> m_oAdapter;
	protected final List<PageItem> m_oItems = new ArrayList<PageItem>();
	protected GestureDetector m_oGestureDetector;
	protected UiUnit_Drawer m_oDrawer;
	protected LinearLayout m_oHolderLayout;
	protected Button mThumbHolderButtonInActivity;
	protected LinearLayout[] mThumbHolderBorderInActivity;
	protected Animation m_oSlideMoveAnimation;

	public UiSlideThumbnailPanelBase(UxDocViewerBase docViewerBase) {
		m_oActivity = docViewerBase;
	}

	public void createView() {
		m_oGestureDetector = new GestureDetector(m_oActivity, new GestureDetector.SimpleOnGestureListener());
	}

	protected void initDragAndDropAnimation() {
		m_oSlideMoveAnimation = AnimationUtils.loadAnimation(m_oActivity, android.R.anim.fade_in);
	}

	/** One item per slide of the document, the current slide checked. */
	protected void updateItems() {
		// Rebuilt from scratch, so every item starts without a thumbnail; onScroll asks for the
		// ones on screen again.
		m_oItems.clear();
		for (int i = 0; i < m_oCoreInterface.getPageCount(); i++) {
			PageItem item = new PageItem(i);
			// isSlideHide takes the 1-based slide number, so item i is slide i + 1.
			item.m_bIsHide = m_oCoreInterface.isSlideHide(i + 1);
			m_oItems.add(item);
		}
		// getCurrentPageNumber is 1-based: with slide 3 current, item 2 is checked.
		setSelectedItem(m_oCoreInterface.getCurrentPageNumber() - 1);
	}

	/** The reader edition has no add-slide button beside the strip. */
	protected void updateAddButtonLayout() {
	}

	protected void setSelectedItem(int nSlideIdx) {
		// Checking notifies the adapter; the scroll follows so the checked row comes into view.
		m_oListControl.setItemChecked(nSlideIdx);
		m_oListControl.scrollToPosition(nSlideIdx);
	}

	/** The engine shows another slide (0-based). */
	public void setCurrentIndex(int nSlideIdx) {
		setSelectedItem(nSlideIdx);
	}

	/** The engine drew the thumbnail of a slide (1-based). */
	public void setThumbnailImage(int nPageNum, Bitmap bitmap) {
		// A page number outside 1..item count is ignored, such as one for a slide the list no
		// longer has.
		if (nPageNum < 1 || nPageNum > m_oItems.size())
			return;
		m_oItems.get(nPageNum - 1).m_oThumbnail = bitmap;
		// Redraws the rows so the new bitmap shows.
		m_oAdapter.notifyDataSetChanged();
	}

	protected Rect getInlinePopupViewRect(View anchor) {
		Rect rc = new Rect();
		anchor.getGlobalVisibleRect(rc);
		return rc;
	}

	protected void activityBgHandling(boolean bOpen) {
		// Entries left null are skipped.
		for (LinearLayout border : mThumbHolderBorderInActivity)
			if (border != null)
				border.setVisibility(bOpen ? View.VISIBLE : View.GONE);
	}

	public void show(boolean bEnable) {
		m_oHolderLayout.setVisibility(bEnable ? View.VISIBLE : View.GONE);
		mThumbHolderButtonInActivity.setVisibility(bEnable ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onCommand(UiUnitView cSource, UiEnum.EUnitCommand eCommand, Object... params) {
		switch (eCommand) {
			case eUC_BottomPanelOpen:
				m_oDrawer.show(true);
				activityBgHandling(true);
				break;
			case eUC_BottomPanelClose:
				m_oDrawer.show(false);
				activityBgHandling(false);
				break;
			case eUC_ItemSelect:
				// params[0] is used both as the page to display and as the row to check.
				m_oCoreInterface.setDisplayPage((Integer) params[0]);
				setSelectedItem((Integer) params[0]);
				break;
			default:
				break;
		}
	}

	/** A dragged slide dropped at another place moves there. */
	@Override
	public void drop(int nFrom, int nTo) {
		// nTo counts positions after the removal: [A,B,C,D] with drop(0, 2) gives [B,C,A,D].
		PageItem item = m_oItems.remove(nFrom);
		item.m_bMoved = true;
		m_oItems.add(nTo, item);
		m_oAdapter.notifyDataSetChanged();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/** The engine draws the thumbnails of the slides on screen that have none yet. */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Bounded by the item count as well as the reported range. A row with no bitmap yet is
		// asked for again on every call until setThumbnailImage fills it. Engine pages are
		// 1-based.
		for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount && i < m_oItems.size(); i++)
			if (m_oItems.get(i).m_oThumbnail == null)
				m_oCoreInterface.getThumbNail(i + 1, mThumbnailWidth, mThumbnailHeight);
	}
}
