package com.amazon.clouddrive.model;

/* Stand-in for the Amazon Cloud Drive SDK (not Amazon's code): only the members the app calls. */
public class ListChildrenRequest {

	private final String id;
	private String startToken;

	public ListChildrenRequest(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getStartToken() {
		return startToken;
	}

	public void setStartToken(String startToken) {
		this.startToken = startToken;
	}
}
