/*
 * Shared base for the SDK handlers: keeps the last error code and message, and converts request
 * data between forms. Error texts come from a map keyed by the string codes in KTOpenApiConsts
 * that initVars builds, so initVars has to run before getErrMsg, setErrorCode or makeErrResult, or
 * the null map throws. Parameter maps become URL-encoded query strings or Apache NameValuePair
 * lists, with list and array values spread into indexed keys. Query strings can be split back into
 * maps, and streams read as UTF-8 text.
 */
package com.kt.openplatform.sdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * KTOpenApiBase 공통 클래스
 *
 */
public class KTOpenApiBase implements KTOpenApiConsts ,Serializable {

	private static final long serialVersionUID = 6775674589868398508L;

	public final String UTF8 = "UTF-8";
	/**
	 * Keys are the decimal codes as strings, e.g. "404", so int codes are converted with
	 * String.valueOf before lookup.
	 */
	private HashMap<String,String> KT_ERR_MSG = null;
	public int m_errorCode;
	public String m_errorMsg;

	public void initVars() {
		m_errorCode = 0;
		m_errorMsg = "";

		KT_ERR_MSG = new HashMap<String,String>();
		KT_ERR_MSG.put(HTTP_STATUS_401,"Unauthorized.");
		KT_ERR_MSG.put(HTTP_STATUS_404,"해당 서비스를 찾을 수 없습니다.");
		KT_ERR_MSG.put(HTTP_STATUS_500,"Internal server error.");
		KT_ERR_MSG.put(KT_ERR_NOTFOUND_API,"API 정보를 찾을 수 없습니다.");
		KT_ERR_MSG.put(KT_ERR_NOT_AVAILABLE_GKEY,"입력하신 키값이 올바르지 않습니다.");
		KT_ERR_MSG.put(KT_ERR_REQUEST_TOKEN,"Oauth Request Token 값이 올바르지 않습니다.");
	}
	/**
	 * Method KTOpenApiBase:getErrorCode
	 * @return ErrorCode
	 */
	public int getErrorCode() {
		return m_errorCode;
	}
	/**
	 * Method KTOpenApiBase:getErrorMsg
	 * @return ErrorMsg
	 */
	public String getErrorMsg() {
		return m_errorMsg;
	}
	/**
	 * \brief   입력한 코드를 메시지값으로 변환해 준다.
	 * @param code	KT_OPENAPI 정의된 코드 또는 HTTP STATUS CODE
	 * @return	에러메시지 문자열
	 */
	public String getErrMsg(int code) {
		// 메시지 맵의 키는 문자열 코드
		return KT_ERR_MSG.get(String.valueOf(code));
	}

	public HashMap<String,String> makeErrResult(int code,String api_desc) {

		// A LinkedHashMap keeps result_code ahead of result_msg when iterated.
		HashMap<String,String> hsData = new LinkedHashMap<String,String>(); 
		hsData.put("result_code", Integer.toString(code));
		// Codes without a table entry fall back to the caller's description: 404 gives the stored
		// 404 text, while 403 gives api_desc.
		hsData.put("result_msg", (getErrMsg(code)!=null) ? getErrMsg(code) : api_desc );
		return hsData;
	}
	/**
	 * KTOpenApiBase:setErrorCode
	 * @param code ErrorCode
	 */
	public void setErrorCode(int code) {
		m_errorCode = code;
		// For a code missing from the table, such as 403, the message becomes null rather than
		// empty.
		m_errorMsg = getErrMsg(m_errorCode);
	}

	/***
	 * \detail   쿼리스트링값을 생성한다 HashMap값을 스트링으로 변환
	 */
	public String makeQueryString(Map<String, ?> arrKeyValue ) {

		// 파라미터맵을 쿼리스트링으로 변환
		if (arrKeyValue == null) return "";

		// Each entry becomes key=value joined by '&'; a List or array value expands to indexed
		// keys, so {"ids": ["a","b"]} yields ids%5B0%5D=a&ids%5B1%5D=b.
		Iterator iterFields = arrKeyValue.keySet().iterator();
		StringBuffer sb = new StringBuffer();
		int i = 0;
		while (iterFields.hasNext()) {
			try {
				String key = (String)iterFields.next();
				Object val = arrKeyValue.get(key);

				if(val instanceof List ) {
					String tvalue;
					String tkey;
					for( i=0; i<((List)val).size(); i++) {
						tvalue = String.valueOf(((List)val).get(i));						
						tkey = key + "[" + i + "]";
						tvalue = URLEncoder.encode(tvalue,UTF8);
						tkey = URLEncoder.encode(tkey, UTF8);
						// URLEncoder writes a space as '+', so '+' is swapped for %20: "a b"
						// becomes "a+b" and then "a%20b"; a literal plus is already %2B and is not
						// affected.
						sb.append("&").append(tkey.replaceAll("\\+", "%20")).append("=").append(tvalue.replaceAll("\\+", "%20"));
					}
				} else if(val.getClass().isArray() ) {
					String tvalue;
					String tkey;
					for( i=0; i<((Object[])val).length; i++) {
						tvalue = String.valueOf(((Object[])val)[i]);
						tkey = key + "[" + i + "]";
						tvalue = URLEncoder.encode(tvalue,UTF8);
						tkey = URLEncoder.encode(tkey, UTF8);
						sb.append("&").append(tkey.replaceAll("\\+", "%20")).append("=").append(tvalue.replaceAll("\\+", "%20"));
					}

				} else {
					// Values that are neither List nor array must be Strings, as the cast shows;
					// the byte round trip through UTF-8 leaves the text unchanged.
					String tvalue = new String(((String)arrKeyValue.get(key)).getBytes(UTF8), UTF8);
					tvalue = URLEncoder.encode(tvalue,UTF8);
					String tkey = URLEncoder.encode(key, UTF8);
					sb.append("&").append(tkey.replaceAll("\\+", "%20")).append("=").append(tvalue.replaceAll("\\+", "%20"));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Every pair is written with a leading '&', so the first character is dropped; an empty
		// map, or one whose entries add nothing such as an empty list, returns "".
		if (sb.length() == 0) return "";
		return sb.substring(1);
	}
	
	public HashMap<String,String> parseQueryString(String strQueryString){
		HashMap<String,String> resultMap = new LinkedHashMap<String,String>();
		// No URL decoding happens here: "a=1&b" gives a to "1" and b to "", "a=1=2" keeps only
		// "1", and a repeated key keeps its last value.
		String [] queryStringArr = strQueryString.split("&");
		for (int i = 0; i < queryStringArr.length ; i++ ){
			String [] paramValue = queryStringArr[i].split("=");
			// 값이 없는 항목은 빈 문자열로 처리
			String value = paramValue.length > 1 ? paramValue[1] : "";
			try {
				resultMap.put(new String(paramValue[0].getBytes(UTF8), UTF8), new String(value.getBytes(UTF8), UTF8));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return resultMap;
	}
	
	/*
	 * Convert inputStream to String
	 */
	public String convertStreamToString(InputStream is) {
		/*
		 * To convert the InputStream to String we use the
		 * BufferedReader.readLine() method. We iterate until the BufferedReader
		 * return null which means there's no more data to read. Each line will
		 * appended to a StringBuilder and returned as a String.
		 */
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, Charset.forName(UTF8)));
		// Lines are re-joined with "\n", so "\r\n" endings become "\n" and a trailing newline is
		// always added; the stream is closed in every case, and a read error returns what was read
		// so far.
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}
	
	/**
	 * Map을 NameValuePair List로 변환한다.
	 * @param arrKeyValue
	 * @return
	 */
	public List<NameValuePair> makeNameValuePairs(Map<String, ?> arrKeyValue) {
		
		List<NameValuePair> resultList = null;
		
		// A null or empty map gives null, not an empty list, so callers must check for null.
		if( arrKeyValue == null || arrKeyValue.size() <= 0 ) {
			return null;
		}
		
		resultList = new ArrayList<NameValuePair>();
		Iterator iterFields = arrKeyValue.keySet().iterator();
		int i = 0;
		while (iterFields.hasNext()) {
			try {
				String key = (String)iterFields.next();
				Object val = arrKeyValue.get(key);

				// Keys expand the same way as in makeQueryString, e.g. ids[0], ids[1], but keys
				// and values go into the pairs without URL encoding.
				if(val instanceof List ) {
					String tvalue;
					String tkey;
					for( i=0; i<((List)val).size(); i++) {
						tvalue = String.valueOf(((List)val).get(i));						
						tkey = key + "[" + i + "]";
						URLEncoder.encode(tvalue,UTF8);
						URLEncoder.encode(tkey, UTF8);
						resultList.add(new BasicNameValuePair(tkey,tvalue));
					}
				} else if(val.getClass().isArray() ) {
					String tvalue;
					String tkey;
					for( i=0; i<((Object[])val).length; i++) {
						tvalue = String.valueOf(((Object[])val)[i]);
						tkey = key + "[" + i + "]";
						URLEncoder.encode(tvalue,UTF8);
						URLEncoder.encode(tkey, UTF8);
						resultList.add(new BasicNameValuePair(tkey,tvalue));
					}

				} else {
					String tvalue = new String(((String)arrKeyValue.get(key)).getBytes(UTF8), UTF8);
					resultList.add(new BasicNameValuePair(key,tvalue));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return resultList;
	}	
}
