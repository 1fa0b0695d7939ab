package com.privenex.common.polink;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.webstorage.Account;

/**
 * One storage row of the navigators: its type, the cloud account for a cloud row, and whether it
 * carries the "new" badge.
 */
public class UIStorageInfo {

	/**
	 * Only a cloud row carries an account. The type and account are fixed, and only the badge flag
	 * changes.
	 */
	private final EStorageType mType;
	private final Account mAccount;
	private boolean mHasNew;

	public UIStorageInfo(EStorageType type, Account account, boolean hasNew) {
		mType = type;
		mAccount = account;
		mHasNew = hasNew;
	}

	public EStorageType getType() {
		return mType;
	}

	public Account getAccount() {
		return mAccount;
	}

	public boolean isHasNew() {
		return mHasNew;
	}

	public void setHasNew(boolean hasNew) {
		mHasNew = hasNew;
	}
}
