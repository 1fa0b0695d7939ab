package com.amazon.clouddrive.model;

/* Stand-in for the Amazon Cloud Drive SDK (not Amazon's code): only the members the app calls. */
public interface CloudDriveRequest extends Comparable<CloudDriveRequest> {
}
