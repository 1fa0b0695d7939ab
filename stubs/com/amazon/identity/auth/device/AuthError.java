package com.amazon.identity.auth.device;

/* Stand-in for Login with Amazon's error (not Amazon's code). */
public class AuthError extends Exception {

	public AuthError(String message, Throwable cause) {
		super(message, cause);
	}
}
