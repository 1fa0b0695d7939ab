/*
 * Holds process-wide static references: the file-manager activity, the open editor, and the
 * application context taken from whichever of them was last set to a non-null activity. It also
 * holds a lifecycle listener that tracks the current activity and whether the app is in the
 * background, and a list of network status listeners. setFmActivity registers a LifecycleListener
 * the first time it sees an activity's Application. addNetworkStatusListener registers the
 * connectivity receiver once, but only after a setter has stored an application context.
 */
package com.privenex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class CommonContext {

	private static Activity m_oFmActivity;
	private static Activity m_oEditViewer;
	private static Context m_oApplicationContext;
	/**
	 * This first instance is registered with no Application. setFmActivity replaces it with a
	 * registered one.
	 */
	private static LifecycleListener m_oLifecycleListener = new LifecycleListener();
	private static Application m_oLifecycleApplication;

	public static void setFmActivity(Activity activity) {
		m_oFmActivity = activity;
		if (activity != null) {
			m_oApplicationContext = activity.getApplicationContext();
			// A new listener is created and registered only when the Application differs from the
			// last one, so repeated calls from the same app do not register callbacks twice.
			if (m_oLifecycleApplication != activity.getApplication()) {
				m_oLifecycleApplication = activity.getApplication();
				m_oLifecycleListener = new LifecycleListener();
				m_oLifecycleApplication.registerActivityLifecycleCallbacks(m_oLifecycleListener);
			}
			// The activity is set directly because it may already have been resumed before the
			// listener was registered, in which case onActivityResumed would not report it.
			m_oLifecycleListener.m_oCurrentActivity = activity;
		}
	}

	public static LifecycleListener getLifecycleListener() {
		return m_oLifecycleListener;
	}

	/**
	 * Follows the app's activities: the current one is the last resumed, and the app sleeps while
	 * none of them is started.
	 */
	public static class LifecycleListener implements Application.ActivityLifecycleCallbacks {
		public boolean isAppSleeping = true;
		private Activity m_oCurrentActivity;
		/**
		 * Counts activities between onActivityStarted and onActivityStopped. For example, with two
		 * activities started and one stopped the count is 1, so isAppSleeping stays false.
		 */
		private int m_nStartedCount;

		public Activity getCurrentActivity() {
			return m_oCurrentActivity;
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
			m_nStartedCount++;
			isAppSleeping = false;
		}

		@Override
		public void onActivityResumed(Activity activity) {
			m_oCurrentActivity = activity;
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
			m_nStartedCount--;
			// Using <= 0 means a stop without a start seen by this listener (count -1) still
			// counts as sleeping.
			isAppSleeping = m_nStartedCount <= 0;
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			// The current activity is cleared only when it is the one being destroyed, so
			// destroying a background activity leaves it unchanged.
			if (m_oCurrentActivity == activity)
				m_oCurrentActivity = null;
		}
	}

	public static void setEditViewer(Activity activity) {
		m_oEditViewer = activity;
		if (activity != null)
			m_oApplicationContext = activity.getApplicationContext();
	}

	/** The document editor that is open, or null. */
	public static Activity getEditViewer() {
		return m_oEditViewer;
	}

	public static Activity getFmActivity() {
		return m_oFmActivity;
	}

	public static Context getApplicationContext() {
		return m_oApplicationContext;
	}

	private static final java.util.ArrayList<com.privenex.filemanager.NetworkStatusReceiver.NetworkStatusListener> m_oNetworkStatusListeners = new java.util.ArrayList<>();
	private static com.privenex.filemanager.NetworkStatusReceiver m_oNetworkStatusReceiver;

	/**
	 * The listener hears connectivity changes; the receiver is registered with the first one.
	 */
	public static void addNetworkStatusListener(com.privenex.filemanager.NetworkStatusReceiver.NetworkStatusListener listener) {
		// The receiver is created only once. If there is no application context yet, the listener
		// is still stored and registration waits for a later call.
		if (m_oNetworkStatusReceiver == null && m_oApplicationContext != null) {
			m_oNetworkStatusReceiver = new com.privenex.filemanager.NetworkStatusReceiver();
			m_oApplicationContext.registerReceiver(m_oNetworkStatusReceiver, new android.content.IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
		}
		m_oNetworkStatusListeners.add(listener);
	}

	public static void removeNetworkStatusListener(com.privenex.filemanager.NetworkStatusReceiver.NetworkStatusListener listener) {
		// Removing the last listener leaves the receiver registered.
		m_oNetworkStatusListeners.remove(listener);
	}

	public static java.util.List<com.privenex.filemanager.NetworkStatusReceiver.NetworkStatusListener> getNetworkStatusListeners() {
		// Returns a copy, so callers can iterate over it while listeners are added or removed.
		return new java.util.ArrayList<>(m_oNetworkStatusListeners);
	}
}
