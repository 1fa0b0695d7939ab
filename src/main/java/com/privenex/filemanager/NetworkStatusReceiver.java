/*
 * On each broadcast it gets, it reads the active network from ConnectivityManager and passes the
 * connected state, type and subtype to each listener CommonContext returns.
 */
package com.privenex.filemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.privenex.CommonContext;

/**
 * Hears connectivity changes and tells CommonContext's network listeners whether the device is
 * connected, with the network's type and subtype.
 */
public class NetworkStatusReceiver extends BroadcastReceiver {

	public interface NetworkStatusListener {
		void onNetworkStatusChangeReceived(boolean isConnected, int nType, int nSubType);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no ConnectivityManager or no active network, info stays null, and listeners get
		// false with -1 as both type and subtype.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		boolean bConnected = info != null && info.isConnected();
		for (NetworkStatusListener listener : CommonContext.getNetworkStatusListeners())
			listener.onNetworkStatusChangeReceived(bConnected, info == null ? -1 : info.getType(), info == null ? -1 : info.getSubtype());
	}
}
