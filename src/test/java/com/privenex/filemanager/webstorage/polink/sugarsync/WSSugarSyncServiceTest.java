/*
 * Runs WSSugarSyncService under Robolectric against a StandInCloudServer serving an initially
 * empty temporary folder. send builds a request for the WS_SUGARSYNC account carrying one token
 * (AUTHTOKEN1), a path, a FILEID reference and a local file path. It returns the reply's RESPONSE
 * through ServiceReplies. The test sends three requests in order: an upload to the root answering
 * 4000 and writing the file into the served folder, a listing of an unknown folder answering 4009,
 * and a listing with the token "expired" answering 4001.
 */
package com.privenex.filemanager.webstorage.polink.sugarsync;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.privenex.CommonContext;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.webstorage.ServiceReplies;
import com.privenex.filemanager.webstorage.define.WSDefine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;

import standin.cloud.StandInCloudServer;

/**
 * The SugarSync service against the stand-in: an upload creates the file (well-formed create
 * request) and sends its data; a missing folder (404) is not found; a refused token fails.
 */
@RunWith(RobolectricTestRunner.class)
public class WSSugarSyncServiceTest {

	private static final String EXTRA = FmWebStorageAccount.EXTRA;

	private File mFolder;
	private StandInCloudServer mServer;
	private ServiceController<WSSugarSyncService> mService;
	private ServiceReplies mReplies;

	@Before
	public void setUp() throws Exception {
		mFolder = Files.createTempDirectory("cloud").toFile();
		mServer = StandInCloudServer.start(mFolder, 0);
		System.setProperty("webstorage.server", mServer.getBaseUrl());
		CommonContext.setFmActivity(Robolectric.setupActivity(Activity.class));
		mReplies = new ServiceReplies();
		mService = Robolectric.buildService(WSSugarSyncService.class).create();
	}

	@After
	public void tearDown() {
		mServer.stop();
		System.clearProperty("webstorage.server");
	}

	/**
	 * path, ref and local may each be null; the extra is put even then.
	 */
	private int send(int request, String token, String path, String ref, String local) throws InterruptedException {
		Intent intent = FmWebStorageAccount.makeRequest(RuntimeEnvironment.getApplication(), WSDefine.ServiceType.WS_SUGARSYNC, "user@example.com", request);
		intent.putExtra(EXTRA + "AUTHTOKEN1", token);
		intent.putExtra(EXTRA + "PATH", path);
		intent.putExtra(EXTRA + "FILEID", ref);
		intent.putExtra(EXTRA + "FILE_PATH", local);
		return mReplies.send(mService, intent).getIntExtra(EXTRA + "RESPONSE", 0);
	}

	@Test
	public void uploadNotFoundAndRefusedToken() throws Exception {
		// The token passed is a URL: the server's base URL, "/sugarsync/refresh/" and the server's
		// token. For example, a base URL B and token T give B/sugarsync/refresh/T.
		String refresh = mServer.getBaseUrl() + "/sugarsync/refresh/" + mServer.getToken();
		File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "b.txt");
		Files.write(local.toPath(), "12345".getBytes("UTF-8"));
		// A null ref with "/" uploads into the root. The 5-byte b.txt must appear there with the
		// same content.
		assertEquals(4000, send(1006, refresh, "/", null, local.getPath()));
		assertEquals("12345", new String(Files.readAllBytes(new File(mFolder, "b.txt").toPath()), "UTF-8"));

		// A folder reference in the server's URL form for a folder it does not hold answers 4009.
		assertEquals(4009, send(1002, refresh, "/Missing", mServer.getBaseUrl() + "/sugarsync/folder/bm8tc3VjaA", null));
		// A plain string rather than the refresh URL form answers 4001.
		assertEquals(4001, send(1002, "expired", "/", null, null));
	}
}
