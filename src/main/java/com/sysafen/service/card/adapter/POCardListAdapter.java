package com.sysafen.service.card.adapter;

import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysafen.service.card.data.IPOCardData;
import com.sysafen.service.card.data.POCardData;
import com.sysafen.service.card.data.POCardDummyFooterData;
import com.sysafen.service.card.data.POCardInAppMediaData;
import com.sysafen.service.card.data.POCardRecentDocData;
import com.sysafen.service.card.data.POCardShareDocData;
import com.sysafen.service.card.data.POCardUserStatusData;
import com.sysafen.service.card.event.OnCardActionListener;
import com.sysafen.service.card.holder.POCardHolder;
import com.sysafen.service.card.selector.PoInAppMediaCardSelector;
import com.sysafen.service.card.selector.PoUserStatusCardSelector;
import com.sysafen.service.card.undo.UndoCard;
import com.sysafen.service.home.data.IInnerCardData;
import com.sysafen.service.home.data.InnerRecentCardData;
import com.sysafen.service.home.data.InnerShareCardData;
import com.veltazo.office.reader.team.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home card list: each card is shown by the holder POCardHolder.createPOCardHolder makes for
 * its type, and reports to the action listener. Only the cards that are sustainable and not removed
 * by a swipe are listed. A swipeable card swiped away stays removed (its preference) until the
 * snackbar's undo puts it back.
 */
public class POCardListAdapter extends RecyclerView.Adapter<POCardHolder> {

	/**
	 * Used to build cards, as the selectors' context, and as the snackbar's anchor.
	 */
	private final RecyclerView mRecyclerView;
	private final OnCardActionListener mListener;
	private final ArrayList<POCardData> mCards = new ArrayList<>();
	/**
	 * Cards swiped away while this adapter lives. undoRemove finds them again by view type.
	 */
	private final ArrayList<POCardData> mRemovedCards = new ArrayList<>();

	public POCardListAdapter(RecyclerView recyclerView, OnCardActionListener listener) {
		mRecyclerView = recyclerView;
		mListener = listener;
		// The adapter attaches itself, replacing any adapter the view had.
		recyclerView.setAdapter(this);
		new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
			@Override
			public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
				// A card that is not swipeable gets no swipe directions at all.
				return mCards.get(viewHolder.getAdapterPosition()).isSwipeable() ? super.getSwipeDirs(recyclerView, viewHolder) : 0;
			}

			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
				// Dragging is not supported; only swipes act.
				return false;
			}

			@Override
			public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
				removeCard(viewHolder.getAdapterPosition());
			}
		}).attachToRecyclerView(recyclerView);
	}

	/**
	 * Lists the cards of the given types, in order: the recent and shared documents cards get the
	 * files of the extracted data, the promotion and usage status cards their selectors' status.
	 */
	public void setCardList(IPOCardData.CardViewType[] types, List<IInnerCardData> extracted) {
		// The list is rebuilt from scratch on every call.
		mCards.clear();
		for (IPOCardData.CardViewType type : types) {
			POCardData card = POCardData.createCardData(mRecyclerView, type);
			// Every extracted item of the matching kind sets the files, so with several matches
			// the last one wins.
			for (IInnerCardData data : extracted) {
				if (card instanceof POCardRecentDocData && data instanceof InnerRecentCardData)
					((POCardRecentDocData) card).setFileList(((InnerRecentCardData) data).getFileItems());
				else if (card instanceof POCardShareDocData && data instanceof InnerShareCardData)
					((POCardShareDocData) card).setFileList(((InnerShareCardData) data).getFileItems());
			}
			if (card instanceof POCardInAppMediaData)
				new PoInAppMediaCardSelector(mRecyclerView.getContext()).selectInAppMediaCardData((POCardInAppMediaData) card);
			else if (card instanceof POCardUserStatusData)
				new PoUserStatusCardSelector(mRecyclerView.getContext()).selectUserStatusCardData((POCardUserStatusData) card);
			else if (card instanceof POCardDummyFooterData)
				((POCardDummyFooterData) card).setCurrentCardCount(mCards.size());
			// A card failing either test is dropped for this call, even after its data was filled.
			if (card.isCardSustainable() && !card.isCardRemovedBySwipe())
				mCards.add(card);
		}
		notifyDataSetChanged();
	}

	/**
	 * Removes the card at the position as swiped away, and offers to undo it.
	 */
	public void removeCard(int position) {
		// position must be a current index, or remove throws.
		POCardData card = mCards.remove(position);
		// The flag makes later setCardList calls leave this card out.
		card.setCardRemovedBySwipe(true);
		mRemovedCards.add(card);
		notifyItemRemoved(position);
		// The undo records one position and the card type's ordinal. undoRemove matches by type,
		// so one card per type comes back per entry.
		final UndoCard undo = new UndoCard(new int[] { position }, new int[] { card.getCardViewType().ordinal() });
		Snackbar.make(mRecyclerView, R.string.home_card_removed, Snackbar.LENGTH_LONG)
				.setAction(R.string.home_card_undo, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						undoRemove(undo);
					}
				}).show();
	}

	/**
	 * Puts the removed cards back at their positions and shows them again from now on.
	 */
	public void undoRemove(UndoCard undo) {
		for (int i = 0; i < undo.itemPosition.length; i++) {
			for (POCardData card : mRemovedCards) {
				if (card.getCardViewType().ordinal() == undo.itemId[i]) {
					// Removing while iterating is safe only because break follows at once; looping
					// on would throw ConcurrentModificationException.
					mRemovedCards.remove(card);
					card.setCardRemovedBySwipe(false);
					// Clamped in case the list shrank since the swipe. Example: position 5 with 3
					// cards left inserts at 3.
					int position = Math.min(undo.itemPosition[i], mCards.size());
					mCards.add(position, card);
					notifyItemInserted(position);
					break;
				}
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The view type is the card type's ordinal, which createPOCardHolder turns back into a
		// holder.
		return mCards.get(position).getCardViewType().ordinal();
	}

	@Override
	public POCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return POCardHolder.createPOCardHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
	}

	@Override
	public void onBindViewHolder(POCardHolder holder, int position) {
		POCardData card = mCards.get(position);
		// Set on every bind, because holders are recycled between cards.
		holder.setOnCardActionListener(mListener);
		holder.onBindViewHolder(card);
		// The card is told its position only after the holder has shown it.
		card.cardHolderBinded(position);
	}

	@Override
	public int getItemCount() {
		return mCards.size();
	}
}
