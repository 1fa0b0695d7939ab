/*
 * Runs WSBoxService under Robolectric against a StandInCloudServer that serves a temporary folder
 * holding one 5-byte file. The server's base URL reaches the service through the
 * "webstorage.server" system property. Each list call builds a 1002 request for the WS_BOXNET
 * account and hands it to ServiceReplies, which returns the reply intent. The single test sends
 * three listings in order: the server's own token gets 4000 with t.txt first, an unknown token
 * gets 6002, and an unknown folder id gets 4001. setUp and tearDown pair the server start with
 * stop and the property set with clear.
 */
package com.privenex.filemanager.webstorage.polink.boxnet;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.privenex.CommonContext;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.webstorage.ServiceReplies;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;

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
import java.util.ArrayList;

import standin.cloud.StandInCloudServer;

/**
 * The Box service's answers: a list with the account's token; a token the server refuses (401)
 * ends as the auth failure 6002; a missing folder (404) fails.
 */
@RunWith(RobolectricTestRunner.class)
public class WSBoxServiceTest {

	private static final String EXTRA = FmWebStorageAccount.EXTRA;

	private StandInCloudServer mServer;
	private ServiceController<WSBoxService> mService;
	private ServiceReplies mReplies;

	@Before
	public void setUp() throws Exception {
		// The folder holds only t.txt, so the root listing's first and only entry must be that
		// file.
		File folder = Files.createTempDirectory("cloud").toFile();
		Files.write(new File(folder, "t.txt").toPath(), new byte[5]);
		mServer = StandInCloudServer.start(folder, 0);
		// tearDown clears this property, so a later test never sees this server's URL.
		System.setProperty("webstorage.server", mServer.getBaseUrl());
		CommonContext.setFmActivity(Robolectric.setupActivity(Activity.class));
		mReplies = new ServiceReplies();
		mService = Robolectric.buildService(WSBoxService.class).create();
	}

	@After
	public void tearDown() {
		mServer.stop();
		// Clearing the property after stopping the server keeps the next test from reaching a
		// closed server.
		System.clearProperty("webstorage.server");
	}

	/**
	 * Only the second token varies between calls, while AUTHTOKEN1 stays fixed. The test therefore
	 * shows that the access token alone decides between 4000 and 6002.
	 */
	private Intent list(String path, String folderId, String accessToken) throws InterruptedException {
		Intent request = FmWebStorageAccount.makeRequest(RuntimeEnvironment.getApplication(), WSDefine.ServiceType.WS_BOXNET, "user@example.com", 1002);
		request.putExtra(EXTRA + "PATH", path);
		request.putExtra(EXTRA + "FILEID", folderId);
		request.putExtra(EXTRA + "AUTHTOKEN1", "refresh");
		request.putExtra(EXTRA + "AUTHTOKEN2", accessToken);
		// May wait for the service's answer, hence the InterruptedException.
		return mReplies.send(mService, request);
	}

	@Test
	public void refusedTokenAndMissingFolderMapToTheirCodes() throws Exception {
		// A null folder id with "/" lists the root of the served folder.
		Intent reply = list("/", null, mServer.getToken());
		assertEquals(4000, reply.getIntExtra(EXTRA + "RESPONSE", 0));
		ArrayList<FileInfoParcel> files = reply.getParcelableArrayListExtra(EXTRA + "FILE_LIST");
		assertEquals("t.txt", files.get(0).getFileInfo().name);

		// "expired" is not the token the server issued, so the same listing that just succeeded
		// now answers 6002.
		assertEquals(6002, list("/", null, "expired").getIntExtra(EXTRA + "RESPONSE", 0));

		// Neither "/Missing" nor this folder id exists in the served folder, and the valid token
		// rules out the auth failure, so the answer is 4001.
		assertEquals(4001, list("/Missing", "bm8tc3VjaA", mServer.getToken()).getIntExtra(EXTRA + "RESPONSE", 0));
	}
}
