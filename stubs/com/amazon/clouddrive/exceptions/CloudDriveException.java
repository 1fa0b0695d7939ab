package com.amazon.clouddrive.exceptions;

/* Stand-in for the Amazon Cloud Drive SDK (not Amazon's code): only the members the app calls. */
public class CloudDriveException extends Exception {

	public CloudDriveException(String message, Throwable cause) {
		super(message, cause);
	}

	public CloudDriveException(String message) {
		super(message);
	}
}
