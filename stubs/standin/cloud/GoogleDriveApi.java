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
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Google Drive v2 API server (not Google's code): the calls the app's Drive
 * client makes (files list with paging, insert, resumable upload and update, patch of the title,
 * delete, media download and document export), answered over the stand-in server's folder under
 * BASE/google. A file named NAME.gsheet is served as a Google spreadsheet NAME, exported as xlsx.
 * Ids are the files' paths in URL-safe base64, "root" for the folder itself.
 */
class GoogleDriveApi extends StandInCloudServer.Api {

	private static final String FOLDER = "application/vnd.google-apps.folder";
	private static final String SHEET = "application/vnd.google-apps.spreadsheet";

	/** Resumable uploads begun: session id to {parent id or null, title, file id or null}. */
	private final Map<String, String[]> mSessions = new HashMap<>();

	GoogleDriveApi(StandInCloudServer server) {
		super(server);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String route = exchange.getRequestURI().getPath().substring("/google".length());
		String method = exchange.getRequestHeaders().containsKey("X-HTTP-Method-Override")
				? exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override") : exchange.getRequestMethod();
		if (!mServer.authorized(exchange, "Bearer ")) {
			error(exchange, 401, "Invalid Credentials");
			return;
		}
		Map<String, String> query = StandInCloudServer.query(exchange);
		byte[] raw = StandInCloudServer.readBody(exchange);
		String body = new String(raw, StandardCharsets.UTF_8);
		if (route.equals("/drive/v2/files") && method.equals("GET")) {
			list(exchange, query);
		} else if (route.equals("/drive/v2/files") && method.equals("POST")) {
			File parent = parent(body);
			String title = StandInCloudServer.jsonString(body, "title");
			File file = parent == null || title == null ? null : new File(parent, title);
			// An existing name in the folder is refused here, whereas Drive allows several files
			// with the same title in one folder.
			if (file == null || file.exists() || !(FOLDER.equals(StandInCloudServer.jsonString(body, "mimeType")) ? file.mkdir() : file.createNewFile()))
				error(exchange, 400, "Bad Request");
			else
				StandInCloudServer.sendJson(exchange, 200, resource(file));
		} else if (route.startsWith("/drive/v2/files/")) {
			File file = mServer.fileOfId(route.substring("/drive/v2/files/".length()));
			if (file == null || !file.exists()) {
				error(exchange, 404, "File not found");
			} else if (method.equals("DELETE")) {
				StandInCloudServer.deleteTree(file);
				StandInCloudServer.send(exchange, 204, null, null);
			} else if (method.equals("PATCH")) {
				// Only the title is applied; any other field in the patch body is ignored.
				File renamed = new File(file.getParentFile(), StandInCloudServer.jsonString(body, "title"));
				if (renamed.exists() || !file.renameTo(renamed))
					error(exchange, 400, "Bad Request");
				else
					StandInCloudServer.sendJson(exchange, 200, resource(renamed));
			} else {
				StandInCloudServer.sendJson(exchange, 200, resource(file));
			}
		} else if (route.startsWith("/download/") || route.startsWith("/feeds/download/")) {
			// The export link is served the .gsheet file's bytes as they are, whatever
			// exportFormat asks, where Drive converts the spreadsheet.
			File file = mServer.fileOfId(route.startsWith("/download/") ? route.substring("/download/".length())
					: query.containsKey("id") ? query.get("id") : query.get("key"));
			if (file == null || !file.isFile())
				error(exchange, 404, "File not found");
			else
				StandInCloudServer.send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
		} else if (route.startsWith("/upload/drive/v2/files")) {
			String session = UUID.randomUUID().toString();
			String fileId = route.length() > "/upload/drive/v2/files/".length() ? route.substring("/upload/drive/v2/files/".length()) : null;
			mSessions.put(session, new String[] { parentId(body), StandInCloudServer.jsonString(body, "title"), fileId });
			exchange.getResponseHeaders().set("Location", mServer.getBaseUrl() + "/google/upload/session/" + session);
			StandInCloudServer.send(exchange, 200, null, null);
		} else if (route.startsWith("/upload/session/")) {
			upload(exchange, mSessions.remove(route.substring("/upload/session/".length())), raw);
		} else {
			error(exchange, 404, "Not Found");
		}
	}

	private void list(HttpExchange exchange, Map<String, String> query) throws IOException {
		// Only the "'ID' in parents" clause of q is read and the rest of the query is ignored,
		// unlike Drive's full query language; the page token is the index of the next entry.
		Matcher m = Pattern.compile("'([^']*)' in parents").matcher(String.valueOf(query.get("q")));
		File folder = m.find() ? mServer.fileOfId(m.group(1)) : null;
		if (folder == null || !folder.isDirectory()) {
			error(exchange, 404, "File not found");
			return;
		}
		File[] children = folder.listFiles();
		Arrays.sort(children, Comparator.comparing(File::getName));
		int start = query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken")) : 0;
		int end = Math.min(children.length, start + mServer.getPageSize());
		StringBuilder items = new StringBuilder();
		for (int i = start; i < end; i++)
			items.append(items.length() == 0 ? "" : ",").append(resource(children[i]));
		StandInCloudServer.sendJson(exchange, 200, "{\"kind\":\"drive#fileList\",\"items\":[" + items + "]"
				+ (end < children.length ? ",\"nextPageToken\":\"" + end + "\"" : "") + "}");
	}

	private void upload(HttpExchange exchange, String[] session, byte[] content) throws IOException {
		File file = null;
		if (session != null && session[2] != null)
			file = mServer.fileOfId(session[2]);
		else if (session != null && session[1] != null && mServer.fileOfId(session[0] == null ? "root" : session[0]) != null)
			file = new File(mServer.fileOfId(session[0] == null ? "root" : session[0]), session[1]);
		if (file == null || file.isDirectory() || !file.getParentFile().isDirectory()) {
			error(exchange, 404, "File not found");
			return;
		}
		Files.write(file.toPath(), content);
		StandInCloudServer.sendJson(exchange, 200, resource(file));
	}

	private static String parentId(String body) {
		Matcher m = Pattern.compile("\"parents\"\\s*:\\s*\\[\\s*\\{[^}]*\"id\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
		return m.find() ? m.group(1) : null;
	}

	private File parent(String body) throws IOException {
		return mServer.fileOfId(parentId(body) == null ? "root" : parentId(body));
	}

	private static void error(HttpExchange exchange, int code, String message) throws IOException {
		// The reason is the numeric status, whereas Drive gives named reasons.
		StandInCloudServer.sendJson(exchange, code, "{\"error\":{\"errors\":[{\"domain\":\"global\",\"reason\":\"" + code + "\",\"message\":\""
				+ message + "\"}],\"code\":" + code + ",\"message\":\"" + message + "\"}}");
	}

	/**
	 * The file's Drive v2 resource.
	 */
	private String resource(File file) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		String id = mServer.id(file);
		String name = file.getName();
		StringBuilder sb = new StringBuilder("{\"kind\":\"drive#file\",\"id\":\"" + id + "\",\"modifiedDate\":\"" + format.format(new Date(file.lastModified()))
				+ "\",\"parents\":[{\"id\":\"" + mServer.id(file.getParentFile()) + "\"}]");
		if (file.isDirectory()) {
			sb.append(",\"title\":").append(StandInCloudServer.quote(name)).append(",\"mimeType\":\"" + FOLDER + "\"");
		} else if (name.endsWith(".gsheet")) {
			sb.append(",\"title\":").append(StandInCloudServer.quote(name.substring(0, name.length() - ".gsheet".length())))
					.append(",\"mimeType\":\"" + SHEET + "\",\"exportLinks\":{\"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet\":\"")
					.append(mServer.getBaseUrl()).append("/google/feeds/download/spreadsheets/Export?key=").append(id).append("&exportFormat=xlsx\"}");
		} else {
			sb.append(",\"title\":").append(StandInCloudServer.quote(name)).append(",\"mimeType\":\"application/octet-stream\",\"fileSize\":\"")
					.append(file.length()).append("\",\"downloadUrl\":\"").append(mServer.getBaseUrl()).append("/google/download/").append(id).append('"');
		}
		return sb.append('}').toString();
	}
}
