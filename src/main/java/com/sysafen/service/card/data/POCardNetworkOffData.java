/*
 * Card data for an offline notice that is shown only while the device reports no network. This is
 * checked again on every isCardSustainable call.
 */
package com.sysafen.service.card.data;

import android.support.v7.widget.RecyclerView;

import com.privenex.util.DeviceUtil;

public class POCardNetworkOffData extends POCardData {

	public POCardNetworkOffData(RecyclerView recyclerView) {
		super(recyclerView);
	}

	@Override
	public int getCardLayoutId() {
		return IPOCardData.CardViewType.NETWORK_OFFLINE.getLayoutId();
	}

	@Override
	public CardViewType getCardViewType() {
		return IPOCardData.CardViewType.NETWORK_OFFLINE;
	}

	@Override
	public boolean isCardSustainable() {
		
		// Without a RecyclerView there is no Context to query, so the card stays hidden.
		if(mRecyclerView == null)
			return false;
				
		// Checked live rather than cached, so the answer changes with connectivity.
		return !DeviceUtil.isNetworkEnable(mRecyclerView.getContext());
	}

	@Override
	public String getCardRemovedPreferenceKey() {
		return IPOCardData.CardViewType.NETWORK_OFFLINE.toString();
	}
}
