/*
 * Builds the Dropbox client for an access token, with a requestor that sends every request to the
 * "dropbox" service URL of the server setting. init must run first: getClient throws until it has,
 * and again after resetDbxClient.
 */
package com.privenex.filemanager.webstorage.polink.dropbox;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.HttpRequestor;
import com.dropbox.core.http.StandardHttpRequestor;
import com.dropbox.core.v2.DbxClientV2;
import com.privenex.CommonContext;
import com.privenex.filemanager.webstorage.WebStorageAPI;

import java.io.IOException;

/**
 * The Dropbox client of the signed-in token. Its API and content hosts are the "dropbox" service
 * URL of the web-storage server setting.
 */
public class DropboxClientFactory {

	private static DbxClientV2 sDbxClient;

	public static synchronized void init(String accessToken) {
		final String base = WebStorageAPI.getServiceUrl(CommonContext.getApplicationContext(), "dropbox");
		HttpRequestor requestor = new HttpRequestor() {
			private String url(String url) {
				return base + url.substring(url.indexOf('/', "https://".length()));
			}

			@Override
			public Response doGet(String url, Iterable<Header> headers) throws IOException {
				return StandardHttpRequestor.INSTANCE.doGet(url(url), headers);
			}

			@Override
			public Uploader startPost(String url, Iterable<Header> headers) throws IOException {
				return StandardHttpRequestor.INSTANCE.startPost(url(url), headers);
			}

			@Override
			public Uploader startPut(String url, Iterable<Header> headers) throws IOException {
				return StandardHttpRequestor.INSTANCE.startPut(url(url), headers);
			}
		};
		sDbxClient = new DbxClientV2(new DbxRequestConfig("PoDropbox", null, requestor), accessToken);
	}

	public static synchronized DbxClientV2 getClient() {
		if (sDbxClient == null)
			throw new IllegalStateException("Dropbox client not initialized");
		return sDbxClient;
	}

	public static synchronized void resetDbxClient() {
		sDbxClient = null;
	}
}
