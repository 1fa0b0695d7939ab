package com.sysafen.service.home.contant;

/**
 * Home Screen 공통 Define 
 *
 */
public class PoHomeDefine {	
	/*Recent, Favorite, Share Card : 파일목록 요청 Count*/	 
	public static final int HOME_CARD_FILELIST_COUNT = 5;
}
