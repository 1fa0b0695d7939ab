// Stand-in for the KT Open API SDK's Base64 helper, over the JDK's encoder.
package com.kt.openplatform.sdk.util;

public class Base64 {

	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}
}
