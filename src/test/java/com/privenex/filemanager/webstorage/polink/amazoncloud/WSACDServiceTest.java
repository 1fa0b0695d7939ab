/*
 * Runs WSACDService under Robolectric against a local StandInCloudServer that serves a temp folder
 * holding one subfolder and a five-byte t.txt. The webstorage.server system property carries the
 * server's URL. Requests are intents from FmWebStorageAccount.makeRequest sent through
 * ServiceReplies, which starts the command and waits for the final broadcast reply. Before each
 * test, setUp sends request 1000 and needs 4000 back, and tearDown stops the server and clears the
 * property.
 */
package com.privenex.filemanager.webstorage.polink.amazoncloud;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.privenex.CommonContext;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.webstorage.ServiceReplies;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;
import com.privenex.filemanager.webstorage.polink.amazoncloud.global.UserState;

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
 * Amazon Drive requests through WSACDService and the stand-in server, after a sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WSACDServiceTest {

	private static final String EXTRA = FmWebStorageAccount.EXTRA;

	private File mFolder;
	private StandInCloudServer mServer;
	private ServiceController<WSACDService> mService;
	private ServiceReplies mReplies;

	@Before
	public void setUp() throws Exception {
		mFolder = Files.createTempDirectory("cloud").toFile();
		new File(mFolder, "Work").mkdir();
		Files.write(new File(mFolder, "t.txt").toPath(), "hello".getBytes("UTF-8"));
		mServer = StandInCloudServer.start(mFolder, 0);
		System.setProperty("webstorage.server", mServer.getBaseUrl());
		CommonContext.setFmActivity(Robolectric.setupActivity(Activity.class));
		UserState.reset();
		mReplies = new ServiceReplies();
		mService = Robolectric.buildService(WSACDService.class).create();
		// Each test runs only after request 1000 has answered 4000, the same code the later
		// successful requests return.
		assertEquals(4000, send(request(1000)).getIntExtra(EXTRA + "RESPONSE", 0));
	}

	@After
	public void tearDown() {
		mServer.stop();
		System.clearProperty("webstorage.server");
	}

	private static Intent request(int request) {
		Intent intent = FmWebStorageAccount.makeRequest(RuntimeEnvironment.getApplication(), WSDefine.ServiceType.WS_AMAZON_CLOUD, "Amazon Drive", request);
		// Every request targets "/", the top of the served folder.
		intent.putExtra(EXTRA + "PATH", "/");
		return intent;
	}

	private Intent send(Intent request) throws InterruptedException {
		return mReplies.send(mService, request);
	}

	private Intent update(String fileId, File local) {
		// Request 1016 carries the node id and the local file whose content replaces that node.
		Intent update = request(1016);
		update.putExtra(EXTRA + "FILEID", fileId);
		update.putExtra(EXTRA + "FILE_PATH", local.getPath());
		return update;
	}

	@Test
	public void overwriteIsAPutOfTheContentAndAMissingNodeIsNotFound() throws Exception {
		// With a page size of 1 the server splits the listing into pages. ServiceReplies skips
		// replies flagged HASMORE, so the reply checked is the last one, and since it holds both
		// entries, the service has joined the pages into one list.
		mServer.setPageSize(1);
		Intent reply = send(request(1002));
		assertEquals(4000, reply.getIntExtra(EXTRA + "RESPONSE", 0));
		ArrayList<FileInfoParcel> files = reply.getParcelableArrayListExtra(EXTRA + "FILE_LIST");
		assertEquals(2, files.size());
		String id = null;
		// The test finds t.txt's id by name, so it doesn't rely on the order of the list.
		for (FileInfoParcel file : files)
			if (file.getFileInfo().name.equals("t.txt"))
				id = file.getFileInfo().id;

		// The edited copy is written to the app's cache dir: "edited text" is eleven bytes.
		File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "t.txt");
		Files.write(local.toPath(), "edited text".getBytes("UTF-8"));
		reply = send(update(id, local));
		assertEquals(4000, reply.getIntExtra(EXTRA + "RESPONSE", 0));
		FileInfoParcel info = reply.getParcelableExtra("com.privenex.filemanager.webstroage.FILE_INFO");
		// The reply reports the new size, 11, and the served file on disk now holds the edited
		// text.
		assertEquals(11, info.getFileInfo().size);
		assertEquals("edited text", new String(Files.readAllBytes(new File(mFolder, "t.txt").toPath()), "UTF-8"));

		// An id that names no node on the server makes the same update answer 4009.
		assertEquals(4009, send(update("L25vbmU", local)).getIntExtra(EXTRA + "RESPONSE", 0));
	}

	@Test
	public void listOfAStoppedServerFails() throws Exception {
		// The server is stopped before the request, so the listing can't connect and the reply is
		// 4001.
		mServer.stop();
		assertEquals(4001, send(request(1002)).getIntExtra(EXTRA + "RESPONSE", 0));
	}
}
