/*
 * Serves the OAuth 1.0a token steps and the ucloud JSON calls from a local folder tree, keeping
 * request tokens and file transfer tokens in memory.
 */
package standin.cloud;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for KT's ucloud open API server (not KT's code), on the stand-in server's HTTPS port
 * under BASE/ucloud: the OAuth 1.0a steps (request token, the sign-in page that sends the browser
 * to ktopenapi://oauth, access token) and the ucloud calls the app makes, over the stand-in
 * server's folder. The folder is the user's folder "ucloud". Calls must carry an OAuth header with
 * realm "userAuth" and the access token the server issued (the server's token); every scalar of a
 * reply is a JSON string, as the SDK keeps only strings and arrays.
 */
class UCloudApi extends StandInCloudServer.Api {

	/** The user's folder that the server lists, the root the app looks for. */
	static final String FOLDER_NAME = "ucloud";

	/** Request tokens by verifier, once signed in; file tokens by token: the file and the mode. */
	private final Map<String, String> mRequestTokens = new HashMap<>();
	private final Map<String, Object[]> mFileTokens = new HashMap<>();

	UCloudApi(StandInCloudServer server) {
		super(server);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String route = exchange.getRequestURI().getPath().substring("/ucloud".length());
		byte[] raw = StandInCloudServer.readBody(exchange);
		Map<String, String> params = form(new String(raw, StandardCharsets.UTF_8));
		Map<String, String> oauth = oauth(exchange.getRequestHeaders().getFirst("Authorization"));
		if (route.equals("/oauth/request_token")) {
			String token = UUID.randomUUID().toString();
			mRequestTokens.put(token, null);
			// The request token is issued without reading the consumer key or signature from the
			// Authorization header, whereas an OAuth 1.0a provider rejects a request whose
			// signature does not verify.
			StandInCloudServer.send(exchange, 200, "text/plain", ("oauth_token=" + token + "&oauth_token_secret=" + UUID.randomUUID() + "&oauth_callback_confirmed=true").getBytes(StandardCharsets.UTF_8));
		} else if (route.equals("/oauth/authorize")) {
			// the sign-in page: the user is taken as signed in, and the browser goes back to the app
			String token = StandInCloudServer.query(exchange).get("oauth_token");
			if (!mRequestTokens.containsKey(token)) {
				StandInCloudServer.send(exchange, 401, "text/plain", "oauth_token=unknown".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String verifier = UUID.randomUUID().toString();
			mRequestTokens.put(token, verifier);
			exchange.getResponseHeaders().set("Location", "ktopenapi://oauth?oauth_token=" + token + "&oauth_verifier=" + verifier);
			StandInCloudServer.send(exchange, 302, null, null);
		} else if (route.equals("/oauth/access_token")) {
			String verifier = mRequestTokens.get(oauth.get("oauth_token"));
			if (verifier == null || !verifier.equals(oauth.get("oauth_verifier"))) {
				StandInCloudServer.send(exchange, 401, "text/plain", "result_code=461&result_msg=invalid".getBytes(StandardCharsets.UTF_8));
				return;
			}
			mRequestTokens.remove(oauth.get("oauth_token"));
			StandInCloudServer.send(exchange, 200, "text/plain", ("oauth_token=" + mServer.getToken() + "&oauth_token_secret=" + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8));
		} else if (route.startsWith("/file/")) {
			Object[] grant = mFileTokens.get(StandInCloudServer.query(exchange).get("file_token"));
			if (grant == null) {
				StandInCloudServer.send(exchange, 403, null, null);
			} else if (exchange.getRequestMethod().equals("PUT") && grant[1].equals("UP")) {
				try (OutputStream out = new FileOutputStream((File) grant[0])) {
					out.write(raw);
				}
				StandInCloudServer.send(exchange, 201, null, null);
			} else if (exchange.getRequestMethod().equals("GET") && grant[1].equals("DN")) {
				StandInCloudServer.send(exchange, 200, "application/octet-stream", Files.readAllBytes(((File) grant[0]).toPath()));
			} else {
				StandInCloudServer.send(exchange, 405, null, null);
			}
		} else if (!"userAuth".equals(oauth.get("realm")) || !mServer.getToken().equals(oauth.get("oauth_token")) || oauth.get("oauth_signature") == null) {
			reply(exchange, 401, "{\"result_code\":\"461\",\"result_msg\":\"Invalid access token\"}");
		} else {
			call(exchange, route.replaceAll("^/api/|\\.json$", ""), params);
		}
	}

	private void call(HttpExchange exchange, String api, Map<String, String> params) throws IOException {
		if (api.equals("getuserinfo")) {
			reply(exchange, 200, "{\"result_code\":\"200\",\"userId\":\"user@example.com\",\"Folders\":[" + folder(mServer.file("")) + "]}");
			return;
		}
		String id = params.containsKey("folder_id") ? params.get("folder_id") : params.get("file_id");
		File file = mServer.fileOfId(id);
		if (file == null || !file.exists()) {
			reply(exchange, 200, "{\"result_code\":\"404\",\"result_msg\":\"Not found\"}");
			return;
		}
		if (api.equals("getcontents")) {
			List<String> files = new ArrayList<>();
			List<String> folders = new ArrayList<>();
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					if (child.isDirectory())
						folders.add(folder(child));
					else
						files.add("{\"file_id\":\"" + mServer.id(child) + "\",\"file_name\":" + StandInCloudServer.quote(child.getName()) + ",\"modify_date\":\""
								+ date(child) + "\",\"file_size\":\"" + child.length() + "\"}");
				}
			}
			reply(exchange, 200, "{\"result_code\":\"200\",\"Files\":[" + String.join(",", files) + "],\"Folders\":[" + String.join(",", folders) + "]}");
		} else if (api.equals("getfolderinfo")) {
			reply(exchange, 200, "{\"result_code\":\"200\",\"create_date\":\"" + date(file) + "\"}");
		} else if (api.equals("createfolder") || api.equals("createfile")) {
			File created = new File(file, params.get(api.equals("createfolder") ? "folder_name" : "file_name"));
			if (created.exists() || !(api.equals("createfolder") ? created.mkdir() : created.createNewFile())) {
				reply(exchange, 200, "{\"result_code\":\"409\",\"result_msg\":\"Exists\"}");
				return;
			}
			reply(exchange, 200, "{\"result_code\":\"201\",\"" + (api.equals("createfolder") ? "folder_id" : "file_id") + "\":\"" + mServer.id(created) + "\"}");
		} else if (api.equals("deletefolder") || api.equals("deletefile")) {
			StandInCloudServer.deleteTree(file);
			reply(exchange, 200, "{\"result_code\":\"204\"}");
		} else if (api.equals("modifyfolderinfo") || api.equals("modifyfileinfo")) {
			File renamed = new File(file.getParentFile(), params.get(api.equals("modifyfolderinfo") ? "folder_name" : "file_name"));
			reply(exchange, 200, !renamed.exists() && file.renameTo(renamed) ? "{\"result_code\":\"200\"}" : "{\"result_code\":\"409\",\"result_msg\":\"Exists\"}");
		} else if (api.equals("createfiletoken") && file.isFile()) {
			String token = UUID.randomUUID().toString();
			mFileTokens.put(token, new Object[] { file, params.get("transfer_mode") });
			reply(exchange, 200, "{\"result_code\":\"200\",\"file_token\":\"" + token + "\",\"redirect_url\":\"https://" + exchange.getRequestHeaders().getFirst("Host")
					+ "/ucloud/file/" + id + "\"}");
		} else {
			reply(exchange, 200, "{\"result_code\":\"400\",\"result_msg\":\"Unsupported request\"}");
		}
	}

	private static void reply(HttpExchange exchange, int status, String json) throws IOException {
		StandInCloudServer.sendJson(exchange, status, json);
	}

	private String folder(File folder) {
		return "{\"folder_id\":\"" + mServer.id(folder) + "\",\"folder_name\":" + StandInCloudServer.quote(mServer.path(folder).equals("/") ? FOLDER_NAME : folder.getName()) + "}";
	}

	private static String date(File file) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'+00:00'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(file.lastModified()));
	}

	/**
	 * The fields of a form-encoded body.
	 */
	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> params = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return params;
	}

	/**
	 * The fields of an "OAuth k="v", ..." header, decoded.
	 */
	private static Map<String, String> oauth(String header) throws IOException {
		Map<String, String> fields = new HashMap<>();
		Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(header == null ? "" : header);
		while (m.find())
			fields.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
		return fields;
	}
}
