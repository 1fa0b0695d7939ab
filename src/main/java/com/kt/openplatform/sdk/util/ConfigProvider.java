/*
 * Reads a key from the openplatform-sdk resource bundle on each call.
 */
package com.kt.openplatform.sdk.util;

import java.util.ResourceBundle;

public class ConfigProvider {
	public static String get(String key){
		return ResourceBundle.getBundle("openplatform-sdk").getString(key);
	}
}
