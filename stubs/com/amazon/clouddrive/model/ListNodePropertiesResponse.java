package com.amazon.clouddrive.model;

import java.util.Map;

/* Stand-in for the Amazon Cloud Drive SDK (not Amazon's code): only the members the app calls. */
public class ListNodePropertiesResponse {

	private Map<String, String> data;
	private long count;

	public Map<String, String> getData() {
		return data;
	}

	public long getCount() {
		return count;
	}
}
