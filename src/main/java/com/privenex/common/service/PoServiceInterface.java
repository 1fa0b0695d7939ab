package com.privenex.common.service;

/**
 * The document service: the storage a document is read from or saved to.
 */
public interface PoServiceInterface {

	/**
	 * A storage, with the cloud account it belongs to, if any.
	 */
	public class PoServiceStorageData {
		private PoServiceStorageType mServiceStorageType;
		private String mStorageAccountId;

		public PoServiceStorageData(PoServiceStorageType serviceStorageType) {
			mServiceStorageType = serviceStorageType;
		}

		public PoServiceStorageType getServiceStorageType() {
			return mServiceStorageType;
		}

		public String getStorageAccountId() {
			return mStorageAccountId;
		}
	}
}
