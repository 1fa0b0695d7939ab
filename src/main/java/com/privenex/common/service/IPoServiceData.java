/*
 * Contract for service-wide state: get/set pairs for the target storage, upload path, starred-data
 * time and rewarded-ad availability, plus a URI-to-path lookup and an upload-failure check.
 */
package com.privenex.common.service;

public interface IPoServiceData {
	
	public void setTargetStorageData(PoServiceInterface.PoServiceStorageData storageData);
	
	public PoServiceInterface.PoServiceStorageData getTargetStorageData();
	
	public void setUploadPath(String path);
	
	public String getUploadPath();
	
	public String getFilePath(String uriStr);
	
	public boolean IsCloudUploadFail();

	public long getStarredDataTime();

	public void setStarredDataTime(long mStarredTime);
	
	public boolean isAvailableRewardedAd();
	
	public void setIsAvailableRewardedAd(boolean available);
}
