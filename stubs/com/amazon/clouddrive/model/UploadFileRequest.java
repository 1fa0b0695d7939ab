package com.amazon.clouddrive.model;

import java.io.InputStream;

/* Stand-in for the Amazon Cloud Drive SDK (not Amazon's code): only the members the app calls. */
/** A new file: its node fields (kind FILE) and the content to send. */
public class UploadFileRequest extends PostNodeRequest {

	private final InputStream inputStream;
	private final long length;
	private Suppress suppress;

	public UploadFileRequest(String name, InputStream inputStream, long length) {
		setName(name);
		setKind("FILE");
		this.inputStream = inputStream;
		this.length = length;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public long getLength() {
		return length;
	}

	public Suppress getSuppress() {
		return suppress;
	}

	public void setSuppress(Suppress suppress) {
		this.suppress = suppress;
	}
}
