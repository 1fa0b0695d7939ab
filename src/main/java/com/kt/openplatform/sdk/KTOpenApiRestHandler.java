package com.kt.openplatform.sdk;

import com.kt.openplatform.sdk.caller.HttpCaller;
import com.kt.openplatform.sdk.util.Base64;
import com.kt.openplatform.sdk.util.SdkLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * REST 방식 Open API 처리를 위한 핸들러 클래스<br>
 * 1. REST 방식 호출을 위한 URL 생성 및 실행 <br>
 * 2. 처리 결과 파싱 및 api_token 서명 처리
 */
public class KTOpenApiRestHandler extends KTOpenApiBase {
	private static final long serialVersionUID = -1990487138276382774L;

	protected String m_authKey;
	protected String m_authSecret;
	protected String m_keyType;

	/**
	 * log를 출력하는 클래스
	 */
	protected SdkLogger logger;

	protected KTOpenApiLoader.KTOpenApiOee m_oee;

	public KTOpenApiRestHandler() {
	}

	public void setLogger(SdkLogger _logger) {
		// Throws NullPointerException when passed null.
		logger = _logger;
		logger.debug("Setting Logger In RestHandler>>>>"+logger);
	}

	public KTOpenApiRestHandler(String authKey, String authSecret) {
		setKey(authKey, authSecret);
	}

	public void setKey(String authKey, String authSecret) {
		m_authKey = authKey;
		m_authSecret = authSecret;
	}

	public void setOeeInfo(KTOpenApiLoader.KTOpenApiOee oee) {
		m_oee = oee;
	}

	public String makeTimestamp() {
		// Unix time in seconds, for example 1700000000123 ms becomes "1700000000".
		return String.valueOf(System.currentTimeMillis()/1000);
	}

	/** 
	 * 서명을 생성함
	 * @param toSigned 서명할 문자열
	 * @return 서명값
	 */
	public String makeApiTokenSignature(String toSigned) {
		String hash = "";
		try {
			 byte[] key1 = (m_authSecret).getBytes("UTF-8");
			 SecretKeySpec sks = new SecretKeySpec(key1, "HmacSHA1");
			 Mac mac = Mac.getInstance("HmacSHA1");
			 mac.init(sks);
			 
			 byte[] result = mac.doFinal(toSigned.getBytes("UTF-8"));
			 hash = new String(Base64.encode(result));
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return hash;
	}
	
	
	/**
	 * API 호출용 api_token을 생성한다.
	 * 인증방식이 sign이면 서명된 토큰을, 아니면 인증키를 반환한다.
	 */
	public String makeApiToken() {
		// Requires setOeeInfo first; a null m_oee throws here. Any other method sends the raw key.
		if ("sign".equals(m_oee.getAuthzMethod())) {
			String ts = makeTimestamp();
			String sig = makeApiTokenSignature(new StringBuffer().append(m_authKey).append(";").append(ts).toString());
			// The token is key;timestamp;signature, then Base64-encoded and URL-encoded for the
			// query string.
			String apiToken = new StringBuffer().append(m_authKey).append(";").append(ts).append(";").append(sig).toString();
			String  enc = "";
			try {
				byte[] tokenBytes = apiToken.getBytes("UTF-8");				
				String base64Token = new String(Base64.encode(tokenBytes));
				enc = URLEncoder.encode(base64Token, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return enc;
		} 
		
		return m_authKey;
	}
	
	
	/**
	 * REST 호출 URL을 생성한다.
	 */
	
	public String makeRestUrl(String _restUri, String api_token, Map<?,?> _params, Boolean isSSL) {
		
		if (m_oee == null) return "";
		
		String _host = m_oee.getHost();
		String _port = m_oee.getPort();
		String _api_root = m_oee.getApiRoot();
		String _protocol = "http://";
		// A null isSSL throws NullPointerException on unboxing.
		if (isSSL) {
			_protocol = "https://";
			_port = m_oee.getSslPort();
		}
		String appendPort = "";
		// The port is omitted only for 80 or 443, whichever scheme is used; for example 8080 adds
		// ":8080".
		if (!(_port.equals("80") ||  _port.equals("443"))) {
			appendPort = ":"+_port;
		}
		String restUrl = new StringBuffer().append(_protocol)
										.append(_host)
										.append(appendPort)
										.append(_api_root)
										.append(_restUri)
										.append(".json?api_token=").append(api_token)
										.toString();
		return restUrl;		
	}
	
	
	/**
	 * 서비스 호출 결과값을 Map형태로 파싱한다.
	 */
	public HashMap<String, ?> makeResult(String callResult) {
		
		HashMap<String, Object> resultHash = new LinkedHashMap<String, Object>();
		try {
			JSONObject jsonResult = new JSONObject(callResult);
			Iterator<?> keys = jsonResult.keys();
			while(keys.hasNext()) {
				String key = (String)keys.next();
				Object val = jsonResult.get(key);

				// Only string and array values are kept; numbers, booleans and nested objects are
				// dropped.
				if (val instanceof String) {

					resultHash.put(key, val);

				} else if (val instanceof JSONArray) {
					JSONArray jsonList = (JSONArray)jsonResult.get(key);
					ArrayList<Object> arrayTemp = new ArrayList<Object>();
					int limit = jsonList.length();
					for (int j=0;j<limit; j++)
						arrayTemp.add(jsonList.get(j));
					resultHash.put(key, arrayTemp);
				}
			}

		} catch (JSONException e) {
			// JSON형식이 아닌 경우가 있어 예외처리를 함
			e.printStackTrace();
			// For a non-JSON body, "a=b" gives {a=b}. A body like "a=1&b=2" is split on "&" and then
			// on the first "=", so it gives {a=1, b=2}.
			String[] urlParams = callResult.split("&");
			for (int i = 0; i < urlParams.length; i++) {
				String[] pair = urlParams[i].split("=", 2);
				if (pair.length > 1) {
					resultHash.put(pair[0], pair[1]);
				}
			}
		}
		return resultHash;
	}

	public HashMap<String,String> makeResultByString(String callResult) {

		HashMap<String, String> resultHash = new HashMap<String, String>();

		String urlParames[] = callResult.split("&");
		for(int i=0; i<urlParames.length; i++) {
			String urlParam[] = urlParames[i].split("=");
			// Pairs without "=" are skipped, and any text after a second "=" is dropped.
			if (urlParam.length > 1) {
				resultHash.put(urlParam[0], urlParam[1]);
			}
		}

		return resultHash;
	}
	/**
	 * API를 POST 방식으로 호출한다.
	 * @param callUrl 서비스 요청 URL
	 * @param params 요청파라메터
	 * @param httpMethod 요청방식(Http Method)
	 * @return 호출 결과
	 */
	public HashMap<String, ?> callRestApi(String callUrl, Map<String, ?> params, String httpMethod) {
		// Always sends a POST; httpMethod only affects the URL built by call.
		String apiResult = HttpCaller.postRequest(callUrl, params);
		if(logger != null) logger.debug("callResult >> " + apiResult);
		if (apiResult == null) {
			// A call that got no answer gives an error map, as the OAuth handler does
			HashMap<String, String> errorResult = new HashMap<String, String>();
			errorResult.put("result_code", "000");
			errorResult.put("result_msg", "SDK ERROR>>no response");
			return errorResult;
		}
		return makeResult(apiResult);
	}
	
	/**
	 * API 정보로 요청 URL을 만들어 서비스를 호출한다.
	 * GET 방식이면 파라미터를 쿼리 문자열로 덧붙인다.
	 */
	public HashMap<String, ?> call(KTOpenApiLoader.KTOpenApi api, Map<String, ?> params, Boolean isSSL) {

		// api token 생성
		String apiToken = makeApiToken();
		
		// method 
		String meth = api.getHttpMethod();
		String url = makeRestUrl(api.getRestUri(), apiToken, params, isSSL);
				
		// For GET, the parameters are appended to the URL and are also passed on to the POST body.
		if(meth.equals("GET")) {
			String param = makeQueryString(params);
			if(param != null){
				url = new StringBuffer(url).append("&").append(param).toString();
			}
		}
		
		return callRestApi(url, params, meth);
	}

}
