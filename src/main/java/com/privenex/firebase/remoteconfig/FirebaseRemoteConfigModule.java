package com.privenex.firebase.remoteconfig;

/**
 * The app's remote settings. No remote config service is reached here: a value comes from the
 * system property "remoteconfig.<key>", else it is empty.
 */
public class FirebaseRemoteConfigModule {

	private static FirebaseRemoteConfigModule sInstance;

	/**
	 * Created on first use. Synchronized so that all threads get one instance.
	 */
	public static synchronized FirebaseRemoteConfigModule getInstance() {
		if (sInstance == null)
			sInstance = new FirebaseRemoteConfigModule();
		return sInstance;
	}

	public String getConfigValue(String key) {
		// Key "x" reads the property "remoteconfig.x". An unset property gives "", never null.
		return System.getProperty("remoteconfig." + key, "");
	}
}
