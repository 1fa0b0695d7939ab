/*
 * Declares the document service and nests PoServiceStorageData, a parcelable pair of a storage
 * type and an optional account id. Equality compares both parts, and two null account ids count as
 * a match. The hash uses the type alone, so equal objects always hash alike. The parcel holds the
 * type's ordinal followed by the account string, and CREATOR reads them back in that order.
 */
package com.privenex.common.service;

/**
 * The document service: the storage a document is read from or saved to.
 */
public interface PoServiceInterface {

	/**
	 * A storage, with the cloud account it belongs to, if any.
	 */
	public class PoServiceStorageData implements android.os.Parcelable {
		private PoServiceStorageType mServiceStorageType;
		private String mStorageAccountId;

		/**
		 * Leaves the account id null, which equals only another null account id.
		 */
		public PoServiceStorageData(PoServiceStorageType serviceStorageType) {
			mServiceStorageType = serviceStorageType;
		}

		public PoServiceStorageType getServiceStorageType() {
			return mServiceStorageType;
		}

		public String getStorageAccountId() {
			return mStorageAccountId;
		}

		public PoServiceStorageData(PoServiceStorageType serviceStorageType, String storageAccountId) {
			mServiceStorageType = serviceStorageType;
			mStorageAccountId = storageAccountId;
		}

		/**
		 * The same storage: the same type and account.
		 */
		@Override
		public boolean equals(Object o) {
			if (!(o instanceof PoServiceStorageData))
				return false;
			PoServiceStorageData other = (PoServiceStorageData) o;
			return mServiceStorageType == other.mServiceStorageType
					&& (mStorageAccountId == null ? other.mStorageAccountId == null : mStorageAccountId.equals(other.mStorageAccountId));
		}

		@Override
		public int hashCode() {
			// Type only: storages of one type with different accounts share a hash but still
			// compare unequal.
			return mServiceStorageType.hashCode();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(android.os.Parcel dest, int flags) {
			// Writing the ordinal ties the parcel to the enum's declaration order, so reordering
			// PoServiceStorageType changes what stored parcels decode to.
			dest.writeInt(mServiceStorageType.ordinal());
			dest.writeString(mStorageAccountId);
		}

		public static final Creator<PoServiceStorageData> CREATOR = new Creator<PoServiceStorageData>() {
			@Override
			public PoServiceStorageData createFromParcel(android.os.Parcel in) {
				// Reads in the order written; an account id written as null comes back null.
				return new PoServiceStorageData(PoServiceStorageType.values()[in.readInt()], in.readString());
			}

			@Override
			public PoServiceStorageData[] newArray(int size) {
				return new PoServiceStorageData[size];
			}
		};
	}
}
