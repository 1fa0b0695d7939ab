/*
 * Holds one terms entry as a mutable bean: a group title, its child content text and a checked
 * flag, each read and written through plain accessors.
 */
package com.sysafen.service.data;

public class UITermsInfo
{
	private String groupTitle;
	private String childContent;
	
	private boolean isCheck;
	
	public String getGroupTitle()
	{
		return groupTitle;
	}
	
	public void setGroupTitle(String value)
	{
		this.groupTitle = value;
	}
	
	public String getChildContent()
	{
		return childContent;
	}
	
	public void setChildContent(String value)
	{
		this.childContent = value;
	}
	
	public boolean getIsCheck()
	{
		return isCheck;
	}
	
	public void setIsCheck(boolean value)
	{
		this.isCheck = value;
	}
}
