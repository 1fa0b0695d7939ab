/*
 * Returns the in-app media card data it is given, unchanged. The private helper builds a new list
 * holding only the NONE status each time it is called.
 */
package com.sysafen.service.card.selector;

import android.content.Context;

import com.sysafen.service.card.data.POCardInAppMediaData;

import java.util.ArrayList;

public class PoInAppMediaCardSelector {
	private Context mContext;

	public PoInAppMediaCardSelector(Context mContext) {
		this.mContext = mContext;
	}

	public POCardInAppMediaData selectInAppMediaCardData(POCardInAppMediaData mData) {
		getInappMediaAvailableCard(0); 
	
		return mData;
	}

	private ArrayList<POCardInAppMediaData.PoInAppMediaStatus> getInappMediaAvailableCard(int i) {
		ArrayList<POCardInAppMediaData.PoInAppMediaStatus> mData = new ArrayList<POCardInAppMediaData.PoInAppMediaStatus>();
		mData.add(POCardInAppMediaData.PoInAppMediaStatus.NONE); 
		
		return mData; 
	}
}
