/*
 * Fills a missing hub, parser or config; a null hub gives client and parser separate hubs.
 */
package com.box.boxandroidlibv2;

import com.box.boxandroidlibv2.dao.BoxAndroidFolder;
import com.box.boxjavalibv2.BoxClient;
import com.box.boxjavalibv2.BoxConfigBuilder;
import com.box.boxjavalibv2.IBoxConfig;
import com.box.boxjavalibv2.dao.BoxResourceType;
import com.box.boxjavalibv2.dao.IBoxType;
import com.box.boxjavalibv2.jsonparsing.BoxJSONParser;
import com.box.boxjavalibv2.jsonparsing.BoxResourceHub;
import com.box.boxjavalibv2.jsonparsing.IBoxJSONParser;
import com.box.boxjavalibv2.jsonparsing.IBoxResourceHub;
import com.privenex.CommonContext;
import com.privenex.filemanager.webstorage.WebStorageAPI;

import java.net.URI;

/**
 * Stand-in for the Box Android client (not Box's code): the Box Java library's client whose
 * folders parse as BoxAndroidFolder. With no config given, every Box URL (API, upload, download,
 * OAuth) is the "box" service URL of the web-storage server setting.
 */
public class BoxAndroidClient extends BoxClient {

	public BoxAndroidClient(String clientId, String clientSecret, IBoxResourceHub hub, IBoxJSONParser parser, IBoxConfig config) {
		super(clientId, clientSecret, hub == null ? new AndroidResourceHub() : hub,
				parser == null ? new BoxJSONParser(hub == null ? new AndroidResourceHub() : hub) : parser, config == null ? serverConfig() : config);
	}

	private static IBoxConfig serverConfig() {
		URI uri = URI.create(WebStorageAPI.getServiceUrl(CommonContext.getApplicationContext(), "box"));
		String authority = uri.getRawAuthority();
		BoxConfigBuilder builder = new BoxConfigBuilder();
		builder.apiUrlScheme(uri.getScheme());
		builder.apiUrlAuthority(authority);
		// A service path /box gives API and download /box/2.0, upload /box/upload/2.0, OAuth /box.
		builder.apiUrlPath(uri.getRawPath() + "/2.0");
		builder.setUploadUrlScheme(uri.getScheme());
		builder.setUploadUrlAuthority(authority);
		builder.setUploadUrlPath(uri.getRawPath() + "/upload/2.0");
		builder.setDownloadUrlScheme(uri.getScheme());
		builder.setDownloadUrlAuthority(authority);
		builder.setDownloadUrlPath(uri.getRawPath() + "/2.0");
		builder.setAuthUrlScheme(uri.getScheme());
		builder.setOAuthUrlAuthority(authority);
		builder.setOAuthApiUrlPath(uri.getRawPath());
		return builder.build();
	}

	/**
	 * Parses "folder" entries as BoxAndroidFolder.
	 */
	private static class AndroidResourceHub extends BoxResourceHub {
		@Override
		@SuppressWarnings("rawtypes")
		protected Class getObjectClassGivenConcreteIBoxType(IBoxType type) {
			return type == BoxResourceType.FOLDER ? BoxAndroidFolder.class : super.getObjectClassGivenConcreteIBoxType(type);
		}
	}
}
