/*
 * Routes each request by path to the shared server's files. The token endpoint grants the server's
 * one token without checking any credentials, unlike Box, which checks them.
 */
package standin.cloud;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Box API 2.0 server (not Box's code): the calls the app's Box client makes
 * (current user, folder items, create, rename, delete, download, upload and new version) and the
 * OAuth token endpoint, answered over the stand-in server's folder under BASE/box. Folder "0" is
 * the folder itself; other ids are paths in URL-safe base64.
 */
class BoxApi extends StandInCloudServer.Api {

	BoxApi(StandInCloudServer server) {
		super(server);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String route = exchange.getRequestURI().getPath().substring("/box".length());
		String method = exchange.getRequestMethod();
		byte[] raw = StandInCloudServer.readBody(exchange);
		String body = new String(raw, StandardCharsets.UTF_8);
		if (route.equals("/oauth2/token")) {
			StandInCloudServer.sendJson(exchange, 200, "{\"access_token\":\"" + mServer.getToken() + "\",\"refresh_token\":\"refresh-" + mServer.getToken()
					+ "\",\"expires_in\":3600,\"token_type\":\"bearer\"}");
			return;
		}
		if (!mServer.authorized(exchange, "Bearer ")) {
			exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer realm=\"Service\", error=\"invalid_token\", error_description=\"The access token provided is invalid.\"");
			error(exchange, 401, "unauthorized");
			return;
		}
		Matcher m = Pattern.compile("^(?:/upload)?/2\\.0/(folders|files|users)(?:/([^/]+))?(?:/([a-z]+))?$").matcher(route);
		if (!m.find()) {
			error(exchange, 404, "not_found");
			return;
		}
		String kind = m.group(1);
		String id = m.group(2);
		String sub = m.group(3);
		if (kind.equals("users")) {
			StandInCloudServer.sendJson(exchange, 200, "{\"type\":\"user\",\"id\":\"1\",\"name\":\"Stand-in User\",\"login\":\"user@example.com\"}");
			return;
		}
		if (kind.equals("files") && "content".equals(id)) {
			Map<String, byte[]> parts = StandInCloudServer.multipart(raw, exchange.getRequestHeaders().getFirst("Content-Type"));
			String attributes = parts.containsKey("attributes") ? new String(parts.get("attributes"), StandardCharsets.UTF_8) : "";
			String parentId = parts.containsKey("parent_id") ? new String(parts.get("parent_id"), StandardCharsets.UTF_8) : parentId(attributes);
			File parent = mServer.fileOfId(parentId);
			byte[] fileName = parts.get("file.filename") != null ? parts.get("file.filename") : parts.get("filename.filename");
			byte[] content = parts.get("file") != null ? parts.get("file") : parts.get("filename");
			if (parent == null || !parent.isDirectory() || fileName == null || content == null) {
				error(exchange, 400, "bad_request");
				return;
			}
			// The name comes from the file part's filename rather than the name in attributes. An
			// existing file is overwritten here, where Box refuses with 409.
			File file = new File(parent, new String(fileName, StandardCharsets.UTF_8));
			Files.write(file.toPath(), content);
			StandInCloudServer.sendJson(exchange, 201, "{\"total_count\":1,\"entries\":[" + item(file) + "]}");
			return;
		}
		if (kind.equals("folders") && id == null && method.equals("POST")) {
			File parent = mServer.fileOfId(parentId(body));
			String name = StandInCloudServer.jsonString(body, "name");
			File folder = parent == null || name == null ? null : new File(parent, name);
			if (folder == null || folder.exists() || !folder.mkdir())
				error(exchange, 409, "item_name_in_use");
			else
				StandInCloudServer.sendJson(exchange, 201, item(folder));
			return;
		}
		File file = mServer.fileOfId(id);
		if (file == null || !file.exists() || file.isDirectory() != kind.equals("folders")) {
			error(exchange, 404, "not_found");
		} else if (kind.equals("folders") && "items".equals(sub)) {
			File[] children = file.listFiles();
			Arrays.sort(children, Comparator.comparing(File::getName));
			StringBuilder entries = new StringBuilder();
			for (File child : children)
				entries.append(entries.length() == 0 ? "" : ",").append(item(child));
			// All children come in one page, with offset and limit fixed at 0 and 100 whatever the
			// query asks, unlike Box's paging.
			StandInCloudServer.sendJson(exchange, 200, "{\"total_count\":" + children.length + ",\"entries\":[" + entries + "],\"offset\":0,\"limit\":100}");
		} else if ("content".equals(sub) && method.equals("GET")) {
			StandInCloudServer.send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
		} else if ("content".equals(sub) && method.equals("POST")) {
			Map<String, byte[]> parts = StandInCloudServer.multipart(raw, exchange.getRequestHeaders().getFirst("Content-Type"));
			Files.write(file.toPath(), parts.get("file") != null ? parts.get("file") : parts.get("filename"));
			StandInCloudServer.sendJson(exchange, 201, "{\"total_count\":1,\"entries\":[" + item(file) + "]}");
		} else if (method.equals("DELETE")) {
			// Deletes a folder with its contents even without recursive=true, which Box requires
			// for a folder that is not empty.
			StandInCloudServer.deleteTree(file);
			StandInCloudServer.send(exchange, 204, null, null);
		} else if (method.equals("PUT")) {
			String name = StandInCloudServer.jsonString(body, "name");
			File renamed = name == null ? file : new File(file.getParentFile(), name);
			if (renamed != file && (renamed.exists() || !file.renameTo(renamed)))
				error(exchange, 409, "item_name_in_use");
			else
				StandInCloudServer.sendJson(exchange, 200, item(renamed));
		} else {
			StandInCloudServer.sendJson(exchange, 200, item(file));
		}
	}

	private static String parentId(String json) {
		Matcher m = Pattern.compile("\"parent\"\\s*:\\s*\\{[^}]*\"id\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
		return m.find() ? m.group(1) : null;
	}

	private static void error(HttpExchange exchange, int status, String code) throws IOException {
		StandInCloudServer.sendJson(exchange, status, "{\"type\":\"error\",\"status\":" + status + ",\"code\":\"" + code + "\",\"message\":\"" + code + "\"}");
	}

	private String item(File file) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		File parent = file.getParentFile();
		return "{\"type\":\"" + (file.isDirectory() ? "folder" : "file") + "\",\"id\":\"" + (file.isDirectory() && mServer.id(file).equals("root") ? "0" : mServer.id(file))
				+ "\",\"name\":" + StandInCloudServer.quote(file.getName()) + ",\"size\":" + (file.isDirectory() ? 0 : file.length())
				+ ",\"modified_at\":\"" + format.format(new Date(file.lastModified())) + "\",\"parent\":{\"type\":\"folder\",\"id\":\""
				+ (mServer.id(parent).equals("root") ? "0" : mServer.id(parent)) + "\"}}";
	}
}
