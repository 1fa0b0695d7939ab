package com.privenex.filemanager.webstorage.login;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.veltazo.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter;

/**
 * Connects cloud accounts: a cloud with no account signs in through its service (request 1000);
 * the account it answers with is stored and reported to the listener. An account already stored
 * becomes the current one.
 */
public class CloudLoginManager {

	private static final String TAG = "CloudLoginManager";

	public interface OnLoginNotifyListener {
		boolean OnLoginNotify(String cloudName, int serviceType, String accountId);

		boolean OnGoogleLoginNotify(String email);

		void onLoginFail();
	}

	private final Activity mActivity;
	private final OnLoginNotifyListener mListener;

	public CloudLoginManager(Activity activity, OnLoginNotifyListener listener) {
		mActivity = activity;
		mListener = listener;
	}

	/**
	 * With no account, starts the sign-in of the cloud named (a WebStorageAPI name) and returns
	 * false; with one, makes it the current account and returns whether it is stored.
	 */
	public boolean checkAccount(String cloudName, Account account, boolean isMulti) {
		if (account == null) {
			// A name not in the list gives service type -1.
			login(cloudName, WebStorageAPI.getInstance().WSNameList.indexOf(cloudName));
			return false;
		}
		// An account that is not stored returns false and leaves the current account unchanged.
		int index = FmWebStorageAccount.findAccountIndex(mActivity, account.getId(), account.getType());
		if (index < 0)
			return false;
		FmWebStorageAccount.setCurrentAccount(mActivity, index);
		return true;
	}

	private void login(final String cloudName, final int serviceType) {
		// Only Google Drive passes a device account as the id; it is null when every device Google
		// account is already stored. 1000 is the login request.
		Intent request = FmWebStorageAccount.makeRequest(mActivity, serviceType, serviceType == WSDefine.ServiceType.WS_GOOGLE ? getGoogleAccount() : null, 1000);
		if (request == null) {
			CMLog.d(TAG, "login() - no service for " + cloudName);
			mListener.onLoginFail();
			return;
		}
		// The receiver is registered before the request is sent, so a fast reply is not missed.
		mActivity.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Replies to other requests on the same action are ignored; the receiver stays
				// registered until the login reply arrives.
				if (intent.getIntExtra(FmWebStorageAccount.EXTRA + "REQUEST", 0) != 1000)
					return;
				// It is unregistered on the first login reply, success or failure, so it handles
				// exactly one reply.
				mActivity.unregisterReceiver(this);
				String accountId = intent.getStringExtra(FmWebStorageAccount.EXTRA + "LOGINID");
				// 4000 means success, and a missing RESPONSE defaults to failure. A success
				// without an account id also counts as failure.
				if (intent.getIntExtra(FmWebStorageAccount.EXTRA + "RESPONSE", 4001) != 4000 || accountId == null) {
					mListener.onLoginFail();
					return;
				}
				// Each id and service is stored only once; signing in again to a stored account
				// does not store its new tokens.
				if (FmWebStorageAccount.findAccountIndex(mActivity, accountId, serviceType) < 0)
					WebStorageAccountDatabaseAdapter.getInstance(mActivity).addAccount(new Account(serviceType, accountId, null),
							intent.getStringExtra(FmWebStorageAccount.EXTRA + "AUTHTOKEN1"), intent.getStringExtra(FmWebStorageAccount.EXTRA + "AUTHTOKEN2"));
				// Google Drive reports the account id as the email through its own callback. The
				// listener's return values are ignored.
				if (serviceType == WSDefine.ServiceType.WS_GOOGLE)
					mListener.OnGoogleLoginNotify(accountId);
				else
					mListener.OnLoginNotify(cloudName, serviceType, accountId);
			}
		}, new IntentFilter(FmWebStorageAccount.ACTION_RESPONSE));
		FmWebStorageAccount.sendRequest(mActivity, request);
	}

	/**
	 * Google Drive signs in with a device account: the first one not stored yet.
	 */
	private String getGoogleAccount() {
		// Returns null when the device has no Google account or all of them are stored.
		for (android.accounts.Account account : AccountManager.get(mActivity).getAccountsByType("com.google")) {
			if (FmWebStorageAccount.findAccountIndex(mActivity, account.name, WSDefine.ServiceType.WS_GOOGLE) < 0)
				return account.name;
		}
		return null;
	}
}
