/*
 * Logging contract with three levels; errors may carry a Throwable.
 */
package com.kt.openplatform.sdk.util;

public interface SdkLogger {
	void debug(Object message);

	void info(Object message);

	void error(Object message);

	void error(Object message, Throwable error);
}
