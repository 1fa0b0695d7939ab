package com.privenex.filemanager;

/**
 * The cloud account the home screen is connected to.
 */
public class FmWebStorageAccount {

	public static boolean m_bConnected = false;
	public static String m_strCurrentID;
	public static int m_nCurrentServiceType = -1;

	/** A cloud storage was chosen to save to. */
	public static boolean m_isStorageTypeSelect = false;
	/** The account that was current before the last switch, as an index of the account store. */
	public static int m_nPrevAccountIndex = -1;

	/**
	 * Index in the account store of the account with the id and service type; -1 when none.
	 */
	public static int findAccountIndex(android.content.Context context, String strId, int nServiceType) {
		java.util.List<com.privenex.filemanager.webstorage.Account> accounts = com.veltazo.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(context).getAccounts();
		for (int i = 0; i < accounts.size(); i++) {
			if (accounts.get(i).getType() == nServiceType && accounts.get(i).getId().equals(strId))
				return i;
		}
		return -1;
	}

	/**
	 * Makes the account at the index of the account store the current one.
	 */
	public static void setCurrentAccount(android.content.Context context, int nIndex) {
		java.util.List<com.privenex.filemanager.webstorage.Account> accounts = com.veltazo.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(context).getAccounts();
		if (nIndex < 0 || nIndex >= accounts.size())
			return;
		m_strCurrentID = accounts.get(nIndex).getId();
		m_nCurrentServiceType = accounts.get(nIndex).getType();
	}

	public static void setPrevCurrentAccount(android.content.Context context, int nIndex) {
		m_nPrevAccountIndex = nIndex;
	}
}
