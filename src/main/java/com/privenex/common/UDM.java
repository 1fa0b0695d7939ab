package com.privenex.common;

/**
 * The app's user-defined messages.
 */
public class UDM {
	public interface USER_DEFINE_MESSAGE {
	}
}
