/*
 * Builds the three storage sections lazily and caches each list until updateUI drops all three.
 * updateUI then rebuilds them in order and tells the view after each one. Recent and Favorite make
 * up the first section, the SD card the second, and one entry per cloud account the third.
 */
package com.sysafen.service.fragment;

import com.privenex.common.constants.EStorageType;
import com.privenex.common.polink.UIStorageInfo;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.WebStorageAPI;

import java.util.ArrayList;
import java.util.List;

public class FmtHomeNavigatorStorageListPresenterImpl implements FmtHomeNavigatorStorageListPresenter {

	private final FmtHomeNavigatorStorageListView mView;
	private List<UIStorageInfo> mPrimaryList;
	private List<UIStorageInfo> mSecondaryList;
	private List<UIStorageInfo> mThirdList;

	public FmtHomeNavigatorStorageListPresenterImpl(FmtHomeNavigatorStorageListView view) {
		mView = view;
	}

	/**
	 * Recent and Favorite; Favorite carries the "new" badge until it was first opened.
	 */
	@Override
	public List<UIStorageInfo> getPrimaryStorageList() {
		if (mPrimaryList == null) {
			mPrimaryList = new ArrayList<>();
			mPrimaryList.add(new UIStorageInfo(EStorageType.Recent, null, false));
			mPrimaryList.add(new UIStorageInfo(EStorageType.Favorite, null, !mView.isFirstFavorite()));
		}
		return mPrimaryList;
	}

	@Override
	public List<UIStorageInfo> getSecondaryStorageList() {
		if (mSecondaryList == null) {
			mSecondaryList = new ArrayList<>();
			mSecondaryList.add(new UIStorageInfo(EStorageType.SDCard, null, false));
		}
		return mSecondaryList;
	}

	/**
	 * One row per registered cloud account, typed by its service.
	 */
	@Override
	public List<UIStorageInfo> getThirdStorageList() {
		if (mThirdList == null) {
			mThirdList = new ArrayList<>();
			List<Integer> cloudTypes = WebStorageAPI.getInstance().WSCloudType;
			for (Account account : mView.loadAccount())
				mThirdList.add(new UIStorageInfo(EStorageType.values()[cloudTypes.get(account.getType())], account, false));
		}
		return mThirdList;
	}

	@Override
	public void updateUI() {
		mPrimaryList = null;
		mSecondaryList = null;
		mThirdList = null;
		// Each getter runs before its view callback, so the callback reads the freshly built list.
		getPrimaryStorageList();
		mView.onLoadPrimaryStorageList();
		getSecondaryStorageList();
		mView.onLoadSecondaryStorageList();
		getThirdStorageList();
		mView.onLoadThirdStorageList();
	}
}
