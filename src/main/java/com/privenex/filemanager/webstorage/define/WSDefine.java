/*
 * Numbers that name the cloud services; each one indexes WebStorageAPI's WSNameList and
 * WSCloudType, so their order must match those lists.
 */
package com.privenex.filemanager.webstorage.define;

public class WSDefine {

	/**
	 * The cloud services; each value is the service's index in WebStorageAPI.WSNameList.
	 */
	public static class ServiceType {
		public static final int WS_DROPBOX = 0;
		public static final int WS_BOXNET = 1;
		public static final int WS_UCLOUD = 2;
		public static final int WS_ONEDRIVE = 3;
		public static final int WS_SUGARSYNC = 4;
		public static final int WS_WEBDAV = 5;
		public static final int WS_FRONTIA = 6;
		public static final int WS_VDISK = 7;
		/**
		 * The only service that CloudFileUtil maps to a storage type of its own.
		 */
		public static final int WS_AMAZON_CLOUD = 8;
		public static final int WS_GOOGLE = 9;
	}
}
