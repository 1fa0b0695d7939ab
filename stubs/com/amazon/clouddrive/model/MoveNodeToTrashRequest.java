package com.amazon.clouddrive.model;

/* Stand-in for the Amazon Cloud Drive SDK (not Amazon's code): only the members the app calls. */
public class MoveNodeToTrashRequest {

	private final String id;

	public MoveNodeToTrashRequest(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
