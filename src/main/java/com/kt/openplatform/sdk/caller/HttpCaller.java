/*
 * Sends form-encoded HTTP requests and returns the response body as UTF-8 text. postRequest opens
 * a connection through connect, then sets the method and form content type. It writes the
 * URL-encoded parameters, reads the whole response into memory and closes the streams and
 * connection in finally. Failures are printed to standard output and come back as a null result
 * rather than an exception. disableSSLCertificateChecking replaces the JVM-wide default HTTPS
 * socket factory, so it affects every HttpsURLConnection created afterwards in the process.
 */
package com.kt.openplatform.sdk.caller;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class HttpCaller {

	/**
	 * Builds a TLS context from trust managers of the default algorithm, initialised with a null
	 * keystore so they use the platform default trust store. It then installs that context's
	 * factory process-wide, and setup errors are only printed.
	 */
	public static void disableSSLCertificateChecking() {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, tmf.getTrustManagers(), new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns null instead of throwing when the URL is malformed or opening fails, so callers must
	 * null-check. openConnection sends nothing on the network; traffic starts when the request is
	 * written or its response read.
	 */
	protected static final HttpURLConnection connect(String url) {
		HttpURLConnection httpURLConnection = null;
		try {
			URL urlObj = new URL(url);
			httpURLConnection = (HttpURLConnection) urlObj.openConnection();

			httpURLConnection.addRequestProperty("User-Agent", "KTOpenPlatformSDK");

		} catch (Exception e) {
			System.out.println("httpC> catch Exception : HttpURLConnection connect(" + url + ")");
			e.printStackTrace();
			httpURLConnection = null;
		}

		return httpURLConnection;
	}
	

	/**
	 * Uses POST as the method.
	 */
	public static String postRequest(final String inUrl, final Map<String, ?> inParams) {
		return postRequest(inUrl, inParams,"POST");
	}
	public static String postRequest(final String inUrl, final Map<String, ?> pParams, String method) {
		if (pParams == null)
			System.out.println("httpC-S> byte[] postRequest(" + inUrl + ", null)");
		else if (pParams.size() == 0)
			System.out.println("httpC-S> byte[] postRequest(" + inUrl + ", empty)");
		else
			System.out.println("httpC-S> byte[] postRequest(" + inUrl + ", " + pParams.size() + ") =>" + pParams);


		String result = null;
		HttpURLConnection connection = connect(inUrl);
		if (connection != null) {
			try {
				
				// 필요한 HTTP Method GET, POST, PUT, DELETE 이용할 수 있음.
				connection.setRequestMethod(method.toUpperCase());

				connection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
				connection.setUseCaches(false);
				connection.setDoOutput(true);

				// http 파라미터 세팅
				Set<String> keys = pParams.keySet();
				StringBuffer buf = new StringBuffer();
				// Joins entries as &key=value with only the values URL-encoded in UTF-8, and each
				// value must be a String or the cast fails and null is returned. For example,
				// {a=1, b=x y} gives &a=1&b=x+y, and the leading & is dropped below.
				for (Iterator<String> iter = keys.iterator(); iter.hasNext();) {
					String key = iter.next();
					String value = (String) pParams.get(key);
					buf.append("&").append(key).append("=")
							.append(URLEncoder.encode(value, "UTF8"));
				}
				String str = buf.length() > 0 ? buf.substring(1) : ""; // &를 제외한 구문자열

				// OutputStream 구성 및 OutputStream에 전송
				OutputStream os = connection.getOutputStream();
				byte[] paramBytes = str.getBytes();
				os.write(paramBytes);
				os.flush();

				// 응답을 InputStream 처리
				int code = connection.getResponseCode();
				// A non-200 code is only logged. For error statuses (400 and above) getInputStream
				// throws, so the catch handles it and null is returned.
				if (code != 200)
					System.out.println("Error ==> HTTP Code : " + code);
				
				byte[] readBuff = new byte[1024];
				BufferedInputStream bis = new BufferedInputStream(connection.getInputStream());
				ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
				int readLen = -1;
				while((readLen = bis.read(readBuff)) != -1) {
					bos.write(readBuff, 0, readLen);
				}

				// ByteStream을 배열에 저장
				byte[] content = bos.toByteArray();
				bos.close();
				bis.close();

				result = new String(content, 0, content.length, "UTF8");
				System.out.println("httpC> result==>" + result);


			} catch (Exception e) {
				System.out.println("httpC> catch Exception : byte[] postRequest(" + inUrl + ")");
				e.printStackTrace();
			} finally {
				// Disconnection
				if (connection != null) {
					try {
						connection.getInputStream().close();
					} catch (Exception ignore) {
						;
					}
					try {
						connection.getOutputStream().close();
					} catch (Exception ignore) {
						;
					}
					connection.disconnect();
				}
			}
		} else {
			System.out.println("httpC> Http connection failed !!! (" + inUrl + ", body)");

		}

		return result;
	}

	
	
	
}
