/*
 * Holds one shared set of table-border settings: a color, a width and a single line-style code.
 * The per-format setters turn a menu index from 0 to 7 into a format-specific style code, and the
 * matching index getters turn the stored code back into that index, so a UI can store a choice and
 * reselect it later. setBorderStyle and getTableLineStyleIndex pick the Word, Hwp or Slide pair
 * from a document type of 1, 6 or 3. Every caller reaches the same instance through getInstance,
 * so a style stays set until another setter overwrites it.
 */
package com.veltazo.office.uxcontrol.uicontrol.common;

public class UiTableInfo {
	
	/**
	 * Created when the class loads, so getInstance normally returns this object rather than
	 * building a new one.
	 */
	private static UiTableInfo mTableInfo = new UiTableInfo();
	/**
	 * The defaults 0xFF000000 and 25 are returned until a setter replaces them; neither setter
	 * checks its argument.
	 */
	int m_nBorderColor = 0xFF000000;
	int m_nBorderWidth = 25;
	
	/**
	 * Starts at -1, which no setter produces and no index getter matches, so every getter reports
	 * index 0 until a style is set.
	 */
	private int mTableLineStyle = -1;  // Table Line Style
	
	public static UiTableInfo getInstance(){
		if(mTableInfo == null){
			mTableInfo = new UiTableInfo();
		}
		
		return mTableInfo;
	}
	
	public void setBorderColor(int nBorderColor){
		m_nBorderColor = nBorderColor;
	}
	
	public void setBorderWidth(int nBorderWidth){
		m_nBorderWidth = nBorderWidth;
	}
	
	public int getBorderColor(){
		return m_nBorderColor;
	}
	
	public int getBorderWidth(){
		return m_nBorderWidth;
	}
	
	public void setBorderStyleNone() {
		// Code 0 is the shared no-border value, and each index getter reports it as -1.
		mTableLineStyle = 0;
	}
	
	public void setWordLineStyle(int nLineStyle){
		// Example: index 5 stores 7, and getWordTableLineStyleIndex maps 7 back to 5. An index
		// outside 0 to 7 leaves the current style unchanged.
		switch(nLineStyle){			
			case 0:
				mTableLineStyle = 1;
				break;
				
			case 1:
				mTableLineStyle = 2;
				break;
				
			case 2:
				mTableLineStyle = 3;
				break;
				
			case 3:
				mTableLineStyle = 4;
				break;
				
			case 4:
				mTableLineStyle = 5;
				break;				
				
			case 5:
				mTableLineStyle = 7;
				break;
				
			case 6:
				mTableLineStyle = 11;
				break;
							
			case 7:
				mTableLineStyle = 6;
				break;
				
		}
	}
	
	public void setHwpLineStyle(int nLineStyle){
		switch(nLineStyle){			
			case 0:
				mTableLineStyle = 51;
				break;

			case 1:
				mTableLineStyle = 53;
				break;

			case 2:
				mTableLineStyle = 52;
				break;

			case 3:
				mTableLineStyle = 56;
				break;

			case 4:
				mTableLineStyle = 54;
				break;				

			case 5:
				mTableLineStyle = 58;
				break;

			case 6:
				mTableLineStyle = 61;
				break;

			case 7:
				mTableLineStyle = 55;
				break;
		}
	}
	
	public void setSlideLineStyle(int nLineStyle){
		switch(nLineStyle){
		case 0:
			mTableLineStyle = 31;
			break;
		case 1:
			mTableLineStyle = 33;
			break;
		case 2:
			mTableLineStyle = 32;
			break;
		case 3:
			mTableLineStyle = 37;
			break;
		case 4:
			mTableLineStyle = 39;
			break;
		case 5:
			mTableLineStyle = 38;
			break;
		case 6:
			mTableLineStyle = 40;
			break;
		case 7:
			mTableLineStyle = 35;
			break;
	}
	}
	
	public int getTableLineStyle(){
		return mTableLineStyle;
	}
	
	public int getWordTableLineStyleIndex(){
		// Starting at 0 means code 1 (index 0), the initial -1 and any unlisted code all report
		// index 0.
		int selected_index = 0;
		
		switch (mTableLineStyle) {
			case 0 : selected_index = -1; break;
			
			case 2 : selected_index = 1; break;
			case 3 : selected_index = 2; break;
			case 4 : selected_index = 3; break;
			case 5 : selected_index = 4; break;
			case 7 : selected_index = 5; break;
			case 11: selected_index = 6; break;
			case 6 : selected_index = 7; break;
		}
		return selected_index;
	}
	
	public int getHwpTableLineStyleIndex(){
		int selected_index = 0;
		
		switch (mTableLineStyle) {
			case 0 : selected_index = -1; break;
			
			case 53: selected_index = 1; break;
			case 52: selected_index = 2; break;
			case 56: selected_index = 3; break;
			case 54: selected_index = 4; break;
			case 58: selected_index = 5; break;
			case 61: selected_index = 6; break;
			case 55: selected_index = 7; break;
		}
		return selected_index;
	}
	
	public int getSlideTableLineStyleIndex(){
		int selected_index = 0;
		
		
		switch (mTableLineStyle) {
			case 0 : selected_index = -1; break;
			
			case 31: selected_index = 0; break;
			
			case 33: selected_index = 1; break;
			case 32: selected_index = 2; break;
			case 37: selected_index = 3; break;
			// Codes 38 and 39 give indices 5 and 4, mirroring the setter, which stores 39 for
			// index 4 and 38 for index 5.
			case 38: selected_index = 5; break;
			case 39: selected_index = 4; break;
			case 40: selected_index = 6; break;
			case 35: selected_index = 7; break;
		}
		return selected_index;
	}
	
	/**
	 * Any document type other than 1, 6 or 3 gets index 0.
	 */
	public int getTableLineStyleIndex(int documentType){
		if(1 == documentType){
			return getWordTableLineStyleIndex();
		}else if(6 == documentType){
			return getHwpTableLineStyleIndex();
		}else if(3 == documentType){
			return getSlideTableLineStyleIndex();
		}
		
		return 0;
	}
	
	/**
	 * Any other document type leaves the stored style unchanged.
	 */
	public void setBorderStyle(int documentType, int index){
		if(1 == documentType){
			setWordLineStyle(index);
		}else if(6 == documentType){
			setHwpLineStyle(index);
		}else if(3 == documentType){
			setSlideLineStyle(index);
		}
	}
	
	//diagonal
	public boolean isEnableDiagonal(int documetType){
		// Only a type-1 document holding code 11 (set by Word index 6) disables diagonals; every
		// other combination allows them.
		if(1 == documetType){
			if(mTableLineStyle == 11){
				return false;
			}
		}
		
		return true;
	}
}
