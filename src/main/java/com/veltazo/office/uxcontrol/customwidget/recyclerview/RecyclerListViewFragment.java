/*
 * Builds a vertical RecyclerView around the subclass's adapter, registers this page with it for
 * taps, and lets the subclass choose dragging and swiping. An ItemTouchHelper is attached only
 * when either is on: drags move items in the data provider and the adapter, and a left swipe marks
 * the row whose buttons show.
 */
package com.veltazo.office.uxcontrol.customwidget.recyclerview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltazo.office.uxcontrol.customwidget.recyclerview.common.data.AbstractDataProvider;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;

/**
 * A panel page listing rows in a RecyclerView. With the swipe feature a row swiped to the left
 * opens the buttons behind it; with the drag feature rows are moved by dragging.
 */
public abstract class RecyclerListViewFragment extends UiCommonBaseFragment {

	/**
	 * Provider that moves are applied to during drags.
	 */
	protected abstract AbstractDataProvider getDataProvider();

	/**
	 * Called once per view creation; the returned adapter is bound to this page.
	 */
	protected abstract BaseDraggableSwipeableItemAdapter getAdapter();

	/**
	 * Row tap with the adapter position at tap time.
	 */
	public abstract void onItemViewClicked(View v, int position);

	public abstract void onBackgroundRightButtonClicked(View v, int position);

	public abstract void onBackgroundLeftButtonClicked(View v, int position);

	public abstract void onItemRemoved(int position);

	public abstract void onItemPinned(int position);

	/**
	 * Swiping is off unless a subclass turns it on.
	 */
	protected boolean useSwipeFeature() {
		return false;
	}

	/**
	 * Dragging is off unless a subclass turns it on.
	 */
	protected boolean useDragFeature() {
		return false;
	}

	private RecyclerView mRecyclerView;

	/** An empty list shows nothing in place of the rows. */
	protected void setEmptyRecyclerView(boolean bEmpty) {
		// Needs onCreateView to have run, as the field is set there.
		mRecyclerView.setVisibility(bEmpty ? View.GONE : View.VISIBLE);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		RecyclerView recyclerView = new RecyclerView(inflater.getContext());
		mRecyclerView = recyclerView;
		// The list is as wide as the panel and only as tall as its rows.
		recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
		final BaseDraggableSwipeableItemAdapter adapter = getAdapter();
		// Row and button taps of the adapter come back to this page.
		adapter.setEventListener(this);
		recyclerView.setAdapter(adapter);

		// Drags go up and down only.
		int dragFlags = useDragFeature() ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
		// Only a left swipe opens a row.
		int swipeFlags = useSwipeFeature() ? ItemTouchHelper.LEFT : 0;
		// With both features off no touch helper is attached, and rows only take taps.
		if (dragFlags != 0 || swipeFlags != 0) {
			new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(dragFlags, swipeFlags) {
				@Override
				public boolean onMove(RecyclerView view, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
					// The provider is updated first, then the adapter is told, so a rebind reads
					// the new order.
					getDataProvider().moveItem(from.getAdapterPosition(), to.getAdapterPosition());
					adapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
					return true;
				}

				@Override
				public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
					// The swiped row becomes the open row, whose buttons the adapter shows on
					// rebinding.
					adapter.setSwipedPosition(holder.getAdapterPosition());
				}
			}).attachToRecyclerView(recyclerView);
		}
		// The RecyclerView itself is the page view, with no wrapper layout.
		return recyclerView;
	}
}
