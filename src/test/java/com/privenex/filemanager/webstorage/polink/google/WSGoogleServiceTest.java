/*
 * Runs WSGoogleService under Robolectric against a StandInCloudServer serving an empty temporary
 * folder. The device AccountManager holds one "com.google" account, mDevice. list first stores a
 * token for mDevice under SCOPE, then sends a 1002 listing of "/Missing" with a fixed folder id
 * through ServiceReplies and returns the RESPONSE code. With the server's token the test expects
 * 6004; with "expired" it expects 6002. A 1000 request for an id the AccountManager does not hold
 * is expected to answer 4001.
 */
package com.privenex.filemanager.webstorage.polink.google;

import static org.junit.Assert.assertEquals;

import android.accounts.AccountManager;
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

import static org.robolectric.Shadows.shadowOf;

/**
 * The HTTP errors the Google Drive service maps to its own results, and a request for an id with
 * no device account, which answers instead of waiting for a token.
 */
@RunWith(RobolectricTestRunner.class)
public class WSGoogleServiceTest {

	private static final String EXTRA = FmWebStorageAccount.EXTRA;
	/**
	 * The auth-token type list stores tokens under. The two listings differ only in the token
	 * stored under this type for mDevice, yet get different codes.
	 */
	private static final String SCOPE = "oauth2:https://www.googleapis.com/auth/drive";

	private StandInCloudServer mServer;
	private ServiceController<WSGoogleService> mService;
	private ServiceReplies mReplies;
	/**
	 * Added to the AccountManager in setUp. Its name is the id list uses, so requests for it find
	 * a device account.
	 */
	private android.accounts.Account mDevice = new android.accounts.Account("me@example.com", "com.google");

	@Before
	public void setUp() throws Exception {
		File folder = Files.createTempDirectory("cloud").toFile();
		// The folder is empty, so any listed path is absent.
		mServer = StandInCloudServer.start(folder, 0);
		System.setProperty("webstorage.server", mServer.getBaseUrl());
		CommonContext.setFmActivity(Robolectric.setupActivity(Activity.class));
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(mDevice);
		mReplies = new ServiceReplies();
		mService = Robolectric.buildService(WSGoogleService.class).create();
	}

	@After
	public void tearDown() {
		mServer.stop();
		System.clearProperty("webstorage.server");
	}

	private int list(String id, String token) throws InterruptedException {
		// Each call overwrites the stored token, so the second listing in the test sees "expired"
		// instead of the server's token.
		AccountManager.get(RuntimeEnvironment.getApplication()).setAuthToken(mDevice, SCOPE, token);
		Intent request = FmWebStorageAccount.makeRequest(RuntimeEnvironment.getApplication(), WSDefine.ServiceType.WS_GOOGLE, id, 1002);
		request.putExtra(EXTRA + "PATH", "/Missing");
		request.putExtra(EXTRA + "FILEID", "bm8tc3VjaA");
		return mReplies.send(mService, request).getIntExtra(EXTRA + "RESPONSE", 0);
	}

	@Test
	public void notFoundAndUnauthorizedMapToTheirCodes() throws Exception {
		// With a valid token the absent folder answers 6004.
		assertEquals(6004, list("me@example.com", mServer.getToken()));
		assertEquals(6002, list("me@example.com", "expired"));
	}

	@Test
	public void unknownAccountAnswersWithoutWaiting() throws Exception {
		Intent request = FmWebStorageAccount.makeRequest(RuntimeEnvironment.getApplication(), WSDefine.ServiceType.WS_GOOGLE, "other@example.com", 1000);
		assertEquals(4001, mReplies.send(mService, request).getIntExtra(EXTRA + "RESPONSE", 0));
	}
}
