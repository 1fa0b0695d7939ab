/*
 * Carries three int display settings for a document (read position, zoom rate and zoom mode)
 * across a Parcel. Each one starts at NO_VALUE until its setter runs, so a receiver can tell an
 * unset value from a real 0.
 */
package com.privenex.common.service;

import android.os.Parcel;
import android.os.Parcelable;

public class DocSettingData implements Parcelable 
{
	/**
	 * -1 marks a setting that was never set, and a setting explicitly set to -1 reads the same
	 * way.
	 */
	public static final int NO_VALUE = -1;
	
	private int readPosition = NO_VALUE;
	private int zoomRate = NO_VALUE;
	private int zoomMode = NO_VALUE;
	
	public DocSettingData()
	{		
	}
	
	/**
	 * Reads the three ints in the order writeToParcel writes them: read position, zoom rate, zoom
	 * mode.
	 */
	public DocSettingData( Parcel source )
	{
		readPosition = source.readInt();
		zoomRate = source.readInt();		
		zoomMode = source.readInt();		
	}
	
	public void setReadPosition(int readPosition)
	{
		this.readPosition = readPosition;
	}
	
	public void setZoomRate(int zoomRate)
	{
		this.zoomRate = zoomRate;
	}
	
	public void setZoomMode(int zoomMode)
	{
		this.zoomMode = zoomMode;
	}
	
	public int getReadPosition()
	{
		return this.readPosition;
	}
	
	public int getZoomRate()
	{
		return this.zoomRate;
	}
	
	public int getZoomMode()
	{
		return this.zoomMode;
	}
	
	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{		
		dest.writeInt(this.readPosition);
		dest.writeInt(this.zoomRate);		
		dest.writeInt(this.zoomMode);	
	}

	public static final Parcelable.Creator<DocSettingData> CREATOR = new Parcelable.Creator<DocSettingData>() {

		@Override
		public DocSettingData createFromParcel(Parcel source) {
			return new DocSettingData(source);
		}

		@Override
		public DocSettingData[] newArray(int size) {
			return new DocSettingData[size];
		}
	};

}
