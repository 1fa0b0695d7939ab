package com.sysafen.service.card.data;

import com.facebook.R;

public interface IPOCardData {

	/**
	 * Each card type carries the resource id it inflates. The factory in POCardData switches on
	 * these constants, so a new constant needs a matching case there.
	 */
	enum CardViewType {
		HEADER(R.style.Base_ThemeOverlay_AppCompat_Dialog_Alert),
        NETWORK_OFFLINE(R.style.Base_V11_Theme_AppCompat_Dialog),
		INAPP_MEDIA(R.style.Base_ThemeOverlay_AppCompat_Light),
		ADVERTISEMENT(R.style.Base_Theme_AppCompat_Light_Dialog),
        USER_STATUS(R.style.Base_V12_Widget_AppCompat_EditText),
        DOC_IMPORT(R.style.Base_ThemeOverlay_AppCompat_Dark_ActionBar),
        AMAZONCLOUD_GUIDE(R.style.Base_Theme_AppCompat_Light_Dialog_Alert),
        RECENT_DOCUMENT(R.style.Base_V11_Theme_AppCompat_Light_Dialog),
        SHARE_DOCUMENT(R.style.Base_V11_ThemeOverlay_AppCompat_Dialog),
        USER_ACTION_STATUS(R.style.Base_V12_Widget_AppCompat_AutoCompleteTextView),
        DUMMY_FOOTER(R.style.Base_ThemeOverlay_AppCompat_Dialog);
		
		/**
		 * The stored ids are style resources, passed through getLayoutId unchanged.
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
