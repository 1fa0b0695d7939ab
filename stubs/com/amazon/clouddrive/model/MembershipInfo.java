package com.amazon.clouddrive.model;

/* Stand-in for the Amazon Cloud Drive SDK (not Amazon's code): only the members the app calls. */
public class MembershipInfo {

	private String memberId;
	private String status;
	private int version;
	private String groupId;

	public String getMemberId() {
		return memberId;
	}

	public String getStatus() {
		return status;
	}

	public int getVersion() {
		return version;
	}

	public String getGroupId() {
		return groupId;
	}
}
