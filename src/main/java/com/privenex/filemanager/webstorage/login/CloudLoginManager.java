package com.privenex.filemanager.webstorage.login;

import android.content.Context;

import com.privenex.filemanager.webstorage.Account;
import com.veltazo.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;

/**
 * Signs in to the cloud services; its listener hears of each sign-in.
 */
public class CloudLoginManager {

	public interface OnLoginNotifyListener {
		boolean OnLoginNotify(String cloudName, int serviceType, String accountId);
		boolean OnGoogleLoginNotify(String email);
		void onLoginFail();
	}

	private final Context mContext;

	public CloudLoginManager(Context context) {
		mContext = context;
	}

	/**
	 * An account can be added when the account store does not hold it yet.
	 */
	public boolean checkAccount(String cloudName, Account account, boolean isMulti) {
		for (Account stored : UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mContext).getAccounts()) {
			if (stored.getType() == account.getType() && stored.getId().equals(account.getId()))
				return false;
		}
		return true;
	}
}
