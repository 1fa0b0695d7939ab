/*
 * Holds the app's one Amazon authorization manager and one Cloud Drive client, both made lazily
 * under the class lock. The client is built from the same manager getter, so the two always share
 * one manager; only the first caller's context is used.
 */
package com.privenex.filemanager.webstorage.polink.amazoncloud.global;

import android.content.Context;

import com.amazon.clouddrive.AmazonCloudDriveClient;
import com.amazon.identity.auth.device.authorization.api.AmazonAuthorizationManager;
import com.privenex.filemanager.webstorage.polink.amazoncloud.ACDConstants;

/**
 * The Amazon authorization manager and Cloud Drive client of the app, made on first use.
 */
public class UserState {

	private static AmazonAuthorizationManager sAuthorizationManager;
	private static AmazonCloudDriveClient sCloudDriveClient;

	public static synchronized AmazonAuthorizationManager getAmazonAuthorizationManagerInstance(Context context) {
		if (sAuthorizationManager == null)
			sAuthorizationManager = new AmazonAuthorizationManager(context, null);
		return sAuthorizationManager;
	}

	public static synchronized AmazonCloudDriveClient getAmazonCloudDriveClientInstance(Context context) {
		// The metadata and content URLs are read from the server setting only here, so a changed
		// setting takes effect only after reset().
		if (sCloudDriveClient == null)
			sCloudDriveClient = new AmazonCloudDriveClient(getAmazonAuthorizationManagerInstance(context), ACDConstants.getMetadataUrl(context),
					ACDConstants.getContentUrl(context));
		return sCloudDriveClient;
	}

	/**
	 * Clears both, so the next getter calls rebuild them; objects already handed out are not
	 * affected.
	 */
	public static synchronized void reset() {
		sAuthorizationManager = null;
		sCloudDriveClient = null;
	}
}
