/*
 * Sends SugarSync API requests over HTTP. Each public method builds a new HttpClient, attaches
 * headers, runs one blocking request and wraps the status, body and headers in an HttpResponse.
 * Authorization is a two-step chain. Credentials are posted to get a refresh token, and the
 * refresh token is posted to get an access token. The other calls take an authorization string and
 * send it unchanged as the Authorization header. XML request bodies come from fixed templates,
 * with each inserted value escaped first. The class keeps no mutable state between calls.
 */
package com.privenex.filemanager.webstorage.polink.sugarsync;

import com.privenex.CommonContext;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.polink.sugarsync.util.HttpResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.FileRequestEntity;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;

/**
 * Sugar SyncAPI sample class. This class shows just a few of the API
 * operations.
 */
public class SugarSyncAPI {

	/**
	 * Sent as the User-Agent header on the authorization, user-info, get, create-file, upload,
	 * download and copy requests.
	 */
	private static final String API_SAMPLE_USER_AGENT = "SugarSync API Sample/1.0";

	// the API's base is the "sugarsync" service URL of the web-storage server setting
	private static final String AUTH_API_URL = "/authorization";
	/**
	 * Paths relative to the service base URL; apiUrl prepends the base. The refresh-token request
	 * posts to this path, and the access-token request posts to AUTH_API_URL.
	 */
	private static final String AUTH_REFRESH_URL = "/app-authorization";
	private static final String USER_INFO_API_URL = "/user";

	/**
	 * The base URL is looked up again on every call, so a changed server setting applies to the
	 * next request. Plain concatenation adds no separator, so each path must begin with "/": base
	 * + "/user" gives the user-info endpoint.
	 */
	private static String apiUrl(String path) {
		return WebStorageAPI.getServiceUrl(CommonContext.getApplicationContext(), "sugarsync") + path;
	}

	/** refreshToken발급 요청 xml */
	private static final String CREATE_REFRESH_TOKEN_TEMPLATE = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><appAuthorization>"
			+ "<username>%s</username>"
			+ "<password>%s</password>"
			+ "<application>%s</application>"
			+ "<accessKeyId>%s</accessKeyId>"
			+ "<privateAccessKey>%s</privateAccessKey>"
			+ "</appAuthorization>";

	/** accessToken발급 요청 xml */
	private static final String CREATE_ACCESS_TOKEN_TEMPLATE = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><tokenAuthRequest>"	
			+ "<accessKeyId>%s</accessKeyId>"
			+ "<privateAccessKey>%s</privateAccessKey>"
			+ "<refreshToken>%s</refreshToken>"
			+ "</tokenAuthRequest>";

	/** 파일 생성 요청 xml */
	private static final String CREATE_FILE_REQUEST_TEMPLATE = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><"
			+ "file><displayName>%s</displayName><mediaType>%s</mediaType><"
			+ "/file>";

	/** 폴더 생성 요청 xml */
	private static final String CREATE_FOLDER_REQUEST_TEMPLATE = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><folder>"
			+ "<displayName>%s</displayName>" + "</folder>";

	/**
	 * The source value lands inside a double-quoted attribute, so the quote escaping in escapeXml
	 * is what keeps it from closing the attribute early. For example, a"b is written as a&quot;b.
	 */
	private static final String COPY_FILE_REQUEST_TEMPLATE = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><fileCopy source=\"%s\"><displayName>%s</displayName></fileCopy>";

	/**
	 * Escapes XML special characters in a value inserted into a template.
	 */
	private static String escapeXml(String value) {
		// A null passes through unchanged, and String.format then writes the text "null" into that
		// XML element.
		if (value == null) {
			return null;
		}
		// Ampersand must be replaced first; otherwise the "&" inside each entity produced by the
		// later replacements would be escaped a second time, e.g. "<" would end up as "&amp;lt;".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	/**
	 * Fills the XML refreshToken발급 받을 때 사용되는 Template
	 */
	private static String fillTemplate(String userName, String password,
			String applicationID, String accessKeyID, String privateAccessKey) {
		// Arguments must stay in the same order as the template's five %s placeholders.
		return String.format(CREATE_REFRESH_TOKEN_TEMPLATE, escapeXml(userName), escapeXml(password),
				escapeXml(applicationID), escapeXml(accessKeyID), escapeXml(privateAccessKey));
	}

	/**
	 * Fills the XML accessToken 발급 받을 때 사용되는 Template
	 */
	private static String fillTemplate(String accessKeyID,
			String privateAccessKey, String refreshToken) {
		// The overloads are told apart only by how many strings they take (five, three, two, one).
		// The copy filler needs its own name because a second two-string overload would clash with
		// the create-file one.
		return String.format(CREATE_ACCESS_TOKEN_TEMPLATE, escapeXml(accessKeyID), escapeXml(privateAccessKey),
				escapeXml(refreshToken));
	}
	
	/**
	 * Fills the XML for create file requests.
	 */
	private static String fillTemplate(String displayName, String mediaType) {
		return String.format(CREATE_FILE_REQUEST_TEMPLATE, escapeXml(displayName),
				escapeXml(mediaType));
	}

	/**
	 * Fills the XML for create folder requests.
	 */
	private static String fillTemplate(String displayName) {
		return String.format(CREATE_FOLDER_REQUEST_TEMPLATE, escapeXml(displayName));
	}

	/**
	 * Fills the XML for copy requests
	 */
	private static String fillTemplateCopy(String source, String displayName) {
		// The source is placed before the display name, matching the order of the template's
		// placeholders.
		return String.format(COPY_FILE_REQUEST_TEMPLATE, escapeXml(source), escapeXml(displayName));
	}

	// refreshToken발급 메소드
	// step1. refreshToken 발급요청 xml 생성
	// step2. 발급요청을 post방식으로 서버로 날린다.
	public static HttpResponse getRefreshTokenRequest(String userName, String password, String applicationID, String accessKeyID, String privateAccessKey)
			throws IOException {
		// step1. refreshToken 발급요청 xml 생성
		String accessTokenBoody = fillTemplate(userName, password, applicationID, accessKeyID, privateAccessKey);
		
		// step2. 발급요청을 post방식으로 서버로 날린다.
		HttpClient client = new HttpClient();
		// The POST goes to the refresh-token endpoint, with the filled credentials XML as its
		// body.
		PostMethod postMethod = new PostMethod(apiUrl(AUTH_REFRESH_URL));
		
		// The body is encoded as UTF-8, which matches the encoding the template's XML declaration
		// announces.
		StringRequestEntity requestEntity = new StringRequestEntity(accessTokenBoody, "application/xml", "UTF-8");
		postMethod.setRequestEntity(requestEntity);

		postMethod.setRequestHeader("User-Agent", API_SAMPLE_USER_AGENT);
		// This call blocks until the response arrives. An error status such as 401 does not throw;
		// it comes back in the status code. Only transport failures raise IOException.
		client.executeMethod(postMethod);

		Integer status = Integer.valueOf(postMethod.getStatusCode());
		// The whole response body is read into memory as a string.
		String body = postMethod.getResponseBodyAsString();
		Header[] headers = postMethod.getResponseHeaders();

		HttpResponse response = new HttpResponse(status, body, headers);
		return response;
	}

	// accessToken발급 메소드
	// step1. AccessToken 발급요청 xml 생성
	// step2. 발급요청을 post방식으로 서버로 날린다.
	public static HttpResponse getAccessToekenRequest(String accessKeyID, String privateAccessKey, String refreshToken)
			throws IOException {
		// step1. AccessToken 발급요청 xml 생성
		String accessTokenBoody = fillTemplate(accessKeyID, privateAccessKey, refreshToken);
		
		// step2. 발급요청을 post방식으로 서버로 날린다.
		HttpClient client = new HttpClient();
		// Same request shape as the refresh-token call, but it posts the refresh token to the
		// access-token endpoint.
		PostMethod postMethod = new PostMethod(apiUrl(AUTH_API_URL));
		
		StringRequestEntity requestEntity = new StringRequestEntity(accessTokenBoody, "application/xml", "UTF-8");
		postMethod.setRequestEntity(requestEntity);

		postMethod.setRequestHeader("User-Agent", API_SAMPLE_USER_AGENT);
		client.executeMethod(postMethod);

		Integer status = Integer.valueOf(postMethod.getStatusCode());
		String body = postMethod.getResponseBodyAsString();
		Header[] headers = postMethod.getResponseHeaders();

		HttpResponse response = new HttpResponse(status, body, headers);
		return response;
	}

	/**
	 * Makes a "Get User Info" call.
	 */
	public static HttpResponse getUserInfoRequest(String authorizationToken)
			throws IOException {
		HttpClient client = new HttpClient();
		// The token is sent exactly as given, with no prefix added.
		GetMethod getMethod = new GetMethod(apiUrl(USER_INFO_API_URL));
		getMethod.setRequestHeader("Authorization", authorizationToken);
		getMethod.setRequestHeader("User-Agent", API_SAMPLE_USER_AGENT);

		client.executeMethod(getMethod);

		Integer status = Integer.valueOf(getMethod.getStatusCode());
		String body = getMethod.getResponseBodyAsString();
		Header[] headers = getMethod.getResponseHeaders();

		HttpResponse hr = new HttpResponse(status, body, headers);
		return hr;
	}

	/**
	 * Makes a get call on the URL.
	 */
	public static HttpResponse getRequest(String sendUri, String authorization)
			throws IOException {
		HttpClient client = new HttpClient();
		// sendUri must already be a complete URL; unlike the fixed endpoints, it is not passed
		// through apiUrl.
		GetMethod getMethod = new GetMethod(sendUri);

		getMethod.setRequestHeader("Authorization", authorization);
		getMethod.setRequestHeader("User-Agent", API_SAMPLE_USER_AGENT);

		client.executeMethod(getMethod);

		Integer status = Integer.valueOf(getMethod.getStatusCode());
		String body = getMethod.getResponseBodyAsString();
		Header[] headers = getMethod.getResponseHeaders();

		HttpResponse response = new HttpResponse(status, body, headers);
		return response;
	}

	/**
	 * Makes a create file request on the URL.
	 */
	public static HttpResponse createFileRequest(String sendUri,
			String fileName, String mediaType, String authorization)
			throws IOException {
		// The body carries only the display name and media type; no file bytes are part of this
		// request.
		String body = fillTemplate(fileName, mediaType);

		HttpClient client = new HttpClient();
		PostMethod postMethod = new PostMethod(sendUri);
		StringRequestEntity sre = new StringRequestEntity(body,
				"application/xml", "UTF-8");

		postMethod.setRequestHeader("Authorization", authorization);
		postMethod.setRequestHeader("User-Agent", API_SAMPLE_USER_AGENT);
		postMethod.setRequestEntity(sre);

		client.executeMethod(postMethod);

		Integer status = Integer.valueOf(postMethod.getStatusCode());
		String content = postMethod.getResponseBodyAsString();
		Header[] headers = postMethod.getResponseHeaders();

		HttpResponse response = new HttpResponse(status, content, headers);
		return response;
	}

	/**
	 * Makes a upload file request on the URL.
	 */
	public static HttpResponse uploadFileRequest(String sendUri, String fileName,
			String authorization) throws HttpException, IOException {
		HttpClient client = new HttpClient();
		PutMethod putMethod = new PutMethod(sendUri);

		// fileName is a local file path. FileRequestEntity reads the file when the request is
		// written, so a read failure surfaces from executeMethod as an IOException.
		File f = new File(fileName);

		FileRequestEntity fre = new FileRequestEntity(f, "application/octet-stream");
		putMethod.setRequestEntity(fre);

		putMethod.setRequestHeader("Authorization", authorization);
		putMethod.setRequestHeader("User-Agent", API_SAMPLE_USER_AGENT);

		client.executeMethod(putMethod);

		Integer status = Integer.valueOf(putMethod.getStatusCode());
		String content = putMethod.getResponseBodyAsString();
		Header[] headers = putMethod.getResponseHeaders();

		HttpResponse hr = new HttpResponse(status, content, headers);
		return hr;
	}

	/**
	 * Makes a download file request on the URL.
	 */
	public static HttpResponse downloadFileRequest(String sendUri,
			String fileName, String authorization) throws IOException {

		HttpClient client = new HttpClient();
		GetMethod getMethod = new GetMethod(sendUri);

		getMethod.setRequestHeader("Authorization", authorization);
		getMethod.setRequestHeader("User-Agent", API_SAMPLE_USER_AGENT);

		client.executeMethod(getMethod);

		Integer status = Integer.valueOf(getMethod.getStatusCode());
		// The body is kept as a stream rather than read into a string, so large downloads are not
		// buffered here; the caller reads the bytes from the returned HttpResponse.
		InputStream is = getMethod.getResponseBodyAsStream();
		Header[] headers = getMethod.getResponseHeaders();

		// The string body is null for downloads; the data is only available through the stream
		// argument.
		HttpResponse response = new HttpResponse(status, null, headers, is);
		return response;
	}

	/**
	 * Makes a create folder request on the URL.
	 */
	public static HttpResponse createFolderRequest(String sendUri,
			String folderName, String authorization) throws IOException {

		// The folder name is escaped into the folder template, so a name such as A&B is sent as
		// A&amp;B.
		String body = fillTemplate(folderName);

		HttpClient client = new HttpClient();
		PostMethod postMethod = new PostMethod(sendUri);
		StringRequestEntity sre = new StringRequestEntity(body,
				"application/xml", "UTF-8");

		postMethod.setRequestHeader("Authorization", authorization);
		postMethod.setRequestEntity(sre);

		client.executeMethod(postMethod);

		Integer status = Integer.valueOf(postMethod.getStatusCode());
		String content = postMethod.getResponseBodyAsString();
		Header[] headers = postMethod.getResponseHeaders();

		HttpResponse response = new HttpResponse(status, content, headers);
		return response;
	}

	/**
	 * Makes a delete request on the URL.
	 */
	public static HttpResponse deleteRequest(String sendUri,
			String authorization) throws HttpException, IOException {
		HttpClient client = new HttpClient();
		// Only the Authorization header is set; the request has no body.
		DeleteMethod deleteMethod = new DeleteMethod(sendUri);

		deleteMethod.setRequestHeader("Authorization", authorization);

		client.executeMethod(deleteMethod);

		Integer status = Integer.valueOf(deleteMethod.getStatusCode());
		String content = deleteMethod.getResponseBodyAsString();
		Header[] headers = deleteMethod.getResponseHeaders();

		HttpResponse response = new HttpResponse(status, content, headers);
		return response;
	}

	/**
	 * The body is sent exactly as given, with no template and no escaping, so the caller must
	 * supply a complete XML document.
	 */
	public static HttpResponse updateRequest(String body, String sendUri,
			String authorization) throws HttpException, IOException {
		HttpClient client = new HttpClient();
		PutMethod putMethod = new PutMethod(sendUri);

		StringRequestEntity entity = new StringRequestEntity(body,
				"application/xml", "UTF-8");

		putMethod.setRequestEntity(entity);
		putMethod.setRequestHeader("Authorization", authorization);

		client.executeMethod(putMethod);

		Integer status = Integer.valueOf(putMethod.getStatusCode());
		String content = putMethod.getResponseBodyAsString();
		Header[] headers = putMethod.getResponseHeaders();

		HttpResponse response = new HttpResponse(status, content, headers);
		return response;
	}

	/**
	 * Makes a copy request on the URL.
	 */
	public static HttpResponse copyRequest(String sendUri, String source,
			String name, String authorization) throws HttpException,
			IOException {

		// The copy is posted to sendUri, and the source URI goes in the XML body.
		String body = fillTemplateCopy(source, name);

		HttpClient client = new HttpClient();
		PostMethod postMethod = new PostMethod(sendUri);
		StringRequestEntity sre = new StringRequestEntity(body,
				"application/xml", "UTF-8");

		postMethod.setRequestHeader("Authorization", authorization);
		postMethod.setRequestHeader("User-Agent", API_SAMPLE_USER_AGENT);
		postMethod.setRequestEntity(sre);

		client.executeMethod(postMethod);

		Integer status = Integer.valueOf(postMethod.getStatusCode());
		String content = postMethod.getResponseBodyAsString();
		Header[] headers = postMethod.getResponseHeaders();

		HttpResponse response = new HttpResponse(status, content, headers);
		return response;
	}
}
