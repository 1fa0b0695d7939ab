/*
 * Routes each request by path and method to the shared server's files. The token endpoint hands
 * the server's one token to any request, where Login with Amazon checks the client and the grant
 * first.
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
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Amazon Cloud Drive v1 server (not Amazon's code): the calls the app's Cloud
 * Drive client makes (root node, children in pages, node, create folder, trash, content download,
 * upload and overwrite) and the sign-in token, answered over the stand-in server's folder under
 * BASE/amazon. A trashed node leaves the folder and is still listed in its parent with the
 * status TRASH.
 */
class AmazonDriveApi extends StandInCloudServer.Api {

	/** Trashed nodes by id: the parent's id and the node's JSON. */
	private final Map<String, String[]> mTrash = new LinkedHashMap<>();
	private final File mTrashFolder = Files.createTempDirectory("trash").toFile();

	AmazonDriveApi(StandInCloudServer server) throws IOException {
		super(server);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String route = exchange.getRequestURI().getPath().substring("/amazon".length());
		String method = exchange.getRequestMethod();
		byte[] raw = StandInCloudServer.readBody(exchange);
		if (route.equals("/auth/o2/token")) {
			StandInCloudServer.sendJson(exchange, 200, "{\"access_token\":\"" + mServer.getToken() + "\",\"token_type\":\"bearer\",\"expires_in\":3600}");
			return;
		}
		if (!mServer.authorized(exchange, "Bearer ")) {
			error(exchange, 401, "Unauthorized");
			return;
		}
		Matcher m = Pattern.compile("^/(drive/v1|cdproxy)/(nodes|trash)(?:/([^/]+))?(?:/([a-z]+))?$").matcher(route);
		if (!m.find()) {
			error(exchange, 404, "Not found");
			return;
		}
		boolean content = m.group(1).equals("cdproxy");
		String id = m.group(3);
		String sub = m.group(4);
		Map<String, String> query = StandInCloudServer.query(exchange);
		if (id == null && method.equals("GET") && "isRoot:true".equals(query.get("filters"))) {
			StandInCloudServer.sendJson(exchange, 200, "{\"count\":1,\"data\":[" + node(mServer.file("")) + "]}");
			return;
		}
		if (id == null && method.equals("POST")) {
			String json;
			byte[] data = null;
			if (content) {
				Map<String, byte[]> parts = StandInCloudServer.multipart(raw, exchange.getRequestHeaders().getFirst("Content-Type"));
				json = new String(parts.get("metadata"), StandardCharsets.UTF_8);
				data = parts.get("content");
			} else {
				json = new String(raw, StandardCharsets.UTF_8);
			}
			Matcher parent = Pattern.compile("\"parents\"\\s*:\\s*\\[\\s*\"([^\"]*)\"").matcher(json);
			File folder = parent.find() ? mServer.fileOfId(parent.group(1)) : null;
			String name = StandInCloudServer.jsonString(json, "name");
			File file = folder == null || name == null ? null : new File(folder, name);
			if (file == null || !folder.isDirectory() || file.exists()) {
				error(exchange, file == null || !folder.isDirectory() ? 400 : 409, "Cannot create the node");
				return;
			}
			if (data != null)
				write(file, data);
			else
				file.mkdir();
			StandInCloudServer.sendJson(exchange, 201, node(file));
			return;
		}
		File file = mServer.fileOfId(id);
		if (file == null || !file.exists()) {
			error(exchange, 404, "Node not found");
			return;
		}
		if (m.group(2).equals("trash") && method.equals("PUT")) {
			String parentId = mServer.id(file.getParentFile());
			String json = node(file).replace("\"AVAILABLE\"", "\"TRASH\"");
			Files.move(file.toPath(), new File(mTrashFolder, id).toPath());
			mTrash.put(id, new String[] { parentId, json });
			StandInCloudServer.sendJson(exchange, 200, json);
		} else if ("children".equals(sub) && method.equals("GET") && file.isDirectory()) {
			List<String> nodes = new ArrayList<>();
			File[] children = file.listFiles();
			if (children != null)
				for (File child : children)
					nodes.add(node(child));
			for (String[] trashed : mTrash.values())
				if (trashed[0].equals(id))
					nodes.add(trashed[1]);
			// Paging tokens here are plain list indexes. With a page size of 2 and five nodes, the
			// pages start at 0, 2 and 4. The real service's nextToken is an opaque string, and its
			// limit parameter is ignored here in favour of the server's page size.
			int start = query.containsKey("startToken") ? Integer.parseInt(query.get("startToken")) : 0;
			int end = Math.min(nodes.size(), start + mServer.getPageSize());
			StandInCloudServer.sendJson(exchange, 200, "{\"count\":" + nodes.size() + ",\"data\":[" + String.join(",", nodes.subList(start, end)) + "]"
					+ (end < nodes.size() ? ",\"nextToken\":\"" + end + "\"" : "") + "}");
		} else if (sub == null && method.equals("GET") && !content) {
			StandInCloudServer.sendJson(exchange, 200, node(file));
		} else if ("content".equals(sub) && method.equals("GET") && file.isFile()) {
			StandInCloudServer.send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
		} else if ("content".equals(sub) && method.equals("PUT") && file.isFile()) {
			byte[] data = StandInCloudServer.multipart(raw, exchange.getRequestHeaders().getFirst("Content-Type")).get("content");
			if (data == null) {
				error(exchange, 400, "No content");
				return;
			}
			write(file, data);
			StandInCloudServer.sendJson(exchange, 200, node(file));
		} else {
			error(exchange, 400, "Unsupported request");
		}
	}

	private static void write(File file, byte[] data) throws IOException {
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
	}

	private static void error(HttpExchange exchange, int status, String message) throws IOException {
		StandInCloudServer.sendJson(exchange, status, "{\"code\":\"" + status + "\",\"message\":\"" + message + "\"}");
	}

	private String node(File file) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		boolean root = mServer.path(file).equals("/");
		return "{\"id\":\"" + mServer.id(file) + "\",\"name\":" + StandInCloudServer.quote(root ? null : file.getName()) + ",\"kind\":\""
				+ (file.isDirectory() ? "FOLDER" : "FILE") + "\",\"status\":\"AVAILABLE\",\"isRoot\":" + root + ",\"parents\":["
				+ (root ? "" : "\"" + mServer.id(file.getParentFile()) + "\"") + "],\"modifiedDate\":\"" + format.format(new Date(file.lastModified())) + "\""
				+ (file.isDirectory() ? "" : ",\"contentProperties\":{\"size\":" + file.length() + ",\"contentType\":\"application/octet-stream\"}") + "}";
	}
}
