package com.amazon.clouddrive.model;

/* Stand-in for the Amazon Cloud Drive SDK (not Amazon's code): only the members the app calls. */
public class ListNodesRequest {

	private String filters;
	private Boolean tempLink;
	private String assetMapping;

	public String getFilters() {
		return filters;
	}

	public void setFilters(String filters) {
		this.filters = filters;
	}

	public Boolean getTempLink() {
		return tempLink;
	}

	public String getAssetMapping() {
		return assetMapping;
	}
}
