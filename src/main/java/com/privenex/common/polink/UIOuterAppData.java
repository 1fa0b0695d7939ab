/*
 * Carries a launch request between Android components: an int action code from the ACTION_
 * constants plus the identifiers, file name, download URL, path and counts the receiver needs to
 * act on it. Callers fill it through the setters. The framework then flattens it with
 * writeToParcel and rebuilds it through CREATOR, which calls the Parcel constructor. The
 * constructor reads the fields in exactly the order writeToParcel writes them, so a new field must
 * go in at the same position in both.
 */
package com.privenex.common.polink;

import android.os.Parcel;
import android.os.Parcelable;

public class UIOuterAppData implements Parcelable{
	/**
	 * Action codes stored in mAction. An instance that never gets setAction keeps the int default
	 * 0, which equals ACTION_NONE.
	 */
	public static final int ACTION_NONE							= 0;
	public static final int ACTION_DOCUMENT_VIEW				= 1;
	public static final int ACTION_SHARE_DOCUMENT_VIEW			= 2;
	public static final int ACTION_WEBLINK_DOCUMENT_VIEW		= 3;
	public static final int ACTION_MESSAGE_VIEW					= 4;
	public static final int ACTION_SHARE_GROUP_DOCUMENT_VIEW	= 5;
	public static final int ACTION_PUSH_NOTICE_LANDING_VIEW		= 6;
	public static final int ACTION_WEB_LANDING_VIEW				= 7;
	public static final int ACTION_COWORK_NOTICE_VIEW			= 8;	
	public static final int ACTION_EXTERNAL_URL_DOWNLOAD_VIEW	= 9;	
	public static final int ACTION_AUTOUPLOAD_COMPLETE_VIEW		= 10;
	public static final int ACTION_COWORK_SHARE_DOCUMENT_VIEW   = 11;
	public static final int ACTION_LAUNCH_CHOMRE_CAST			= 12;
	
	public static final int ACTION_DEEP_LINK_VIEW_HOME			= 13;
	public static final int ACTION_DEEP_LINK_VIEW_PAYMENT		= 14;
	public static final int ACTION_DEEP_LINK_VIEW_PC_INDUCE		= 15;
	public static final int ACTION_WEB_APP_VIEW_DRIVE			= 16;
	public static final int ACTION_WEB_APP_VIEW_HOME			= 17;
	
	
	/**
	 * String values for external link types and targets. This class defines them but never stores
	 * or compares them itself.
	 */
	public static final String EXTERNAL_TYPE_DEEP_LINK			= "DEEP_LINK";
	public static final String EXTERNAL_TYPE_WEB_APP_VIEW		= "view";
	
	public static final String EXTERNAL_DEEP_LINK_HOME			= "drive";
	public static final String EXTERNAL_DEEP_LINK_PAYMENT		= "pricing";
	public static final String EXTERNAL_DEEP_LINK_PC_INDUCE		= "pc";	
	
	public static final String EXTERNAL_WEB_APP_VIEW_HOME		= "home";
	public static final String EXTERNAL_WEB_APP_VIEW_MYDRIVE	= "mypolarisdrive";
			
	private int mAction;
	private String mFileId;
	private String mSharedId; 
	private String mOwnerId;
	private String mWebLinkId;
	private String mFileName; 
	private String mRevision; 
	private String mAID; 
	private String mSID; 
	private String mDocDownloadUrl; 
	private String mTypeID;
	private String mDocumentPath;
	
	/**
	 * Numeric ids stay 0 until set. mGroupId is the only long, so it must be written with
	 * writeLong and read with readLong.
	 */
	private long mGroupId;
	private int mMsgId; 
	private int mLandingId;
	private int mAnnounceId; 
	
	private int mUploadCompleteCount;
	
	/**
	 * Starts as an empty string, while the other strings start null. After a Parcel round trip it
	 * holds whatever was written, including null if setDomain(null) was called.
	 */
	private String mDomain = "";
	
	public UIOuterAppData(){}
	/**
	 * Reads values back in the order writeToParcel wrote them: the action, nine strings, the group
	 * id, three ints, the type id, the upload count, the domain and the document path. Reading one
	 * value at the wrong position or with the wrong type misaligns every value after it.
	 */
	public UIOuterAppData(Parcel source){
		this.mAction = source.readInt(); 
		this.mFileId = source.readString();
		this.mSharedId = source.readString();
		this.mOwnerId = source.readString();
		this.mWebLinkId = source.readString();
		this.mFileName = source.readString();
		this.mRevision = source.readString();
		this.mAID = source.readString();
		this.mSID = source.readString();
		this.mDocDownloadUrl =source.readString();
		this.mGroupId = source.readLong();
		this.mMsgId = source.readInt();
		this.mLandingId = source.readInt();
		this.mAnnounceId = source.readInt();
		this.mTypeID  = source.readString();
		
		this.mUploadCompleteCount = source.readInt();
		this.mDomain = source.readString();
		this.mDocumentPath = source.readString();
	}
	
	@Override
	public int describeContents() {
		
		// Returns 0 because no field is a file descriptor.
		return 0;
	}
	/**
	 * The framework looks up this static field by name to rebuild instances. createFromParcel
	 * delegates to the Parcel constructor, and newArray only allocates the array.
	 */
	public static final Parcelable.Creator<UIOuterAppData> CREATOR = new Parcelable.Creator<UIOuterAppData>(){
		@Override
		public UIOuterAppData[] newArray(int size) {
			return new UIOuterAppData[size];
		}
		
		@Override
		public UIOuterAppData createFromParcel(Parcel source) {
			return new UIOuterAppData(source);
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// This write order defines the parcel layout and must match the Parcel constructor one for
		// one.
		dest.writeInt(mAction);
		dest.writeString(mFileId);
		dest.writeString(mSharedId);
		dest.writeString(mOwnerId);
		dest.writeString(mWebLinkId);
		dest.writeString(mFileName);
		dest.writeString(mRevision);
		dest.writeString(mAID);
		dest.writeString(mSID);
		dest.writeString(mDocDownloadUrl);
		dest.writeLong(mGroupId);
		dest.writeInt(mMsgId);
		dest.writeInt(mLandingId);
		dest.writeInt(mAnnounceId);
		dest.writeString(mTypeID);
		
		// The upload count, domain and document path come after mTypeID in both this method and
		// the constructor, which keeps the two sequences aligned.
		dest.writeInt(mUploadCompleteCount);
	
		dest.writeString(mDomain);
		dest.writeString(mDocumentPath);
	}
	
	public void setAction(int action){
		this.mAction = action;
	}
	
	public int getAction(){
		return this.mAction;
	}

	public void setFileId(String fileId){
		this.mFileId = fileId; 
	}
	
	public String getFileId(){
		return this.mFileId; 
	}

	public void setSharedId(String shardId){
		this.mSharedId = shardId;
	}

	public String getSharedId(){
		return this.mSharedId; 
	}
	
	public void setOwnerId(String ownerId){
		this.mOwnerId =ownerId; 
	}

	public String getOwnerId(){
		 return this.mOwnerId; 
	}

	public void  setWeblinkId(String webLinkId){
		this.mWebLinkId = webLinkId; 
	}

	public String getWeblinkId(){
		return this.mWebLinkId; 
	}
	
	public void setFileName(String fileName){
		this.mFileName = fileName; 
	}

	public String getFileName(){
		return this.mFileName; 
	}
	
	public void setRevision(String revision){
		this.mRevision = revision; 
	}
	
	public String getRevision(){
		return this.mRevision; 
	}
	
	
	public void setAID(String aid){
		this.mAID = aid; 
	}

	public String getAID(){
		return this.mAID; 
	}
	
	
	public void setSID(String sid){
		this.mSID = sid; 
	}

	public String getSID(){
		return this.mSID; 
	}
	
	public void setGroupId(long groupId){
		this.mGroupId = groupId; 
	}
	
	public long getGroupId(){
		return this.mGroupId; 
	}
	
	public void setMessageId(int msgId){
		this.mMsgId = msgId; 
	}
	
	public int getMessageId(){
		return this.mMsgId; 
	}
	
	public void setLandingId(int landid){
		this.mLandingId = landid; 
	}

	public int getLandingId(){
		return this.mLandingId; 
	}
	
	public void setAnnounceId(int annid){
		this.mAnnounceId = annid; 
	}

	public int getAnnounceId(){
		return this.mAnnounceId; 
	}
	
	public void setDocDownloadUrl(String path){
		this.mDocDownloadUrl = path;
	}
	
	public String getDocDownloadUrl(){
		return this.mDocDownloadUrl; 
	}

	public void setUploadCompleteCount(int id){
		this.mUploadCompleteCount = id;
	}
	
	public void setTypeID(String id){
		this.mTypeID = id;
	}
	
	public String getTypeID(){
		return this.mTypeID; 
	}

	public int getUploadCompleteCount(){
		
		return this.mUploadCompleteCount;
	}

	public void setDomain(String domain)
	{
		mDomain = domain;
	}
	
	public String getDomain()
	{
		return mDomain;
	}
	
	/**
	 * Sets the value that getDocumentPath returns and that is written last to the parcel.
	 */
	public void setDocuemtPath( String path)
	{
		mDocumentPath = path;
	}
	
	public String getDocumentPath()
	{
		return mDocumentPath;
	}
}
