package com.sysafen.service.home.extract;

import com.sysafen.service.home.data.IInnerCardData;

/**
 * 카드에 들어갈 데이터를 추출가능한 데이터로 활성시킨다.
 *
 */
public interface ICardDataExtractable {
	/**
	 * A null return is dropped by PoCardDataExtractor and produces no card.
	 */
	public IInnerCardData extract();
}
