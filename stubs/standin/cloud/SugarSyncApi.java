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
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the SugarSync REST server (not SugarSync's code): the refresh and access token
 * requests (any user is let in), the user, folder contents, folder and file creation, rename,
 * delete and file data, in SugarSync's XML, over the stand-in server's folder under
 * BASE/sugarsync. Refs are BASE/sugarsync/folder/ID and BASE/sugarsync/file/ID; the user's sync
 * folders are the folder itself.
 */
class SugarSyncApi extends StandInCloudServer.Api {

	SugarSyncApi(StandInCloudServer server) {
		super(server);
	}

	private String base() {
		return mServer.getBaseUrl() + "/sugarsync";
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String route = exchange.getRequestURI().getPath().substring("/sugarsync".length());
		String method = exchange.getRequestMethod();
		byte[] raw = StandInCloudServer.readBody(exchange);
		String body = new String(raw, StandardCharsets.UTF_8);
		// Any user is let in without a password check, and the refresh token is always the
		// server's one token.
		if (route.equals("/app-authorization")) {
			exchange.getResponseHeaders().set("Location", base() + "/refresh/" + mServer.getToken());
			StandInCloudServer.send(exchange, 201, null, null);
			return;
		}
		if (route.equals("/authorization")) {
			if (!body.contains(base() + "/refresh/" + mServer.getToken())) {
				StandInCloudServer.send(exchange, 401, null, null);
				return;
			}
			exchange.getResponseHeaders().set("Location", mServer.getToken());
			// The expiration is fixed, and the access token is the refresh token's same value.
			xml(exchange, 201, "<authorization><expiration>2100-01-01T00:00:00.000-00:00</expiration><user>" + base() + "/user</user></authorization>");
			return;
		}
		if (!mServer.authorized(exchange, "")) {
			StandInCloudServer.send(exchange, 401, null, null);
			return;
		}
		if (route.equals("/user")) {
			xml(exchange, 200, "<user><username>user@example.com</username><nickname>Stand-in User</nickname><syncfolders>" + base()
					+ "/folder/root</syncfolders></user>");
			return;
		}
		Matcher m = Pattern.compile("^/(folder|file)/([^/]+)(/contents|/data)?$").matcher(route);
		File file = m.find() ? mServer.fileOfId(m.group(2)) : null;
		if (file == null || !file.exists() || file.isDirectory() != m.group(1).equals("folder")) {
			StandInCloudServer.send(exchange, 404, null, null);
			return;
		}
		String sub = m.group(3);
		String name = unescape(tag(body, "displayName"));
		if ("/contents".equals(sub)) {
			File[] children = file.listFiles();
			Arrays.sort(children, Comparator.comparing(File::getName));
			// Every child comes in one page with hasMore false, whatever start or max the request
			// asks.
			StringBuilder sb = new StringBuilder("<collectionContents start=\"0\" hasMore=\"false\" end=\"" + children.length + "\">");
			for (File child : children)
				sb.append(entry(child));
			xml(exchange, 200, sb.append("</collectionContents>").toString());
		} else if ("/data".equals(sub) && method.equals("GET")) {
			StandInCloudServer.send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
		} else if ("/data".equals(sub) && method.equals("PUT")) {
			Files.write(file.toPath(), raw);
			StandInCloudServer.send(exchange, 204, null, null);
		} else if (method.equals("POST") && name != null) {
			if (!wellFormed(raw)) {
				StandInCloudServer.send(exchange, 400, null, null);
				return;
			}
			File created = new File(file, name);
			boolean folder = body.contains("<folder>");
			if (created.exists() || !(folder ? created.mkdir() : created.createNewFile())) {
				StandInCloudServer.send(exchange, 400, null, null);
				return;
			}
			exchange.getResponseHeaders().set("Location", ref(created));
			StandInCloudServer.send(exchange, 201, null, null);
		} else if (method.equals("DELETE")) {
			StandInCloudServer.deleteTree(file);
			StandInCloudServer.send(exchange, 204, null, null);
		} else if (method.equals("PUT") && name != null) {
			File renamed = new File(file.getParentFile(), name);
			if (renamed.exists() || !file.renameTo(renamed))
				StandInCloudServer.send(exchange, 400, null, null);
			else
				xml(exchange, 200, entry(renamed));
		} else {
			xml(exchange, 200, entry(file));
		}
	}

	private String ref(File file) {
		return base() + (file.isDirectory() ? "/folder/" : "/file/") + mServer.id(file);
	}

	private String entry(File file) {
		String name = "<displayName>" + file.getName().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</displayName><ref>" + ref(file) + "</ref>";
		if (file.isDirectory())
			return "<collection type=\"folder\">" + name + "<contents>" + ref(file) + "/contents</contents></collection>";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return "<file>" + name + "<size>" + file.length() + "</size><lastModified>" + format.format(new Date(file.lastModified()))
				+ "</lastModified><fileData>" + ref(file) + "/data</fileData></file>";
	}

	private static boolean wellFormed(byte[] xml) {
		try {
			javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new java.io.ByteArrayInputStream(xml));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private static String tag(String xml, String tag) {
		Matcher m = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">", Pattern.DOTALL).matcher(xml);
		return m.find() ? m.group(1) : null;
	}

	private static String unescape(String text) {
		return text == null ? null : text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
	}

	private static void xml(HttpExchange exchange, int status, String xml) throws IOException {
		StandInCloudServer.send(exchange, status, "application/xml; charset=UTF-8",
				("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" + xml).getBytes(StandardCharsets.UTF_8));
	}
}
