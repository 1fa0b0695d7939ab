package com.amazon.clouddrive.model;

import java.util.List;

/* Stand-in for the Amazon Cloud Drive SDK (not Amazon's code): only the members the app calls. */
public class ListNodesInTrashResponse {

	private List<Node> data;

	public List<Node> getData() {
		return data;
	}
}
