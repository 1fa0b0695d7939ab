/*
 * Binds a provider's rows into a shared swipeable row frame, placing the subclass layout in its
 * container and letting setupLayout fill it. A single swiped position, set by
 * RecyclerListViewFragment, decides which row shows its background buttons. Taps on the row and on
 * those buttons go back to the fragment with the row's current adapter position.
 */
package com.veltazo.office.uxcontrol.customwidget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.customwidget.recyclerview.common.data.AbstractDataProvider;
import com.veltazo.office.uxcontrol.customwidget.recyclerview.common.data.RecyclerListData;

/**
 * Rows of a recycler list page from its data provider. A tap on a row and on the buttons a swipe
 * opens behind it go to the page (RecyclerListViewFragment).
 */
public abstract class BaseDraggableSwipeableItemAdapter extends RecyclerView.Adapter<BaseDraggableSwipeableViewItemHolder> implements RecyclerListData {

	/**
	 * Source of the count, ids and row data.
	 */
	private final AbstractDataProvider mProvider;
	/**
	 * Page told about row and button taps; null until setEventListener runs, and taps are ignored
	 * until then.
	 */
	private RecyclerListViewFragment mListener;
	/**
	 * The one row whose background buttons show; NO_POSITION when none.
	 */
	private int mSwipedPosition = RecyclerView.NO_POSITION;

	public BaseDraggableSwipeableItemAdapter(AbstractDataProvider dataProvider) {
		mProvider = dataProvider;
		// Stable ids come from each item's getId, so these ids must be unique in the provider.
		setHasStableIds(true);
	}

	protected abstract int getViewHolderLayoutId();

	protected abstract BaseDraggableSwipeableViewItemHolder makeNewViewHolderInstance(View view);

	protected abstract void setupLayout(BaseDraggableSwipeableViewItemHolder holder, int position, Data data);

	void setEventListener(RecyclerListViewFragment listener) {
		mListener = listener;
	}

	/** The row swiped open (its buttons show); NO_POSITION closes it. */
	void setSwipedPosition(int position) {
		mSwipedPosition = position;
		// Every row is rebound, so the row open before closes and the new one opens.
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return mProvider.getItem(position).getId();
	}

	@Override
	public int getItemCount() {
		return mProvider.getCount();
	}

	@Override
	public BaseDraggableSwipeableViewItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View row = inflater.inflate(R.layout.recycler_swipeable_item, parent, false);
		// The subclass layout goes inside the row frame's container, which is also the view that
		// takes row taps.
		inflater.inflate(getViewHolderLayoutId(), (FrameLayout) row.findViewById(R.id.swipeable_container), true);
		return makeNewViewHolderInstance(row);
	}

	@Override
	public void onBindViewHolder(final BaseDraggableSwipeableViewItemHolder holder, int position) {
		setupLayout(holder, position, mProvider.getItem(position));
		// Read-only rows never open, even when they are the swiped one.
		boolean open = position == mSwipedPosition && !holder.isReadOnly();
		// The left button is shown only for rows with more than one background button.
		bindButton(holder, (ImageButton) holder.itemView.findViewById(R.id.background_left_button), holder.getBackgroundLeftButtonResId(), open && holder.getBackgroundButtonCount() > 1, true);
		bindButton(holder, (ImageButton) holder.itemView.findViewById(R.id.background_right_button), holder.getBackgroundRightButtonResId(), open, false);
		holder.itemView.findViewById(R.id.swipeable_container).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A row being removed has no adapter position, so its tap is dropped.
				if (mListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
					mListener.onItemViewClicked(v, holder.getAdapterPosition());
			}
		});
	}

	private void bindButton(final BaseDraggableSwipeableViewItemHolder holder, ImageButton button, int resId, boolean visible, final boolean left) {
		// A resource id of 0 means the row has no such button, so it stays hidden.
		button.setVisibility(visible && resId != 0 ? View.VISIBLE : View.GONE);
		if (resId != 0)
			button.setImageResource(resId);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read at click time, so a row moved since binding reports where
				// it is now.
				int position = holder.getAdapterPosition();
				if (mListener == null || position == RecyclerView.NO_POSITION)
					return;
				// The open row is cleared before the page handles the click.
				mSwipedPosition = RecyclerView.NO_POSITION;
				if (left)
					mListener.onBackgroundLeftButtonClicked(v, position);
				else
					mListener.onBackgroundRightButtonClicked(v, position);
			}
		});
	}
}
