package standin.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.zip.GZIPInputStream;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the cloud storage services' servers (not a product of theirs): a plain HTTP
 * server on 127.0.0.1 (and an HTTPS one for ucloud) over a folder on disk. Each service answers under its own prefix
 * ("/dropbox", ...) with its API's shapes, reading and changing the folder for real. A sign-in
 * stand-in takes its token from the server; the server accepts only the tokens it issued.
 *
 * Start: java -cp target/classes standin.cloud.StandInCloudServer FOLDER [PORT [SSL_PORT]] (PORT 0 picks a
 * free one; the default is 8089, the port of the app's webstorage_server_url setting; SSL_PORT,
 * when given, serves ucloud over HTTPS as startSecure does).
 */
public class StandInCloudServer {

	private final HttpServer mServer;
	private HttpsServer mSecureServer;
	private final File mRoot;
	private final String mToken = UUID.randomUUID().toString();
	private int mPageSize = 100;

	public StandInCloudServer(File root, int port) throws IOException {
		mRoot = root.getCanonicalFile();
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/dropbox/", new DropboxApi(this));
		mServer.createContext("/google/", new GoogleDriveApi(this));
		mServer.createContext("/box/", new BoxApi(this));
		mServer.createContext("/sugarsync/", new SugarSyncApi(this));
		mServer.createContext("/amazon/", new AmazonDriveApi(this));
	}

	public static StandInCloudServer start(File root, int port) throws IOException {
		StandInCloudServer server = new StandInCloudServer(root, port);
		server.mServer.start();
		return server;
	}

	public void stop() {
		mServer.stop(0);
		if (mSecureServer != null)
			mSecureServer.stop(0);
	}

	/**
	 * Also answers ucloud, whose SDK calls only https, on 127.0.0.1:PORT (the ssl_port of the
	 * app's KT API spec file). Its certificate, for localhost, is made here with the JDK's
	 * keytool, and the JVM the server runs in is set to trust it.
	 */
	public StandInCloudServer startSecure(int port) throws IOException {
		File keys = File.createTempFile("standin", ".p12");
		keys.delete();
		String password = UUID.randomUUID().toString();
		try {
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool", "-genkeypair",
					"-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", password, "-alias", "standin", "-keyalg", "RSA",
					"-validity", "2", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1").redirectErrorStream(true).start();
			readAll(keytool.getInputStream());
			if (keytool.waitFor() != 0)
				throw new IOException("keytool failed");
			KeyStore store = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(keys)) {
				store.load(in, password.toCharArray());
			}
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(store, password.toCharArray());
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keyManagers.getKeyManagers(), null, null);
			mSecureServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			mSecureServer.setHttpsConfigurator(new HttpsConfigurator(context));
		} catch (GeneralSecurityException | InterruptedException e) {
			throw new IOException(e);
		}
		mSecureServer.createContext("/ucloud/", new UCloudApi(this));
		mSecureServer.start();
		System.setProperty("javax.net.ssl.trustStore", keys.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", password);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		return this;
	}

	/**
	 * "http://127.0.0.1:PORT", the value of the app's webstorage.server setting.
	 */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	public String getToken() {
		return mToken;
	}

	/**
	 * Entries per page, for the services whose lists come in pages.
	 */
	public void setPageSize(int pageSize) {
		mPageSize = pageSize;
	}

	int getPageSize() {
		return mPageSize;
	}

	/**
	 * A file's id: "root" for the folder itself, else its path in URL-safe base64.
	 */
	String id(File file) {
		// The id is the path, so renaming or moving a file changes its id. Drive and Box keep a
		// file's id across renames.
		String path = path(file);
		return path.equals("/") ? "root" : Base64.getUrlEncoder().withoutPadding().encodeToString(path.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The file of an id; null when the id is not one.
	 */
	File fileOfId(String id) throws IOException {
		if (id == null || id.equals("root") || id.equals("0"))
			return mRoot;
		try {
			return file(new String(Base64.getUrlDecoder().decode(id), StandardCharsets.UTF_8));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * The decoded query parameters of the request.
	 */
	static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> params = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				try {
					params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				} catch (java.io.UnsupportedEncodingException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return params;
	}

	/**
	 * The file at a service path ("/Work/r.docx", "" for the root); null when it would lie outside
	 * the folder.
	 */
	File file(String path) throws IOException {
		File file = new File(mRoot, path == null ? "" : path).getCanonicalFile();
		return file.getPath().startsWith(mRoot.getPath()) ? file : null;
	}

	/**
	 * The service path of a file under the folder, "/" joined.
	 */
	String path(File file) {
		String path = file.getPath().substring(mRoot.getPath().length()).replace(File.separatorChar, '/');
		return path.isEmpty() ? "/" : path;
	}

	boolean authorized(HttpExchange exchange, String scheme) {
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		// Only the one token made at start is accepted, and it stays valid as long as the server
		// runs; the services' real access tokens expire.
		return auth != null && auth.equals(scheme + mToken);
	}

	static byte[] readBody(HttpExchange exchange) throws IOException {
		boolean gzip = "gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"));
		return readAll(gzip ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody());
	}

	static byte[] readAll(InputStream stream) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = stream) {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0)
				out.write(buffer, 0, read);
		}
		return out.toByteArray();
	}

	static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		if (contentType != null)
			exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
		if (body != null && body.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
		send(exchange, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * A JSON string literal, non-ASCII escaped (it also goes into HTTP headers).
	 */
	static String quote(String value) {
		if (value == null)
			return "null";
		StringBuilder sb = new StringBuilder("\"");
		for (char c : value.toCharArray()) {
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c < 0x20 || c > 0x7e)
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		return sb.append('"').toString();
	}

	/**
	 * The string value of the first "key" in a JSON text, unescaped; null when absent.
	 */
	static String jsonString(String json, String key) {
		Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
		if (!m.find())
			return null;
		StringBuilder sb = new StringBuilder();
		String s = m.group(1);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c != '\\') {
				sb.append(c);
				continue;
			}
			c = s.charAt(++i);
			switch (c) {
				case 'u': sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; break;
				case 'n': sb.append('\n'); break;
				case 't': sb.append('\t'); break;
				case 'r': sb.append('\r'); break;
				case 'b': sb.append('\b'); break;
				case 'f': sb.append('\f'); break;
				default: sb.append(c); break;
			}
		}
		return sb.toString();
	}

	/**
	 * The parts of a multipart/form-data body by name; a file part's name also maps
	 * NAME + ".filename" to its file name (as bytes).
	 */
	static Map<String, byte[]> multipart(byte[] body, String contentType) {
		Map<String, byte[]> parts = new HashMap<>();
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(contentType));
		if (!b.find())
			return parts;
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + b.group(1);
		for (String part : text.split(Pattern.quote(delimiter))) {
			int end = part.indexOf("\r\n\r\n");
			if (end < 0)
				continue;
			String headers = part.substring(0, end);
			String content = part.substring(end + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			if (!name.find())
				continue;
			parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
			Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
			if (filename.find())
				parts.put(name.group(1) + ".filename", filename.group(1).getBytes(StandardCharsets.ISO_8859_1));
		}
		return parts;
	}

	static boolean deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children)
				deleteTree(child);
		}
		return file.delete();
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: StandInCloudServer FOLDER [PORT [SSL_PORT]]");
			System.exit(2);
		}
		StandInCloudServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8089);
		if (args.length > 2)
			server.startSecure(Integer.parseInt(args[2]));
		System.out.println("Stand-in cloud server at " + server.getBaseUrl() + " over " + server.mRoot);
	}

	/**
	 * One service's API under its prefix.
	 */
	abstract static class Api implements HttpHandler {

		protected final StandInCloudServer mServer;

		Api(StandInCloudServer server) {
			mServer = server;
		}
	}
}
