package com.amazon.clouddrive.model;

/* Stand-in for the Amazon Cloud Drive SDK (not Amazon's code): only the members the app calls. */
public class AddNodePropertyResponse {

	private String key;
	private String value;
	private String location;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
