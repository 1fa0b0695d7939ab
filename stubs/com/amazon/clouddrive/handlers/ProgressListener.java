package com.amazon.clouddrive.handlers;

/* Stand-in for the Amazon Cloud Drive SDK (not Amazon's code): only the members the app calls. */
public interface ProgressListener {
	void onProgress(long complete, long total);
}
