package com.kt.openplatform.sdk;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * OAuth인증을 위한 핸들러 정의
 */
public class KTOpenApiOauthHandler extends KTOpenApiRestHandler {
	private static final long serialVersionUID = -1646361739042200166L;

	/**
	 * OAuth이용을 위한 SDK의 인증 키와 토큰 키를 입력한다.
	 * @param consumerKey 인증키(consumer_key)
	 * @param consumerSecret 토큰키(consumer_secret)
	 */
	public KTOpenApiOauthHandler(String consumerKey, String consumerSecret) {
		super(consumerKey, consumerSecret);
	}
	

	/**
	 * OAuth인증을 이용한 서비스 호출
	 * @param api API 명세에 정의된 KTOpenApi객체
	 * @param params REST URL및 HTML문서의 parameter정보
	 * @param oauth consumerKey와 consumerSecret으로 생성한 객체
	 * @param isSSL HTTPS 사용 여부
	 * @return Map객체로 파싱된 결과값을 반환한다.
	 */
	public HashMap<String, ?> call(KTOpenApiLoader.KTOpenApi api, Map<String, ?> params, CommonsHttpOAuthConsumer oauth, Boolean isSSL) {
		String apiToken = makeApiToken();
		return callOauthApi(makeRestUrl(api.getRestUri(), apiToken, params, isSSL), params, oauth);
	}

	/**
	 * OAuth인증을 이용한 서비스 호출
	 * @param reqUrl HTTP 프로토콜의 POST호출 URI
	 * @param params POST 방식으로 전송할 파라미터
	 * @param oauth consumerKey와 consumerSecret으로 이용하여 초기화한 객체
	 * @return Map객체로 파싱된 결과값을 반환한다.
	 */
	public HashMap<String, ?> callOauthApi(String reqUrl, Map<String, ?> params, CommonsHttpOAuthConsumer oauth) {
		// The returned query string is discarded.
		makeQueryString(params);
		List<NameValuePair> nvps = makeNameValuePairs(params);
	
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost http = new HttpPost(reqUrl);
		try {
			if (nvps != null) {
				http.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));			
			}
			// Signing must come after the entity is set, because the signer can include form
			// parameters in the signature.
			oauth.sign(http);
			HttpResponse response = httpClient.execute(http);
			BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
			String str = null;
			StringBuffer sb = new StringBuffer();
			while ((str = in.readLine()) != null) {
				sb.append(str + '\n');
			}
			
			StatusLine status = response.getStatusLine();
			// The status-only map is used only when the body has fewer than 2 characters and the
			// status is not 200. Otherwise the body is parsed as the result even on error codes.
			if (sb.length()<2 && status.getStatusCode() != 200) {
				HashMap<String, String> errorResult = new HashMap<String, String>();
				errorResult.put("result_code", String.valueOf(status.getStatusCode()));
				errorResult.put("result_msg", status.getReasonPhrase());
				return errorResult;
			} 
			return makeResult(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
			// 서비스 호출 오류시 리턴 객체 생성
			HashMap<String, String> errorResult = new HashMap<String, String>();
			errorResult.put("result_code", "000");
			errorResult.put("result_msg", "SDK ERROR>>"+e.getMessage());
			return errorResult;
		} 
		
	}
	
}
