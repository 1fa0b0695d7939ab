package com.sysafen.service.fragment;

import com.privenex.common.polink.UIStorageInfo;
import com.privenex.filemanager.webstorage.Account;

import java.util.List;

/**
 * Contract between the navigators' storage lists and their presenter: the presenter builds the
 * three sections (Recent/Favorite, the device storage, the cloud accounts) and calls back into the
 * view when they are rebuilt.
 */
public interface FmtHomeNavigatorStorageListPresenter {

	/**
	 * Implemented by the navigator. The presenter asks it for the accounts and the Favorite state.
	 */
	interface FmtHomeNavigatorStorageListView {
		void onLoadPrimaryStorageList();
		void onLoadSecondaryStorageList();
		void onLoadThirdStorageList();
		List<Account> loadAccount();
		boolean isFirstFavorite();
	}

	List<UIStorageInfo> getPrimaryStorageList();

	List<UIStorageInfo> getSecondaryStorageList();

	List<UIStorageInfo> getThirdStorageList();

	/**
	 * Rebuilds all three sections and notifies the view of each one.
	 */
	void updateUI();
}
