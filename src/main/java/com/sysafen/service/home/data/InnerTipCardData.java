/*
 * Tip card data tagged TIP that records which ETipCardDataType to show, UNKNOWND until
 * setTipCardDataType is called.
 */
package com.sysafen.service.home.data;

import com.sysafen.service.home.contant.ECardDataType;
import com.sysafen.service.home.contant.ETipCardDataType;

/**
 * Tip Card의 데이터 객체.
 *
 */
public class InnerTipCardData extends IInnerCardData {
	/**
	 * 어떤 유형의 TIP카드 인지를 가지고 있다.
	 */
	private ETipCardDataType mTipCardDataType = ETipCardDataType.UNKNOWND;
	
	public InnerTipCardData() {
		mCardDataType = ECardDataType.TIP;
	}
	
	/**
	 * Takes any value unchecked, including null or UNKNOWND.
	 */
	public void setTipCardDataType(ETipCardDataType type) {
		mTipCardDataType = type;
	}
	
	public ETipCardDataType getTipCardDataType() {
		return mTipCardDataType;
	}
}
