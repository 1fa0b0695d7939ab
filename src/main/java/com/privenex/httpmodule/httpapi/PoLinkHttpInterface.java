package com.privenex.httpmodule.httpapi;

/**
 * Entry point of the service's HTTP API. The server address is the system property
 * "polink.server.url" (a server on this machine), http://127.0.0.1:8080 when unset.
 */
public class PoLinkHttpInterface {

	private static final PoLinkHttpInterface mInstance = new PoLinkHttpInterface();

	public static PoLinkHttpInterface getInstance() {
		return mInstance;
	}

	public String getServerUrl() {
		// Read on each call, so a property changed at run time takes effect at once.
		return System.getProperty("polink.server.url", "http://127.0.0.1:8080");
	}

	/**
	 * Where the thumbnail of a server template is downloaded from.
	 */
	public String IHttpTemplateThumbnailDownloadUrl(String templateId) {
		// The id is appended as it is, without encoding: "t1" gives
		// "<server>/template/thumbnail/t1".
		return getServerUrl() + "/template/thumbnail/" + templateId;
	}
}
