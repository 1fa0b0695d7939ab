package com.amazon.clouddrive.model;

import java.io.OutputStream;

/* Stand-in for the Amazon Cloud Drive SDK (not Amazon's code): only the members the app calls. */
public class DownloadFileRequest {

	private final String id;
	private final OutputStream outputStream;

	public DownloadFileRequest(String id, OutputStream outputStream) {
		this.id = id;
		this.outputStream = outputStream;
	}

	public String getId() {
		return id;
	}

	public OutputStream getOutputStream() {
		return outputStream;
	}
}
