/*
 * Holds the recent documents shown on a home card, tagged RECENT so code reading IInnerCardData
 * can tell the kinds apart.
 */
package com.sysafen.service.home.data;

import com.privenex.filemanager.FmFileItem;
import com.sysafen.service.home.contant.ECardDataType;
import com.sysafen.service.home.contant.PoHomeDefine;

import java.util.ArrayList;

/**
 * Recent Document 카드의 데이터 객체.
 *
 */
public class InnerRecentCardData extends IInnerCardData {
	
	private ArrayList<FmFileItem> fileItems = new ArrayList<FmFileItem>();
	
	public InnerRecentCardData() {
		mCardDataType = ECardDataType.RECENT;
	}
	
	/**
	 * Each call appends at most HOME_CARD_FILELIST_COUNT (5) leading entries to what is already
	 * held; for example, items of size 8 adds indices 0 to 4, and a null list throws.
	 */
	public void addFileItems(ArrayList<FmFileItem> items) {
		int size = items.size();
		for(int i=0; i<size; i++) {
			if(i >= PoHomeDefine.HOME_CARD_FILELIST_COUNT) {
				break;
			}
			
			fileItems.add(items.get(i));
		}
	}
	
	public ArrayList<FmFileItem> getFileItems() {
		return fileItems;
	}
	
	public int getFileCount() {
		return fileItems.size();
	}
}
