package com.privenex.filemanager.webstorage.polink.sugarsync.util;

import org.apache.commons.httpclient.Header;

import java.io.InputStream;

/**
 * The result of one SugarSync call: status, body (or the stream of a download) and headers.
 */
public class HttpResponse {

	private final Integer mStatus;
	private final String mBody;
	private final Header[] mHeaders;
	/**
	 * Set only for a download. The three-argument constructor leaves it null.
	 */
	private final InputStream mInputStream;

	public HttpResponse(Integer status, String body, Header[] headers) {
		this(status, body, headers, null);
	}

	public HttpResponse(Integer status, String body, Header[] headers, InputStream inputStream) {
		mStatus = status;
		mBody = body;
		mHeaders = headers;
		mInputStream = inputStream;
	}

	public Integer getStatus() {
		return mStatus;
	}

	public String getBody() {
		return mBody;
	}

	public InputStream getInputStream() {
		return mInputStream;
	}

	/**
	 * The value of the first header of the name; null when there is none.
	 */
	public String getHeader(String name) {
		if (mHeaders != null) {
			for (Header header : mHeaders) {
				// Names match ignoring case, so "location" finds "Location".
				if (header.getName().equalsIgnoreCase(name))
					return header.getValue();
			}
		}
		return null;
	}
}
