package com.kt.openplatform.sdk;

/**
 * The error codes are kept as strings because they serve as keys of the message map in
 * KTOpenApiBase.
 */
public interface KTOpenApiConsts {
	
	public final static String HTTP_STATUS_401 = "401";		// HTTP 상태코드_401
	public final static String HTTP_STATUS_404 = "404";		// HTTP 상태코드_404
	public final static String HTTP_STATUS_500 = "500";		// HTTP 상태코드_500
	public final static String KT_ERR_NOTFOUND_API = "900";	// KT정의 API없을때 에러코드
	public final static String KT_ERR_NOT_AVAILABLE_GKEY = "901";	// 조건에 부합하는 GKEY 없거나 비활성 조건일때 에러코드
	public final static String KT_ERR_REQUEST_TOKEN = "902"; // Oauth Request_token 오류
	
	// 인증 Auth 타입 정의
	public static final String DEF_USER_AUTH = "userAuth";				// 유저인증
	public static final String DEF_ID_PAY_AUTH = "idPayAuth";			// IDPAY에 대한 정의
	public static final String DEF_USER_PAY_AUTH = "userPayAuth";		// 유저 결제 인증
	
	public static final String DEF_UKEY = "UKEY";						// UKEY 기본값
	public static final String DEF_DKEY = "DKEY";						// 디바이스 키값 기본값
	public static final String DEF_GKEY = "GKEY";						// GKEY 기본값
	
	//Oauth 관련 키워드 정의
	public static final String DEF_KTOAUTH_CONTEXT = "ktoauth_context";
	public static final String DEF_KTOAUTH_ACCESS_TOKEN = "ktoauth_access_token"; 
}
