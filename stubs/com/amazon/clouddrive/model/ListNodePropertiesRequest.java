package com.amazon.clouddrive.model;

/* Stand-in for the Amazon Cloud Drive SDK (not Amazon's code): only the members the app calls. */
public class ListNodePropertiesRequest {

	private final String owner;
	private final String id;

	public ListNodePropertiesRequest(String owner, String id) {
		this.owner = owner;
		this.id = id;
	}

	public String getOwner() {
		return owner;
	}

	public String getId() {
		return id;
	}
}
