/*
 * Contract for reading and updating the open document's state: file and current paths, extension
 * type, size, modified flag, editor id, launch-by-other-app and external-download flags, and
 * starred time.
 */
package com.privenex.common.service;

public interface PoDocInfoInterface {
	public String getFilePath();
	public String getCurrentPath();
	public int getDocExtensionType();
	public boolean isDocModified();
	public String getEditorId();
	public boolean isExcuteByOtherApp();
	public void setExcuteByOtherApp( boolean isOtherApp );
	public void setExternalDownloadDoc(boolean externalDownload);
	public boolean isExternalDownlaodDoc();
	public void setCurrentPath( String path );
	public long getDocSize();
	public void setFilePath(String filePath);
	public void setStarredTime(long starredTime);
}
