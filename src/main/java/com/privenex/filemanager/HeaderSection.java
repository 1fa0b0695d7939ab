package com.privenex.filemanager;

/**
 * A section of the file list: its title, the position of its first item, and (set by the list)
 * the row where its header goes.
 */
public class HeaderSection {
	public int firstPosition;
	/**
	 * This stays 0 until the list sets it. firstPosition counts items only, while this counts rows
	 * with the headers.
	 */
	public int sectionedPosition;
	public String titleString;
	private int mGroupCount;

	public HeaderSection(int firstPosition, String titleString, int groupCount) {
		this.firstPosition = firstPosition;
		this.titleString = titleString;
		mGroupCount = groupCount;
	}

	public int getGroupCount() {
		return mGroupCount;
	}
}
