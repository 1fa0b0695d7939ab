package com.privenex.filemanager.webstorage;

import com.privenex.CommonContext;
import com.privenex.common.constants.EStorageType;

import java.util.ArrayList;

/**
 * The cloud storages a user can add, by name (the add-cloud dialog's rows). The navigator issue
 * gives it the rest of the web storage API.
 */
public class WebStorageAPI {

	private static WebStorageAPI mInstance;

	public ArrayList<String> WSNameList = new ArrayList<String>();

	private WebStorageAPI() {
		for (EStorageType type : EStorageType.values()) {
			if (type.isCloudDriveType())
				WSNameList.add(CommonContext.getApplicationContext().getString(type.getResId()));
		}
	}

	public static synchronized WebStorageAPI getInstance() {
		if (mInstance == null)
			mInstance = new WebStorageAPI();
		return mInstance;
	}
}
