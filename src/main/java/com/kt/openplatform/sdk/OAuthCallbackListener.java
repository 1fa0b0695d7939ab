package com.kt.openplatform.sdk;

/**
 * OAuth 이용자 정보 커넥션에 대한 콜백 메소드를 정의한다.
 */
public interface OAuthCallbackListener {
	/**
	 * OAuth 연결과정이 끝난 직후에 호출되는 콜백 메소드
	 */
	void oauthFinished();
}
