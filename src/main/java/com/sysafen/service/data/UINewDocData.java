package com.sysafen.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable description of one new-document entry: its type, template id, icon, revision and
 * template names and path.
 */
public class UINewDocData implements Parcelable
{
	// Type
	public static final int	NEW_FILE_TYPE_DOC			= 0x0000;
	public static final int	NEW_FILE_TYPE_XLS			= 0x0001;
	public static final int	NEW_FILE_TYPE_PPT			= 0x0002;
	public static final int NEW_FILE_TYPE_HWP 			= 0x0003;
	public static final int NEW_FILE_TYPE_TXT			= 0x0004;
	/**
	 * Shares the numeric sequence with the NEW_FILE_TYPE values, so a new type must not reuse 5.
	 */
	public static final int	POLARIS_TYPE_SCANNER		= 0x0005;	// make document by scanner module
	public static final int NEW_FILE_TYPE_VOICE_MEMO    = 0x0006;
	/**
	 * Not matched by getFileExtension, so it maps to an empty extension.
	 */
	public static final int NEW_FILE_TYPE_UNKNOWN 		= -1;
	
	int 			mType;
	int 				mIconRes;
	int 				mRevision;
	String 		mTemplateDisplayName;
	String 		mTemplateFileName;
	String 			mTemplateFilePath;
    long            mTemplateId;

	public UINewDocData() {
	}

	public UINewDocData(int type) {
		mType = type;
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them; reordering either side alone
	 * shifts every later field.
	 */
	public UINewDocData(Parcel in) {
		this();

		mType = in.readInt();
        // The long comes second on both sides, not in declaration order.
        mTemplateId = in.readLong();
		mIconRes = in.readInt();
		mRevision = in.readInt();
		mTemplateDisplayName = in.readString();
		mTemplateFileName = in.readString();
		mTemplateFilePath = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must stay in step with the Parcel constructor: int, long, int, int, then
		// three strings.
		dest.writeInt(mType);
        dest.writeLong(mTemplateId);
		dest.writeInt(mIconRes);
		dest.writeInt(mRevision);
		dest.writeString(mTemplateDisplayName);
		dest.writeString(mTemplateFileName);
		dest.writeString(mTemplateFilePath);
	}

	/**
	 * Required by the Parcelable contract; Android looks up this static field by name when
	 * unmarshalling.
	 */
	public static final Parcelable.Creator<UINewDocData> CREATOR = new Parcelable.Creator<UINewDocData>() {

        @Override
        public UINewDocData createFromParcel(Parcel in) {       	
            return new UINewDocData(in);
        }

        @Override
        public UINewDocData[] newArray(int size) {
            return new UINewDocData[size];
        }
    };
    
    /**
     * get type
     * @return	NEW_FILE_TYPE
     */
	public int getType() {
		return mType;
	};
	
    /**
     * set type
     * @param type NEW_FILE_TYPE
     */
	public void setType(int type) {
		this.mType = type;
	}
	
    /**
     * get icon resource id 
     * @return resource id
     */
	public int getIconRes() {
		return mIconRes;
	}
	
    /**
     * set icon resource id
     * @param iconRes resource id
     */
	public void setIconRes(int iconRes) {
		this.mIconRes = iconRes;
	}
	
    /**
     * get revision
     * @return
     */
	public int getRevision() {
		return mRevision;
	}
	
    /**
     * set revision
     * @param revision
     */
	public void setRevision(int revision) {
		this.mRevision = revision;
	}
	
    /**
     * get template display name
     * @return
     */
	public String getTemplateDisplayName() {
		return mTemplateDisplayName;
	}
	
    /**
     * set template display name
     * @param templDisplayName
     */
	public void setTemplateDisplayName(String templDisplayName) {
		this.mTemplateDisplayName = templDisplayName;
	}
	
    /**
     * get template file name
     * @return
     */
	public String getTemplateFileName() {
		return mTemplateFileName;
	}
	
    /**
     * set template file name
     * @param templateFileName
     */
	public void setTemplateFileName(String templateFileName) {
		this.mTemplateFileName = templateFileName;
	}
	
    /**
     * get template file path
     * @return
     */
	public String getTemplateFilePath() {
		return mTemplateFilePath;
	}
	
    /**
     * set template file path
     * @param templateFilePath
     */
	public void setTemplateFilePath(String templateFilePath) {
		this.mTemplateFilePath = templateFilePath;
	}
	
    /**
     * get file extension
     * @param dat	UINewDocData 
     * @return
     */
	public static String getFileExtension(UINewDocData dat) {
		// Throws NullPointerException when dat is null.
		return getFileExtension(dat.getType());
	}

    /**
     * it should be @hide
     * @param id
     */
	public void setTemplateId(long id) {
		mTemplateId = id;
	}
	public long getTemplateId() {
		return mTemplateId;
	}

	/**
	 * it should be @hide
	 * 
	 * get file extension by document type
	 * 
	 * @param type NEW_FILE_TYPE_XXX
	 * @return
	 */
    public static String getFileExtension(int type) {
        // Types without a case, such as POLARIS_TYPE_SCANNER and NEW_FILE_TYPE_UNKNOWN, return ""
        // rather than null.
        String strExt = "";
        if( type == NEW_FILE_TYPE_DOC ) {
        	strExt = "docx";
        }else if(type == NEW_FILE_TYPE_PPT ) {
        	strExt = "pptx";
        }else if(type == NEW_FILE_TYPE_XLS ) {
        	strExt = "xlsx";
        }else if(type == NEW_FILE_TYPE_HWP ) {
        	strExt = "hwp";
		} else if (type == NEW_FILE_TYPE_TXT) {
			strExt = "txt";
		} else if (type == NEW_FILE_TYPE_VOICE_MEMO) {
			// The voice memo type maps to "spx".
			strExt = "spx";
		}
        
        return strExt;
    }
  
}
