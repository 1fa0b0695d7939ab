/*
 * Drives WSDropboxService through its intent request/reply protocol against a StandInCloudServer
 * serving a temporary folder that holds t.txt. setUp stores the "me" Dropbox account with the
 * server's token in the account database and registers a receiver on ACTION_RESPONSE. That
 * receiver collects replies into mReplies, skipping those with RESPONSE 4010. send clears that
 * list, starts one command, then pumps the main looper until the last collected reply carries
 * HASMORE false. While waiting, any activity the service starts is either run as DropboxActivity
 * (sign-in) or ended with cancelLogin. The tests cover login and a cancelled login, a 301-entry
 * listing split 300 + 1, failures for missing paths, a missing local file and a stopped server,
 * and an upload/download round trip followed by request 1012.
 */
package com.privenex.filemanager.webstorage.polink.dropbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.privenex.CommonContext;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;
import com.veltazo.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.cloud.StandInCloudServer;

/**
 * The web-storage request/reply protocol through the Dropbox service and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class WSDropboxServiceTest {

	/**
	 * Prefix of every reply and request extra key the tests read or write.
	 */
	private static final String EXTRA = FmWebStorageAccount.EXTRA;

	private File mFolder;
	private StandInCloudServer mServer;
	private Application mApp;
	private ServiceController<WSDropboxService> mService;
	/**
	 * Filled by the receiver on the main looper while send idles it, and read by send. send
	 * empties it before each request so that only that request's replies count.
	 */
	private final List<Intent> mReplies = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		mFolder = Files.createTempDirectory("cloud").toFile();
		Files.write(new File(mFolder, "t.txt").toPath(), "hello".getBytes("UTF-8"));
		mServer = StandInCloudServer.start(mFolder, 0);
		System.setProperty("webstorage.server", mServer.getBaseUrl());
		mApp = RuntimeEnvironment.getApplication();
		CommonContext.setFmActivity(Robolectric.setupActivity(Activity.class));
		// Storing the server's own token for "me" lets requests for this account authenticate. The
		// login test expects this same token back as AUTHTOKEN1.
		WebStorageAccountDatabaseAdapter.getInstance(mApp).addAccount(new Account(WSDefine.ServiceType.WS_DROPBOX, "me", null), mServer.getToken(), null);
		mApp.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Replies with RESPONSE 4010 are dropped, so they neither end send's wait nor
				// count in the lists the tests index. For example, the long listing expects
				// exactly 2 replies.
				if (intent.getIntExtra(EXTRA + "RESPONSE", 0) != 4010)
					mReplies.add(intent);
			}
		}, new IntentFilter(FmWebStorageAccount.ACTION_RESPONSE));
		// The service is only created here; each send starts one command on it.
		mService = Robolectric.buildService(WSDropboxService.class).create();
	}

	@After
	public void tearDown() {
		mServer.stop();
		System.clearProperty("webstorage.server");
	}

	/**
	 * The path may be null, as for login (1000) and 1012.
	 */
	private Intent request(int request, String path) {
		Intent intent = FmWebStorageAccount.makeRequest(mApp, WSDefine.ServiceType.WS_DROPBOX, "me", request);
		intent.putExtra(EXTRA + "PATH", path);
		return intent;
	}

	/**
	 * Sends the request and waits for the replies until one with no more to come.
	 */
	private List<Intent> send(Intent intent, boolean signIn) throws InterruptedException {
		// Clearing first stops replies left over from an earlier send from ending this wait.
		mReplies.clear();
		mService.withIntent(intent).startCommand(0, 1);
		// At most 200 rounds, each idling the main looper for 16 ms and then sleeping 25 ms. If no
		// final reply arrives in that time, the test fails with "no reply".
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			Intent activity = shadowOf(mApp).getNextStartedActivity();
			// With signIn, the started activity's intent is run as DropboxActivity so the login
			// can finish. Without it, cancelLogin ends the login, which the login test expects to
			// answer 4001.
			if (activity != null && signIn)
				Robolectric.buildActivity(DropboxActivity.class, activity).setup();
			else if (activity != null)
				FmWebStorageAccount.cancelLogin();
			// A reply is final when HASMORE is false or absent. The copy returned is unaffected by
			// the next send's clear.
			if (!mReplies.isEmpty() && !mReplies.get(mReplies.size() - 1).getBooleanExtra(EXTRA + "HASMORE", false))
				return new ArrayList<>(mReplies);
			Thread.sleep(25);
		}
		throw new AssertionError("no reply");
	}

	/**
	 * The code of the last reply, or 0 if that reply has no RESPONSE.
	 */
	private static int response(List<Intent> replies) {
		return replies.get(replies.size() - 1).getIntExtra(EXTRA + "RESPONSE", 0);
	}

	@Test
	public void loginAnswersTheAccountAndTokenAndACancelledSignInFails() throws Exception {
		List<Intent> replies = send(request(1000, null), true);
		assertEquals(4000, response(replies));
		// The first reply echoes the request code and carries the login id and token.
		assertEquals(1000, replies.get(0).getIntExtra(EXTRA + "REQUEST", 0));
		assertEquals("Stand-in User", replies.get(0).getStringExtra(EXTRA + "LOGINID"));
		assertEquals(mServer.getToken(), replies.get(0).getStringExtra(EXTRA + "AUTHTOKEN1"));

		// The same login with sign-in cancelled fails.
		assertEquals(4001, response(send(request(1000, null), false)));
	}

	@Test
	public void longListComesInChunksOf300() throws Exception {
		// 300 folders plus t.txt make 301 entries. The reply splits them into 300 with HASMORE
		// true, then 1 with HASMORE false.
		for (int i = 0; i < 300; i++)
			new File(mFolder, "f" + i).mkdir();
		List<Intent> replies = send(request(1002, "/"), false);
		assertEquals(2, replies.size());
		assertTrue(replies.get(0).getBooleanExtra(EXTRA + "HASMORE", false));
		ArrayList<FileInfoParcel> first = replies.get(0).getParcelableArrayListExtra(EXTRA + "FILE_LIST");
		ArrayList<FileInfoParcel> last = replies.get(1).getParcelableArrayListExtra(EXTRA + "FILE_LIST");
		assertEquals(300, first.size());
		assertEquals(1, last.size());
		assertEquals(4000, response(replies));
	}

	@Test
	public void missingFilesAndAStoppedServerFail() throws Exception {
		// A listing of a path absent from the folder fails with 4001. Uploading a local file that
		// does not exist answers 4009 instead.
		assertEquals(4001, response(send(request(1002, "/nothing"), false)));
		Intent upload = request(1006, "/");
		upload.putExtra(EXTRA + "FILE_PATH", new File(mFolder, "missing.txt").getPath());
		assertEquals(4009, response(send(upload, false)));

		// After the server stops, even a download of the existing t.txt answers 4001.
		mServer.stop();
		Intent download = request(1005, "/t.txt");
		download.putExtra(EXTRA + "FILE_PATH", new File(mApp.getCacheDir(), "t.txt").getPath());
		assertEquals(4001, response(send(download, false)));
	}

	@Test
	public void uploadThenDownloadRoundTripsAndCancelAnswers4020() throws Exception {
		File local = new File(mApp.getCacheDir(), "b.txt");
		Files.write(local.toPath(), "12345".getBytes("UTF-8"));
		Intent upload = request(1006, "/");
		upload.putExtra(EXTRA + "FILE_PATH", local.getPath());
		List<Intent> replies = send(upload, false);
		assertEquals(4000, response(replies));
		// This key is written out in full, not built from EXTRA, and its spelling must match
		// exactly. The size 5 is the byte count of "12345".
		FileInfoParcel info = replies.get(0).getParcelableExtra("com.privenex.filemanager.webstroage.FILE_INFO");
		assertEquals(5, info.getFileInfo().size);
		// The upload to "/" lands in the served folder under the local file's name.
		assertEquals("12345", new String(Files.readAllBytes(new File(mFolder, "b.txt").toPath()), "UTF-8"));

		File copy = new File(mApp.getCacheDir(), "copy.txt");
		Intent download = request(1005, "/b.txt");
		download.putExtra(EXTRA + "FILE_PATH", copy.getPath());
		assertEquals(4000, response(send(download, false)));
		assertEquals("12345", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));

		// Request 1012 with no path answers 4020, and the service is still there afterwards.
		assertEquals(4020, response(send(request(1012, null), false)));
		assertNotNull(mService.get());
		assertFalse(new File(mFolder, "missing.txt").exists());
	}
}
