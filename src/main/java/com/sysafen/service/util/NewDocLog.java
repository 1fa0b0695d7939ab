package com.sysafen.service.util;

import com.privenex.common.util.CMLog;

/**
 * Log of the new-document flow.
 */
public class NewDocLog {
	/**
	 * Every message goes to CMLog unchanged, under the caller's tag.
	 */
	public static void d(String tag, String msg) {
		CMLog.d(tag, msg);
	}
}
