/*
 * Drives WSUCloudService through request intents and checks the reply intents, with the KT SDK's
 * HTTPS calls answered by a StandInCloudServer that serves a temporary folder holding a Work
 * folder and a five-byte t.txt. Each service test builds its intent with request(), which adds the
 * issued token, the token secret, the path and a file id. send() hands the intent to the created
 * service and returns the reply ServiceReplies gets back. Two tests call the SDK's REST and OAuth
 * handlers directly: one against a port with no listener, one against a local HttpServer that
 * records the Authorization header and form body it receives. setUp and tearDown give every test
 * its own folder, server and service.
 */
package com.privenex.filemanager.webstorage.polink.ucloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.kt.openplatform.sdk.KTOpenApiHandler;
import com.kt.openplatform.sdk.KTOpenApiOauthHandler;
import com.kt.openplatform.sdk.KTOpenApiRestHandler;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.webstorage.ServiceReplies;
import com.privenex.filemanager.webstorage.BundledHttpClientRunner;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.http.HttpParameters;
import standin.cloud.StandInCloudServer;

/**
 * ucloud requests through WSUCloudService and the KT SDK, against the stand-in server's HTTPS port
 * named in the app's KT API spec file, with the tokens a sign-in stored.
 */
@RunWith(BundledHttpClientRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WSUCloudServiceTest {

	/**
	 * Prefix of every extra key the service reads and writes, e.g. EXTRA + "RESPONSE" for the
	 * result code.
	 */
	private static final String EXTRA = FmWebStorageAccount.EXTRA;

	private File mFolder;
	private StandInCloudServer mServer;
	private ServiceController<WSUCloudService> mService;
	private ServiceReplies mReplies;

	@Before
	public void setUp() throws Exception {
		mFolder = Files.createTempDirectory("cloud").toFile();
		new File(mFolder, "Work").mkdir();
		// Five bytes, the size the first listing asserts for t.txt.
		Files.write(new File(mFolder, "t.txt").toPath(), "hello".getBytes("UTF-8"));
		// The SDK's API loader names the HTTPS port its calls use, so the server's secure listener
		// is opened on that same port and the service's SDK requests reach this server.
		String sslPort = KTOpenApiHandler.createHandler("key", "secret").getApiLoader().getOeeInfo().getSslPort();
		mServer = StandInCloudServer.start(mFolder, 0).startSecure(Integer.parseInt(sslPort));
		mReplies = new ServiceReplies();
		mService = Robolectric.buildService(WSUCloudService.class).create();
	}

	@After
	public void tearDown() {
		mService.destroy();
		mServer.stop();
	}

	private Intent request(int request, String fileId) {
		Intent intent = FmWebStorageAccount.makeRequest(RuntimeEnvironment.getApplication(), WSDefine.ServiceType.WS_UCLOUD, "user@example.com", request);
		// AUTHTOKEN1 carries the token the server issued, which the server checks; a forged value
		// is refused in the second test.
		intent.putExtra(EXTRA + "AUTHTOKEN1", mServer.getToken());
		intent.putExtra(EXTRA + "AUTHTOKEN2", "token secret");
		intent.putExtra(EXTRA + "PATH", "/");
		intent.putExtra(EXTRA + "FILEID", fileId);
		return intent;
	}

	private Intent send(Intent request) throws InterruptedException {
		return mReplies.send(mService, request);
	}

	@Test
	public void overwriteIsAFileTokenAndAPutAndAMissingFileFails() throws Exception {
		// A 1002 request is answered with FILE_LIST; 4000 is the response code of each success in
		// this class and 4001 of each failure.
		Intent reply = send(request(1002, null));
		assertEquals(4000, reply.getIntExtra(EXTRA + "RESPONSE", 0));
		ArrayList<FileInfoParcel> files = reply.getParcelableArrayListExtra(EXTRA + "FILE_LIST");
		// The folder's two entries come back with t.txt first, at its five bytes, and the Work
		// folder second.
		assertEquals(2, files.size());
		assertEquals("t.txt", files.get(0).getFileInfo().name);
		assertEquals(5, files.get(0).getFileInfo().size);
		assertTrue(files.get(1).getFileInfo().isFolder);

		// The edited copy goes into the app's cache dir and is named by FILE_PATH; the 1016
		// request with t.txt's id sends it up, so the server's own t.txt then holds the 11 bytes
		// of "edited text".
		File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "t.txt");
		Files.write(local.toPath(), "edited text".getBytes("UTF-8"));
		Intent update = request(1016, files.get(0).getFileInfo().id);
		update.putExtra(EXTRA + "FILE_PATH", local.getPath());
		reply = send(update);
		assertEquals(4000, reply.getIntExtra(EXTRA + "RESPONSE", 0));
		FileInfoParcel info = reply.getParcelableExtra("com.privenex.filemanager.webstroage.FILE_INFO");
		assertEquals(11, info.getFileInfo().size);
		assertEquals("edited text", new String(Files.readAllBytes(new File(mFolder, "t.txt").toPath()), "UTF-8"));

		// A 1005 request for this file id, to be written to FILE_PATH, is expected to be answered
		// with 4001.
		Intent download = request(1005, "L25vbmUudHh0");
		download.putExtra(EXTRA + "FILE_PATH", local.getPath());
		assertEquals(4001, send(download).getIntExtra(EXTRA + "RESPONSE", 0));
	}

	@Test
	public void aTokenTheServerDidNotIssueIsRefused() throws Exception {
		Intent list = request(1002, null);
		// Only AUTHTOKEN1 differs from a working request, so the refusal comes from the token
		// alone.
		list.putExtra(EXTRA + "AUTHTOKEN1", "forged");
		assertEquals(4001, send(list).getIntExtra(EXTRA + "RESPONSE", 0));
	}

	// A REST call that gets no answer (nothing listens on the port) comes back as an error map.
	@Test
	public void restCallWithNoAnswerGivesAnErrorMap() throws Exception {
		// Binding port 0 and closing the socket right away yields a loopback port with nothing
		// listening on it.
		java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		int port = closed.getLocalPort();
		closed.close();
		Map<String, ?> result = new KTOpenApiRestHandler("key", "secret").callRestApi("http://127.0.0.1:" + port + "/x.json", new HashMap<String, String>(), "POST");
		assertEquals("000", result.get("result_code"));
	}

	/**
	 * The api_token is "key;time;signature" with an HMAC-SHA1 signature by the API secret; an
	 * OAuth call carries the realm, keys and signature in its header and the parameters as a form,
	 * and its reply keeps only strings and arrays.
	 */
	@Test
	public void signedRequestCarriesTheApiTokenAndOAuthHeader() throws Exception {
		KTOpenApiRestHandler rest = new KTOpenApiRestHandler("key", "secret");
		// makeApiToken needs the OEE info the SDK loads from its spec file.
		rest.setOeeInfo(KTOpenApiHandler.createHandler("key", "secret").getApiLoader().getOeeInfo());
		// The token is undone in reverse order: URL-decode, Base64-decode, then split on ';' into
		// key, time and signature.
		String[] token = new String(Base64.getDecoder().decode(URLDecoder.decode(rest.makeApiToken(), "UTF-8")), "UTF-8").split(";");
		assertEquals("key", token[0]);
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec("secret".getBytes("UTF-8"), "HmacSHA1"));
		// The expected signature is the Base64 HMAC-SHA1, keyed by the secret, over "key;"
		// followed by the token's time field.
		assertEquals(Base64.getEncoder().encodeToString(mac.doFinal(("key;" + token[1]).getBytes("UTF-8"))), token[2]);

		// Filled on the server's handler thread and read only after the server is stopped.
		Map<String, String> seen = new HashMap<>();
		HttpServer api = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		api.createContext("/", exchange -> {
			seen.put("auth", exchange.getRequestHeaders().getFirst("Authorization"));
			seen.put("body", new java.util.Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
			// count is the one numeric field in this reply, which is what the containsKey check
			// below expects to be gone.
			byte[] body = "{\"result_code\":\"200\",\"count\":2,\"Files\":[]}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		api.start();
		try {
			CommonsHttpOAuthConsumer consumer = new CommonsHttpOAuthConsumer("key", "secret");
			// The access token AT and the realm added as an extra parameter are what the header
			// checks below look for.
			consumer.setTokenWithSecret("AT", "ATS");
			HttpParameters realm = new HttpParameters();
			realm.put("realm", "userAuth");
			consumer.setAdditionalParameters(realm);
			Map<String, String> params = new LinkedHashMap<>();
			params.put("folder_id", "f 1");
			// The api_token rides in the query string, while params are sent as the form body.
			Map<String, ?> result = new KTOpenApiOauthHandler("key", "secret").callOauthApi("http://127.0.0.1:" + api.getAddress().getPort() + "/x.json?api_token=t", params, consumer);
			assertEquals("200", result.get("result_code"));
			assertFalse(result.containsKey("count"));
			assertTrue(result.get("Files") instanceof ArrayList);
		} finally {
			api.stop(0);
		}
		String auth = seen.get("auth");
		assertTrue(auth, auth.startsWith("OAuth "));
		for (String field : new String[] { "realm=\"userAuth\"", "oauth_consumer_key=\"key\"", "oauth_token=\"AT\"", "oauth_signature_method=\"HMAC-SHA1\"", "oauth_signature=\"" })
			assertTrue(auth, auth.contains(field));
		// The space in "f 1" is form-encoded as '+'.
		assertEquals("folder_id=f+1", seen.get("body"));
	}
}
