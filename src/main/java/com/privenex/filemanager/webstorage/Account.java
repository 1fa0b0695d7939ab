package com.privenex.filemanager.webstorage;

/**
 * One registered cloud account: the service (a WSDefine.ServiceType), the login id and the
 * password (null for the services that sign in by token).
 */
public class Account {

	/**
	 * A WSDefine.ServiceType value, which is also an index into WebStorageAPI.WSNameList.
	 */
	private final int mType;
	private final String mId;
	private final String mPassword;

	/**
	 * All fields are final, so an account never changes after construction.
	 */
	public Account(int type, String id, String password) {
		mType = type;
		mId = id;
		mPassword = password;
	}

	public int getType() {
		return mType;
	}

	public String getId() {
		return mId;
	}

	public String getPassword() {
		return mPassword;
	}
}
