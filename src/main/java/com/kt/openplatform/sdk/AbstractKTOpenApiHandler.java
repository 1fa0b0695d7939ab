package com.kt.openplatform.sdk;

import com.kt.openplatform.sdk.util.SdkLogger;

import java.util.HashMap;
import java.util.Map;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;

/**
 * Base handler that holds the key pair, the loaded API spec and the REST and OAuth handlers;
 * initialize must succeed before prepare, makeOauthUrl or makeApiToken are used.
 */
public abstract class AbstractKTOpenApiHandler extends KTOpenApiBase {

	private static final long serialVersionUID = 7588493478471121999L;	 			// 시리얼라이즈 번호
	private String m_authKey;																										// API키
	private String m_authSecret;																								// API 시크릿키
	protected String m_authType = null;																						// 인증타입 (idPayAuth, userAuth)
	protected Boolean m_bSSL = null;																							// https 여부
	protected Map<String, ?> m_params; 																						// API호출 파라미터 배열(내부적으로 사용) 	
	protected Map<String, ?> m_xauth_params; 																			// XAuth 호출 파라미터 배열
	private String m_oauth_verifier;																						// Oauth 호출 인증요청 값
	protected Boolean m_bRequiredOauth = null;																		// Oauth 호출 여부
	protected Boolean m_bXAuth = null;																						// XAuth 인증여부
	protected SdkLogger logger = null;																					// 로거
	

	protected KTOpenApiLoader m_specLoader = null;															// KT전용 로더
	protected String m_api_id;

	protected KTOpenApiRestHandler m_restHandler = null;												// KT전용 REST핸들러	
	protected KTOpenApiOauthHandler m_oauthHandler = null;											// KT전용 OAuth핸들러
		
	protected KTOpenApiLoader.KTOpenApiOee m_oee = null;												// KT전용 REST서버정보
	protected KTOpenApiLoader.KTOpenApiOauth m_oauth = null;										// KT전용 Oauth서버정보
	protected CommonsHttpOAuthConsumer consumer = null;													// 서명정보 생성용 Consumer
	protected CommonsHttpOAuthProvider provider = null;													// 서명정보 생성용 Provider
	
	/**
	 * 생성자
	 * @param k
	 * @param s
	 */
	protected AbstractKTOpenApiHandler(String k, String s) {
		// The consumer is built only here, so a later setApiKey call does not change the key pair
		// it signs with.
		m_authKey = k;		// key 할당
		m_authSecret = s;	// secret 할당
		consumer = new CommonsHttpOAuthConsumer(k,s); // Consumer 할당		
	}
	
	/**
	 * Pushes the new key pair to any handlers that already exist; handlers created later by
	 * initialize read the stored fields.
	 */
	public void setApiKey(String apiKey, String apiSecret) {
		m_authKey = apiKey;
		m_authSecret = apiSecret;
		if(m_restHandler!=null) {
			m_restHandler.setKey(m_authKey,m_authSecret);	
		}
		if(m_oauthHandler!=null) {
			m_oauthHandler.setKey(m_authKey, m_authSecret);	
		}		
	}
	
	/**
	 * Reload OPEN API JSON
	 */
	public boolean initialize(String apiSpecPath) {
		
		// logger is null until a subclass assigns it, so calling this before then throws
		// NullPointerException.
		logger.debug("AbstractKT_init");
		
		// 로더 할당
		m_specLoader = new KTOpenApiLoader();
		if (m_specLoader == null) return false;
		m_specLoader.setLogger(logger);
		logger.debug("KTOpenApiLoader_END");
		
		// 로더를 통해 JSON을 로딩
		if( !m_specLoader.load(apiSpecPath) ) {
			// 실패시 실패처리
			logger.debug("m_specLoader.load false");
			return false;
		}
		
		logger.debug("load_END");
	
		// Oee정보, Oauth 서버 정보 할당
		m_oee = m_specLoader.getOeeInfo();
		// Both server infos are taken from the loader once; reloading with another spec path
		// replaces them and rebuilds both handlers.
		m_oauth = m_specLoader.getOauthInfo();
		
		logger.debug("LOADER_END");
	
		// REST핸들러 초기화 (기본값 설정)
		m_restHandler = new KTOpenApiRestHandler(m_authKey, m_authSecret);
		if (m_restHandler == null) return false;
		m_restHandler.setOeeInfo(m_oee);
		m_restHandler.setLogger(logger);	
		
		// OAUTH핸들러 초기화 (기본값 설정)
		m_oauthHandler = new KTOpenApiOauthHandler(m_authKey,m_authSecret);
		if (m_oauthHandler == null) return false;
		m_oauthHandler.setOeeInfo(m_oee);
		m_oauthHandler.setLogger(logger);
	
		return true;
	}
	/***
	 * API_ID에 해당하는 API_TOKEN을 생성하여 리턴한다
	 * @return API_TOKEN값
	 */	
	public String makeApiToken() {
		// Returns null until initialize has created the REST handler.
		if (m_restHandler==null) return null;
		String api_token = m_restHandler.makeApiToken();
		return api_token;
	}	
	/***
	 * OAUTH 인증후 전달 받은 verifier가 있는지 없는지 확인
	 */		
	public boolean hasOauthVerifier() {
		return (m_oauth_verifier!=null);
	}	
	
	/***
	 * verifier 값을 설정해 준다. 
	 * @param verifier OAUTH 인증 완료 콜백으로 전달받은 verifier 값
	 */		
	public void setOauthVerifier(String verifier) {
		m_oauth_verifier = verifier;
	}
	
	/***
	 * 호출한 URL에 호출한 파라미터 값을 모두 붙여 포털 로그인 화면 URL을 구성한다
	 * @param bSSL 호출할 URL이 SSL인지 여부 (true: SSL 호출, false: Non-SSL 호출) 
	 * @return OAUTH URL 값
	 */
	public String makeOauthUrl(boolean bSSL, String strHref, HashMap<String,?> params ) {
		// m_oee and m_oauth are set only by initialize, so this method needs a successful
		// initialize first.
		String strHost, strPort, strOauthRoot, strProto;
		
		strProto = "http://";
		strHost = m_oee.getHost();
		strPort = m_oee.getPort();
		if(bSSL) {
			strPort = m_oee.getSslPort();
			strProto = "https://";
		}
		strOauthRoot =m_oauth.getOauthRoot();
		
		StringBuffer sb = new StringBuffer();		
		if(strPort.equals("80") || strPort.equals("443")) {
			sb.append(strProto).append(strHost).append(strOauthRoot).append(strHref);
		} else {
			sb.append(strProto).append(strHost).append(":").append(strPort).append(strOauthRoot).append(strHref);
		}
		if( params!=null ) {
			String strQuery = makeQueryString(params);
			// An empty or all-skipped parameter map adds no "?" to the URL.
			if( !strQuery.equals("")) {
				sb.append("?").append(strQuery);
			}
		}
		return sb.toString();
	}	
		
	/**
	 * API호출 준비
	 * @param api_id
	 * @return
	 */
	protected boolean prepare(String api_id) {
		
		logger.debug("prepare start");
		logger.debug("api_id="+api_id);
		
		// API_ID를 멤버변수로 할당
		m_api_id = api_id;
		// Reset on every call, so XAuth status from an earlier API never carries over when this
		// call returns early.
		m_bXAuth = false;
				
		// API_ID가 null일경우 Return false( API_Call할수없음 ) 
		if(api_id==null) return false;
				
		// apiInfo에 m_specLoader에서 읽은 정보를 API_ID로 조회해서 할당
		KTOpenApiLoader.KTOpenApi apiInfo = m_specLoader.getApiInfo(api_id);
		
		// apiInfo가 null일경우 return false( API_Call할수없음 ) 
		if(apiInfo==null) {
			logger.debug("api_id is null,return false");
			return false;
		}
		
		// XAuth 파라미터에 username이 있으면 XAuth 인증
		if( m_xauth_params!=null && m_xauth_params.size()>0 && m_xauth_params.get("username")!=null ) {
			m_bXAuth = true;
		} 
		
		// Oauth를 요구하지 않는 정보일경우 m_bRequiredOauth 에 False할당
		m_bRequiredOauth =true;
		
		// IDPAY wins over user auth when the spec marks both; when neither applies m_authType
		// keeps its previous value.
		if(apiInfo.isIdPay()) {
			// IDPAY 인증
			m_authType = DEF_ID_PAY_AUTH;
		} else if(apiInfo.isRequiredOauth()) {
			// 유저인증
			m_authType = DEF_USER_AUTH;
		} else {
			m_bRequiredOauth = false;			
		}		
		return true;
	}
	public KTOpenApiLoader getApiLoader() {
		return m_specLoader;
	}	
}
