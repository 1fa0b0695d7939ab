/*
 * Base for home card data; each subclass sets mCardDataType in its constructor, otherwise UNKNOWN
 * remains.
 */
package com.sysafen.service.home.data;

import com.sysafen.service.home.contant.ECardDataType;

abstract public class IInnerCardData {
	/**
	 *	카드 데이터에 따른 타입을 지정한다.
	 */
	protected ECardDataType mCardDataType = ECardDataType.UNKNOWN;
	
	public ECardDataType getCardDataType() {
		return mCardDataType;
	}
}
