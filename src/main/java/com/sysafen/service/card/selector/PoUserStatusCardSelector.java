/*
 * Walks every user status category in declaration order, letting each one set the card's status.
 * It stops at the first category that leaves a non-normal status on a card that has not been
 * swiped away. As shown, each category sets the status to normal and makes the card unswipeable.
 * So the loop visits all seven categories and returns the same data object with a normal status.
 */
package com.sysafen.service.card.selector;

import android.content.Context;

import com.sysafen.service.card.data.POCardUserStatusData;

public class PoUserStatusCardSelector {
	private Context mContext;

	public enum PoUserStatusCardCategory{DRIVE_USAGE_EXCEED, DRIVE_USAGE_NOT_ENOUGH, CONTENT_USAGE_EXCEED, 
										CONTENT_OVER_RESET_TIME, CONTENT_USAGE_NOT_ENOUGH, 
										USAGE_ENOUGH, TEMP_ACCOUNT}
	
	public PoUserStatusCardSelector(Context mContext) {
		this.mContext = mContext;
	}

	public POCardUserStatusData selectUserStatusCardData(POCardUserStatusData data) {
		PoUserStatusCardCategory[] array = PoUserStatusCardCategory.values();
		for (PoUserStatusCardCategory category : array) {
			data = selectUserStatusByCategory(category, data);
			if(data.getUserStatus() != POCardUserStatusData.PoLinkUserStatus.USERSTATUS_NORMAL
					&& !data.isCardRemovedBySwipe()) {
				return data;
			}
		}
		
		return data;
	}

	private POCardUserStatusData selectUserStatusByCategory(
			PoUserStatusCardCategory category, POCardUserStatusData data) {
		// Normal로 전달
		data.setUserStatus(POCardUserStatusData.PoLinkUserStatus.USERSTATUS_NORMAL);
		data.setIsSwipeable(false);
		return data;
	}
}
