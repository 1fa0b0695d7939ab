package com.amazon.clouddrive.model;

import java.util.List;

/* Stand-in for the Amazon Cloud Drive SDK (not Amazon's code): only the members the app calls. */
/** A page of nodes; nextToken is null on the last page. */
public class ListNodesResponse {

	private List<Node> data;
	private String nextToken;

	public List<Node> getData() {
		return data;
	}

	public void setData(List<Node> data) {
		this.data = data;
	}

	public String getNextToken() {
		return nextToken;
	}

	public void setNextToken(String nextToken) {
		this.nextToken = nextToken;
	}
}
