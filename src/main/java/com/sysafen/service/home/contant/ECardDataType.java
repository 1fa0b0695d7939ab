package com.sysafen.service.home.contant;

/**
 * Each card data object carries one of these values to say which home card it fills; TIP is the
 * only extra kind.
 */
public enum ECardDataType {
	UNKNOWN,
	RECENT,	//최근
	SHARE,	//공유
	FAVORITE,	//즐겨찾기

	/*extra*/
	TIP,	//팁
}
