/*
 * Any request for the token gets the server's single token, with no check of the code or client
 * credentials that Dropbox checks.
 */
package standin.cloud;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the Dropbox API v2 server (not Dropbox's code): the calls the app's Dropbox client
 * makes (current account, token revoke, list folder, create folder, delete, download, upload),
 * answered over the stand-in server's folder, plus the token its sign-in stand-in fetches.
 * The client's hosts map to BASE/dropbox.
 */
class DropboxApi extends StandInCloudServer.Api {

	DropboxApi(StandInCloudServer server) {
		super(server);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String route = exchange.getRequestURI().getPath().substring("/dropbox".length());
		if (route.equals("/oauth2/token")) {
			StandInCloudServer.sendJson(exchange, 200, "{\"access_token\":" + StandInCloudServer.quote(mServer.getToken())
					+ ",\"token_type\":\"bearer\",\"uid\":\"1\"}");
			return;
		}
		if (!mServer.authorized(exchange, "Bearer ")) {
			StandInCloudServer.sendJson(exchange, 401, "{\"error_summary\":\"invalid_access_token/\",\"error\":{\".tag\":\"invalid_access_token\"}}");
			return;
		}
		String arg = exchange.getRequestHeaders().getFirst("Dropbox-API-Arg");
		byte[] body = StandInCloudServer.readBody(exchange);
		String json = arg != null ? arg : new String(body, StandardCharsets.UTF_8);
		// Paths are matched with the disk's own case rules, whereas Dropbox paths are
		// case-insensitive.
		File file = mServer.file(StandInCloudServer.jsonString(json, "path"));
		switch (route) {
			case "/2/users/get_current_account":
				StandInCloudServer.sendJson(exchange, 200, "{\"account_id\":\"dbid:AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA\","
						+ "\"name\":{\"given_name\":\"Stand-in\",\"surname\":\"User\",\"familiar_name\":\"Stand-in\",\"display_name\":\"Stand-in User\",\"abbreviated_name\":\"SU\"},"
						+ "\"email\":\"user@example.com\",\"email_verified\":true,\"disabled\":false,\"locale\":\"en\",\"referral_link\":\"http://127.0.0.1/\","
						+ "\"is_paired\":false,\"account_type\":{\".tag\":\"basic\"}}");
				return;
			case "/2/auth/token/revoke":
				// The token stays valid after this call, unlike Dropbox, where revoking it ends
				// it.
				StandInCloudServer.sendJson(exchange, 200, "null");
				return;
			case "/2/files/list_folder":
				if (file == null || !file.isDirectory()) {
					notFound(exchange, "path");
					return;
				}
				StringBuilder entries = new StringBuilder();
				File[] children = file.listFiles();
				if (children != null) {
					for (File child : children)
						entries.append(entries.length() == 0 ? "" : ",").append(metadata(child));
				}
				// Every entry comes in one reply with a fixed cursor, where Dropbox may split a
				// folder's listing across pages.
				StandInCloudServer.sendJson(exchange, 200, "{\"entries\":[" + entries + "],\"cursor\":\"c\",\"has_more\":false}");
				return;
			case "/2/files/create_folder":
				if (file == null || file.exists() || !file.mkdirs()) {
					StandInCloudServer.sendJson(exchange, 409, "{\"error_summary\":\"path/conflict/\",\"error\":{\".tag\":\"path\",\"path\":{\".tag\":\"conflict\",\"conflict\":{\".tag\":\"folder\"}}}}");
					return;
				}
				StandInCloudServer.sendJson(exchange, 200, metadata(file));
				return;
			case "/2/files/delete":
				if (file == null || !file.exists()) {
					notFound(exchange, "path_lookup");
					return;
				}
				String deleted = metadata(file);
				StandInCloudServer.deleteTree(file);
				StandInCloudServer.sendJson(exchange, 200, deleted);
				return;
			case "/2/files/download":
				if (file == null || !file.isFile()) {
					notFound(exchange, "path");
					return;
				}
				exchange.getResponseHeaders().set("Dropbox-API-Result", metadata(file));
				StandInCloudServer.send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
				return;
			case "/2/files/upload":
				if (file == null || file.isDirectory() || !file.getParentFile().isDirectory()) {
					StandInCloudServer.sendJson(exchange, 409, "{\"error_summary\":\"path/conflict/\",\"error\":{\".tag\":\"path\",\"reason\":{\".tag\":\"conflict\",\"conflict\":{\".tag\":\"folder\"}},\"upload_session_id\":\"s\"}}");
					return;
				}
				// The mode in Dropbox-API-Arg is ignored and an existing file is always
				// overwritten, unlike Dropbox's default add mode.
				try (OutputStream out = new FileOutputStream(file)) {
					out.write(body);
				}
				StandInCloudServer.sendJson(exchange, 200, metadata(file));
				return;
			default:
				StandInCloudServer.send(exchange, 404, null, null);
		}
	}

	private static void notFound(HttpExchange exchange, String tag) throws IOException {
		StandInCloudServer.sendJson(exchange, 409, "{\"error_summary\":\"" + tag + "/not_found/\",\"error\":{\".tag\":\"" + tag + "\",\""
				+ tag + "\":{\".tag\":\"not_found\"}}}");
	}

	private String metadata(File file) {
		String path = mServer.path(file);
		String common = "\"name\":" + StandInCloudServer.quote(file.getName()) + ",\"id\":" + StandInCloudServer.quote("id:" + path)
				+ ",\"path_lower\":" + StandInCloudServer.quote(path.toLowerCase(Locale.ROOT)) + ",\"path_display\":" + StandInCloudServer.quote(path);
		if (file.isDirectory())
			return "{\".tag\":\"folder\"," + common + "}";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		String time = format.format(new Date(file.lastModified()));
		return "{\".tag\":\"file\"," + common + ",\"client_modified\":\"" + time + "\",\"server_modified\":\"" + time
				+ "\",\"rev\":\"" + String.format("%09x", file.lastModified()) + "\",\"size\":" + file.length() + "}";
	}
}
