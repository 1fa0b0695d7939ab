package com.box.boxandroidlibv2.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.boxjavalibv2.dao.BoxOAuthToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Box Android library's OAuth data (not Box's code): a Box OAuth token carried
 * in an intent.
 */
public class BoxAndroidOAuthData extends BoxOAuthToken implements Parcelable {

	public BoxAndroidOAuthData(Map<String, Object> map) {
		super(map);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the two tokens cross the parcel, and createFromParcel restores type and expiry as
		// fixed values, unlike the library's class, which parcels every field.
		dest.writeString(getAccessToken());
		dest.writeString(getRefreshToken());
	}

	public static final Creator<BoxAndroidOAuthData> CREATOR = new Creator<BoxAndroidOAuthData>() {
		@Override
		public BoxAndroidOAuthData createFromParcel(Parcel in) {
			Map<String, Object> map = new HashMap<>();
			map.put(FIELD_ACCESS_TOKEN, in.readString());
			map.put(FIELD_REFRESH_TOKEN, in.readString());
			map.put(FIELD_TOKEN_TYPE, "bearer");
			map.put(FIELD_EXPIRES_IN, 3600);
			return new BoxAndroidOAuthData(map);
		}

		@Override
		public BoxAndroidOAuthData[] newArray(int size) {
			return new BoxAndroidOAuthData[size];
		}
	};
}
