package com.amazon.clouddrive.model;

/* Stand-in for the Amazon Cloud Drive SDK (not Amazon's code): only the members the app calls. */
public class ContentProperties {

	private long size;

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ContentProperties && ((ContentProperties) other).size == size;
	}

	@Override
	public int hashCode() {
		return (int) (size ^ (size >>> 32));
	}
}
