package com.privenex.filemanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.privenex.common.util.CMLog;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.filemanager.webstorage.polink.dropbox.DropboxServiceOperation;
import com.veltazo.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter;

import java.util.List;

/**
 * The cloud account the home screen is connected to, and the client side of the web-storage
 * requests: a request is an intent to the account's service carrying the account and its tokens;
 * the service answers with a broadcast of ACTION_RESPONSE to this package.
 */
public class FmWebStorageAccount {

	private static final String TAG = "FmWebStorageAccount";

	/**
	 * EXTRA is also the prefix of every extra key, such as EXTRA + "REQUEST".
	 */
	public static final String EXTRA = "com.privenex.filemanager.webstorage.";
	public static final String ACTION_RESPONSE = EXTRA + "RESPONSE";

	/**
	 * These fields are shared by the whole process; setCurrentAccount sets the first and the last
	 * two.
	 */
	public static boolean m_bConnected = false;
	public static boolean m_isStorageTypeSelect = false;
	public static String m_strCurrentID;
	/**
	 * This is -1 until an account is set. For -1, getServiceClassName gives null, makeRequest
	 * gives null and sendRequest sends nothing.
	 */
	public static int m_nCurrentServiceType = -1;

	/**
	 * The services that answer the web-storage requests, by type; null where none exists yet.
	 */
	public static String getServiceClassName(int type) {
		switch (type) {
			case WSDefine.ServiceType.WS_DROPBOX: return "com.privenex.filemanager.webstorage.polink.dropbox.WSDropboxService";
			case WSDefine.ServiceType.WS_UCLOUD: return "com.privenex.filemanager.webstorage.polink.ucloud.WSUCloudService";
			case WSDefine.ServiceType.WS_BOXNET: return "com.privenex.filemanager.webstorage.polink.boxnet.WSBoxService";
			case WSDefine.ServiceType.WS_SUGARSYNC: return "com.privenex.filemanager.webstorage.polink.sugarsync.WSSugarSyncService";
			case WSDefine.ServiceType.WS_GOOGLE: return "com.privenex.filemanager.webstorage.polink.google.WSGoogleService";
			case WSDefine.ServiceType.WS_AMAZON_CLOUD: return "com.privenex.filemanager.webstorage.polink.amazoncloud.WSACDService";
			default: return null;
		}
	}

	/**
	 * A request to the service of the type for the account (null before a login), with the
	 * account's stored password and tokens; null when the type has no service.
	 */
	public static Intent makeRequest(Context context, int serviceType, String accountId, int request) {
		String service = getServiceClassName(serviceType);
		if (service == null)
			return null;
		Intent intent = new Intent();
		// The component is named by class, in the calling context's package.
		intent.setClassName(context, service);
		intent.putExtra(EXTRA + "REQUEST", request);
		intent.putExtra(EXTRA + "SERVICE", serviceType);
		intent.putExtra(EXTRA + "FM_PACKAGE", context.getPackageName());
		intent.putExtra(EXTRA + "FM_ACTION", ACTION_RESPONSE);
		intent.putExtra(EXTRA + "LOGINID", accountId);
		WebStorageAccountDatabaseAdapter adapter = WebStorageAccountDatabaseAdapter.getInstance(context);
		// findAccountIndex reloads the adapter's list before searching, so the index fits the list
		// read on the next line.
		int index = findAccountIndex(context, accountId, serviceType);
		if (index >= 0) {
			Account account = adapter.getAccounts().get(index);
			String[] tokens = adapter.getAuthTokens(account);
			intent.putExtra(EXTRA + "PASSWORD", account.getPassword());
			// getAuthTokens must return at least two entries.
			intent.putExtra(EXTRA + "AUTHTOKEN1", tokens[0]);
			intent.putExtra(EXTRA + "AUTHTOKEN2", tokens[1]);
		}
		return intent;
	}

	/**
	 * A request for the current account.
	 */
	public static Intent makeRequest(Context context, int request) {
		return makeRequest(context, m_nCurrentServiceType, m_strCurrentID, request);
	}

	public static void sendRequest(Context context, Intent request) {
		CMLog.d(TAG, "sendRequest() - " + (request == null ? null : request.getIntExtra(EXTRA + "REQUEST", 0)));
		if (request != null)
			context.startService(request);
	}

	/**
	 * The index of the account in the stored list, -1 when not stored.
	 */
	public static int findAccountIndex(Context context, String accountId, int wsType) {
		WebStorageAccountDatabaseAdapter adapter = WebStorageAccountDatabaseAdapter.getInstance(context);
		// Reloading first lets accounts stored since the last read be found. The index holds only
		// until the list is reloaded again.
		adapter.regenerateAccounts();
		List<Account> accounts = adapter.getAccounts();
		for (int i = 0; i < accounts.size(); i++) {
			// A null accountId never matches, so a request made before a login carries no password
			// or tokens.
			if (accounts.get(i).getType() == wsType && accounts.get(i).getId().equals(accountId))
				return i;
		}
		return -1;
	}

	public static void setCurrentAccount(Context context, int index) {
		// The index must be within the adapter's current list, as given by findAccountIndex. The
		// list is not reloaded here.
		Account account = WebStorageAccountDatabaseAdapter.getInstance(context).getAccounts().get(index);
		m_strCurrentID = account.getId();
		m_nCurrentServiceType = account.getType();
		m_bConnected = true;
	}

	/**
	 * Cancels the current account's transfer (request 1012; the service answers 4020).
	 */
	public static void cancelAccountOperation(Activity activity) {
		// With no current account the request is null and nothing is sent.
		sendRequest(activity, makeRequest(activity, 1012));
	}

	/**
	 * Wakes a login waiting for its sign-in screen; with no token it ends as failed.
	 */
	public static void cancelLogin() {
		// The listener is read once into a local, so the null check and the call see the same
		// object.
		DropboxServiceOperation.WebStorageListener listener = DropboxServiceOperation.wsListener;
		if (listener != null)
			listener.resumeWebStorageData();
	}

	/** The account that was current before the last switch, as an index of the account store. */
	public static int m_nPrevAccountIndex = -1;

	public static void setPrevCurrentAccount(Context context, int nIndex) {
		m_nPrevAccountIndex = nIndex;
	}
}
