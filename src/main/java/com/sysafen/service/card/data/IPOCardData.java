/*
 * Lists the kinds of home-screen card, each tied to the layout resource its view holder inflates.
 * Several kinds share one layout, so only the enum value, not the layout id, identifies a card
 * kind.
 */
package com.sysafen.service.card.data;

import com.veltazo.office.reader.team.R;

public interface IPOCardData {

	enum CardViewType {
		HEADER(R.layout.home_card_header),
        /**
         * NETWORK_OFFLINE and USER_STATUS both use home_card_status. DOC_IMPORT and
         * AMAZONCLOUD_GUIDE share a layout, and so do the two file-list kinds.
         */
        NETWORK_OFFLINE(R.layout.home_card_status),
		INAPP_MEDIA(R.layout.home_card_big_picture),
		ADVERTISEMENT(R.layout.home_card_advertisement),
        USER_STATUS(R.layout.home_card_status),
        DOC_IMPORT(R.layout.home_card_action),
        AMAZONCLOUD_GUIDE(R.layout.home_card_action),
        RECENT_DOCUMENT(R.layout.home_card_file_list),
        SHARE_DOCUMENT(R.layout.home_card_file_list),
        USER_ACTION_STATUS(R.layout.home_card_big_picture),
        DUMMY_FOOTER(R.layout.home_card_footer);
		
		/**
		 * The layout the card's holder inflates.
		 */
		int mLayoutId;
		
		CardViewType(int layoutId)
		{
			mLayoutId = layoutId;
		}
		
		public int getLayoutId()
		{
			return mLayoutId;
		}
	}
}
