/*
 * Runs the home screen ActNHome under Robolectric against a StandInCloudServer that serves a
 * temporary folder with Work/r.docx (2048 bytes) and t.txt, its base URL set as the
 * webstorage.server system property. Robolectric only records the services and activities the app
 * starts, so until() drains them each round: it creates one controller per service class, builds
 * the sign-in, OAuth and web sign-in screens, and keeps other started activities in
 * mStartedActivities. The helpers act as the user, opening the drawer, adding a cloud from its
 * dialog, tapping rows, and using the dialogs for new folder, rename, delete and account removal.
 * Each helper checks both the list shown and the server's folder. Each cloud type has its own
 * test, and most of them share browseChangeAndOpen.
 */
package com.sysafen.service.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.kt.openplatform.sdk.BackButton;
import com.kt.openplatform.sdk.KTOpenApiHandler;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.BundledHttpClientRunner;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.box.boxandroidlibv2.activities.OAuthActivity;
import com.privenex.filemanager.webstorage.polink.boxnet.BoxActivity;
import com.privenex.filemanager.webstorage.polink.dropbox.DropboxActivity;
import com.privenex.filemanager.webstorage.polink.ucloud.UCloudActivity;
import com.prilaria.office.texteditor.UxTextEditorActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.sysafen.service.activity.ActNHome;
import com.sysafen.service.fragment.FmtHomeNavigator;
import com.sysafen.service.fragment.FmtHomeNavigatorMini;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.impl.client.DefaultHttpClient;

import standin.cloud.StandInCloudServer;

/**
 * A Dropbox account in the home screen, against the stand-in cloud server over a folder holding
 * Work/r.docx and t.txt. The host runs the services and the sign-in screen the app starts.
 */
@RunWith(BundledHttpClientRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WebStorageDriveTest {

	private static final String ACCOUNT = "Stand-in User";
	/**
	 * Drawer rows read "<service> (<account id>)"; this one matches the Dropbox account
	 * startWithAccount stores under ACCOUNT.
	 */
	private static final String ROW = "Dropbox (" + ACCOUNT + ")";

	private File mFolder;
	private StandInCloudServer mServer;
	private ActNHome mActivity;
	private org.robolectric.android.controller.ActivityController<ActNHome> mHome;
	/**
	 * Keyed by service class name, so repeated starts of one service go to the same controller;
	 * tearDown destroys each of them.
	 */
	private final Map<String, ServiceController<?>> mServices = new HashMap<>();
	/**
	 * Activities until() does not build itself, such as the text editor that openTextFile waits
	 * for.
	 */
	private final List<Intent> mStartedActivities = new ArrayList<>();
	/** The sign-in screen a service started, and the OAuth screen it started for a result. */
	private android.app.Activity mSignIn;
	private android.app.Activity mAuth;
	/**
	 * The intent that started mAuth, handed back with its result so the sign-in screen sees which
	 * request is being answered.
	 */
	private Intent mAuthIntent;
	/** The KT SDK's web sign-in screen. */
	private BackButton mWebSignIn;

	@Before
	public void setUp() throws Exception {
		mFolder = Files.createTempDirectory("cloud").toFile();
		new File(mFolder, "Work").mkdir();
		Files.write(new File(mFolder, "Work/r.docx").toPath(), new byte[2048]);
		Files.write(new File(mFolder, "t.txt").toPath(), "hello cloud".getBytes("UTF-8"));
		mServer = StandInCloudServer.start(mFolder, 0);
		// Cleared in tearDown so a later test does not keep this test's stopped server URL.
		System.setProperty("webstorage.server", mServer.getBaseUrl());
	}

	@After
	public void tearDown() {
		// the services' worker threads end with them, so none runs on into the next test
		for (ServiceController<?> controller : mServices.values())
			controller.destroy();
		mServer.stop();
		System.clearProperty("webstorage.server");
	}

	/**
	 * Runs what the app started (services, the sign-in screen) until the condition holds.
	 */
	private <T> T until(Callable<T> condition) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Up to 200 rounds, each idling the main looper 16 ms and then sleeping 25 ms so the
		// services' worker threads get time, about five seconds of sleep before it gives up and
		// returns null.
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			Intent service;
			while ((service = shadowOf(app).getNextStartedService()) != null) {
				ServiceController<?> controller = mServices.get(service.getComponent().getClassName());
				if (controller == null) {
					// The first start of a service class builds and creates its controller with
					// that intent; later starts reuse it.
					controller = Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class), service).create();
					mServices.put(service.getComponent().getClassName(), controller);
				}
				// The round number is passed as the start id.
				controller.withIntent(service).startCommand(0, i);
			}
			Intent activity;
			while ((activity = shadowOf(app).getNextStartedActivity()) != null) {
				// An intent with no component is kept in mStartedActivities along with every other
				// activity not built here.
				String name = activity.getComponent() == null ? "" : activity.getComponent().getClassName();
				if (name.equals(OAuthActivity.class.getName())) {
					mAuth = Robolectric.buildActivity(OAuthActivity.class, activity).setup().get();
					mAuthIntent = activity;
				} else if (name.equals(BackButton.class.getName())) {
					mWebSignIn = Robolectric.buildActivity(BackButton.class, activity).setup().get();
				} else if (name.equals(DropboxActivity.class.getName()) || name.equals(BoxActivity.class.getName()) || name.equals(UCloudActivity.class.getName())) {
					// A service's own sign-in screen; an OAuth screen it starts later reports back
					// to this one.
					mSignIn = Robolectric.buildActivity(Class.forName(name).asSubclass(android.app.Activity.class), activity).setup().get();
				} else {
					mStartedActivities.add(activity);
				}
			}
			// Once the OAuth screen is finishing, its result code and data go to the sign-in
			// screen as the answer to mAuthIntent; clearing mAuth makes that delivery happen only
			// once.
			if (mAuth != null && mAuth.isFinishing()) {
				shadowOf(mSignIn).receiveResult(mAuthIntent, shadowOf(mAuth).getResultCode(), shadowOf(mAuth).getResultIntent());
				mAuth = null;
			}
			T result = condition.call();
			// A Boolean condition counts only when true; any other value counts as soon as it is
			// non-null.
			if (result != null && !Boolean.FALSE.equals(result))
				return result;
			Thread.sleep(25);
		}
		return null;
	}

	private void start() throws Exception {
		mHome = Robolectric.buildActivity(ActNHome.class).setup();
		mActivity = mHome.get();
		// Lets the home screen's first posted work and draws run before a test acts on it.
		settle();
	}

	private void startWithAccount() throws Exception {
		startWithAccount(WSDefine.ServiceType.WS_DROPBOX, ACCOUNT, ROW);
	}

	private void startWithAccount(int type, String id, String row) throws Exception {
		// The account is stored before the home screen starts, with the server's token as its
		// first auth token, so the drawer lists it without any sign-in.
		WebStorageAccountDatabaseAdapter.getInstance(RuntimeEnvironment.getApplication())
				.addAccount(new Account(type, id, null), mServer.getToken(), null);
		start();
		assertTrue(shadowOf(mActivity).clickMenuItem(android.R.id.home));
		settle();
		drawerRow(row).performClick();
		// Tapping the row loads the account's root; t.txt showing up is the sign that the listing
		// arrived.
		assertNotNull(until(() -> rowNow("t.txt")));
		settle();
	}

	private void settle() throws InterruptedException {
		View decor = mActivity.getWindow().getDecorView();
		// An offscreen 480x800 canvas, so the window can be drawn without a display.
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		// 40 rounds of 16 ms idling plus a draw, about 640 ms of main-looper time in all.
		for (int i = 0; i < 40; i++) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			decor.draw(canvas);
		}
	}

	private View rowNow(String name) {
		// Idles 100 ms first so pending list updates are applied before the search.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		RecyclerView list = (RecyclerView) mActivity.findViewById(R.id.lvList);
		// The RecyclerView gets its children only through measure and layout; a 480x1600 frame
		// binds the rows that fit that height, and only those are searched.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		for (int j = 0; j < list.getChildCount(); j++) {
			TextView tv = (TextView) list.getChildAt(j).findViewById(R.id.tvFileName);
			// Exact match on the file name text; the result is null if no laid-out row shows that
			// name.
			if (tv != null && tv.getText().toString().equals(name))
				return list.getChildAt(j);
		}
		return null;
	}

	private List<View> drawerRows(View view, List<View> rows) {
		// A drawer row is a tagged view holding tvStorageName, and its children are not searched
		// further; any other view group is walked depth-first.
		if (view.getTag() != null && view.findViewById(R.id.tvStorageName) != null)
			rows.add(view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				drawerRows(((ViewGroup) view).getChildAt(i), rows);
		return rows;
	}

	private View drawerRow(String name) {
		// Returns the first row under the full navigator fragment whose storage name equals the
		// text, or null.
		View navigator = mActivity.getSupportFragmentManager().findFragmentByTag(FmtHomeNavigator.TAG).getView();
		for (View row : drawerRows(navigator, new ArrayList<>()))
			if (((TextView) row.findViewById(R.id.tvStorageName)).getText().toString().equals(name))
				return row;
		return null;
	}

	private void addDropbox() {
		addCloud(WSDefine.ServiceType.WS_DROPBOX);
	}

	private void addCloud(int type) {
		// The add-cloud button sits in the mini navigator, not the full one.
		mActivity.getSupportFragmentManager().findFragmentByTag(FmtHomeNavigatorMini.TAG).getView().findViewById(R.id.ibAddCloud).performClick();
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The service type constant serves as both the list position and the id, so the item
		// picked is the one at position type.
		dialog.getListView().performItemClick(null, type, type);
		// Idling lets the pick start its sign-in work, which until() then runs.
		ShadowLooper.idleMainLooper();
	}

	private static EditText input(Dialog dialog) {
		return find(dialog.getWindow().getDecorView());
	}

	/**
	 * Depth-first search returning the first EditText found, or null.
	 */
	private static EditText find(View view) {
		if (view instanceof EditText)
			return (EditText) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = find(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	public void addDropboxListsItAndRefusesItAgain() throws Exception {
		start();
		addDropbox();
		assertNotNull(until(() -> rowNow("t.txt")));
		assertNotNull(rowNow("Work"));
		assertNotNull(drawerRow(ROW));

		addDropbox();
		// A second add of the same Dropbox account is refused with the overlap toast.
		assertEquals(mActivity.getString(R.string.err_overlap_cloud_connect), ShadowToast.getTextOfLatestToast());
		WebStorageAccountDatabaseAdapter accounts = WebStorageAccountDatabaseAdapter.getInstance(mActivity);
		// Reloads from the database so the check sees what was stored: still one account, holding
		// the server's token.
		accounts.regenerateAccounts();
		assertEquals(1, accounts.getAccounts().size());
		assertEquals(mServer.getToken(), accounts.getAuthTokens(accounts.getAccounts().get(0))[0]);
	}

	@Test
	public void browseRootFolderAndBack() throws Exception {
		startWithAccount();
		// "hello cloud" is 11 bytes and is shown as 11B; the 2048-byte r.docx below is shown as
		// 2KB.
		assertEquals("11B", ((TextView) rowNow("t.txt").findViewById(R.id.tvFileSize)).getText().toString());
		rowNow("Work").performClick();
		assertNotNull(until(() -> rowNow("r.docx")));
		assertEquals("2KB", ((TextView) rowNow("r.docx").findViewById(R.id.tvFileSize)).getText().toString());
		// Entering Work replaces the root's rows instead of adding to them.
		assertNull(rowNow("t.txt"));

		mActivity.onBackPressed();
		assertNotNull(until(() -> rowNow("t.txt")));
		assertNull(rowNow("r.docx"));

		// a cloud folder's info has no local count to show
		rowNow("Work").findViewById(R.id.info_menu).performClick();
		settle();
		assertEquals("", ((TextView) mActivity.findViewById(R.id.tvfolder_count)).getText().toString());
		assertEquals("", ((TextView) mActivity.findViewById(R.id.tvfile_count)).getText().toString());
	}

	@Test
	public void newFolderDeleteAndRenameOnTheServer() throws Exception {
		startWithAccount();
		makeFolder("New");

		deleteRow("t.txt");

		// the Dropbox operations have no rename: the command fails and the file stays
		rename("Work", "Work2");
		assertNotNull(until(() -> mActivity.getString(R.string.file_command_fail).equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(new File(mFolder, "Work").isDirectory());
	}

	@Test
	public void openTextFileDownloadsItIntoTheEditor() throws Exception {
		startWithAccount();
		Intent editor = openTextFile();

		Robolectric.buildActivity(UxTextEditorActivity.class, editor).setup();
		ShadowLooper.idleMainLooper();
		// The editor holds all 11 characters of the downloaded t.txt.
		assertEquals("hello cloud".length(), CoCoreFunctionInterface.getInstance().getNumberOfCharactors());
	}

	@Test
	public void removeAccountDropsItFromTheDrawer() throws Exception {
		startWithAccount();
		removeAccount(ROW);
		WebStorageAccountDatabaseAdapter accounts = WebStorageAccountDatabaseAdapter.getInstance(mActivity);
		// The removal is checked in the database too, not only in the drawer.
		accounts.regenerateAccounts();
		assertTrue(accounts.getAccounts().isEmpty());
	}

	// A closed home screen no longer hears the services' replies.
	@Test
	public void closedHomeScreenStopsHearingReplies() throws Exception {
		startWithAccount();
		// After the home screen is destroyed, no receiver registered with the application may
		// still listen for ACTION_RESPONSE.
		mHome.pause().stop().destroy();
		for (org.robolectric.shadows.ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
			assertFalse(receiver.getIntentFilter().hasAction(FmWebStorageAccount.ACTION_RESPONSE));
	}

	@Test
	public void stoppedServerAnswersWithTheFailureMessage() throws Exception {
		startWithAccount();
		// With the server down, listing Work must fail with the file_list_connect_fail toast.
		mServer.stop();
		rowNow("Work").performClick();
		assertNotNull(until(() -> mActivity.getString(R.string.file_list_connect_fail).equals(ShadowToast.getTextOfLatestToast())));
	}

	/**
	 * Google Drive signs in with the device account; its lists come in pages of two here.
	 */
	@Test
	public void googleDriveAccountBrowsesChangesAndOpensFiles() throws Exception {
		// Listed below as Budget.xlsx; with it the root holds three entries, so a page size of two
		// spreads the root listing over two pages.
		Files.write(new File(mFolder, "Budget.gsheet").toPath(), new byte[3]);
		mServer.setPageSize(2);
		android.accounts.AccountManager manager = android.accounts.AccountManager.get(RuntimeEnvironment.getApplication());
		android.accounts.Account device = new android.accounts.Account("me@example.com", "com.google");
		shadowOf(manager).addAccount(device);
		// The device account's token for the Drive scope is the one the server issued, so a
		// sign-in with this account gets a token the server takes.
		manager.setAuthToken(device, "oauth2:https://www.googleapis.com/auth/drive", mServer.getToken());
		start();
		addCloud(WSDefine.ServiceType.WS_GOOGLE);
		assertNotNull(until(() -> rowNow("t.txt")));
		assertNotNull(rowNow("Work"));
		assertNotNull(rowNow("Budget.xlsx"));
		assertNotNull(drawerRow("Google Drive (me@example.com)"));
		settle();
		browseChangeAndOpen();
	}

	/**
	 * The jobs on an account whose root is listed: open Work and back, a new folder, renamed,
	 * deleted, and t.txt opened in the text editor; each change is made in the server's folder.
	 */
	private void browseChangeAndOpen() throws Exception {
		openWorkAndBack();

		makeFolder("New");

		rename("New", "Old");
		// The rename is checked both in the list and in the server's folder.
		assertNotNull(until(() -> rowNow("Old")));
		assertTrue(new File(mFolder, "Old").isDirectory());
		settle();

		deleteRow("Old");

		openTextFile();
	}

	private void openWorkAndBack() throws Exception {
		rowNow("Work").performClick();
		assertNotNull(until(() -> rowNow("r.docx")));
		mActivity.onBackPressed();
		assertNotNull(until(() -> rowNow("t.txt")));
	}

	private void makeFolder(String name) throws Exception {
		shadowOf(mActivity).clickMenuItem(R.id.addFolder);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The name goes into the dialog's first EditText; success needs both a row with that name
		// and a folder with that name on the server.
		input(dialog).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertNotNull(until(() -> rowNow(name)));
		assertTrue(new File(mFolder, name).isDirectory());
	}

	private void deleteRow(String name) throws Exception {
		rowNow(name).findViewById(R.id.delete_menu).performClick();
		// Confirms in the dialog through btnPositive; afterwards the row must be gone and nothing
		// of that name may be left in the server's folder.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
		assertTrue(until(() -> rowNow(name) == null));
		assertFalse(new File(mFolder, name).exists());
	}

	/**
	 * Renames the row through its file info screen.
	 */
	private void rename(String name, String newName) throws Exception {
		rowNow(name).findViewById(R.id.info_menu).performClick();
		settle();
		// The rename button is on the info screen; the 200 ms idle lets its dialog open.
		mActivity.findViewById(R.id.ibRename).performClick();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		input(dialog).setText(newName);
		// No wait follows, so callers check the outcome themselves, since for Dropbox the outcome
		// is a failure toast.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Taps t.txt, which is downloaded and opened in the text editor; returns the editor's intent.
	 */
	private Intent openTextFile() throws Exception {
		rowNow("t.txt").performClick();
		// The first activity until() passed over is expected to be the editor; its key_filename
		// extra names the downloaded copy.
		Intent editor = until(() -> mStartedActivities.isEmpty() ? null : mStartedActivities.get(0));
		assertEquals(UxTextEditorActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals("hello cloud", new String(Files.readAllBytes(new File(editor.getStringExtra("key_filename")).toPath()), "UTF-8"));
		return editor;
	}

	/**
	 * Removes the account through its drawer row's long press.
	 */
	private void removeAccount(String row) throws Exception {
		assertTrue(shadowOf(mActivity).clickMenuItem(android.R.id.home));
		settle();
		// A long press on the drawer row opens the removal confirmation.
		assertTrue(drawerRow(row).performLongClick());
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
		settle();
		assertNull(drawerRow(row));
	}

	@Test
	public void boxAccountSignsInBrowsesChangesOpensAndIsRemoved() throws Exception {
		start();
		addCloud(WSDefine.ServiceType.WS_BOXNET);
		assertNotNull(until(() -> rowNow("t.txt")));
		assertEquals("11B", ((TextView) rowNow("t.txt").findViewById(R.id.tvFileSize)).getText().toString());
		assertNotNull(drawerRow("Box (user@example.com)"));
		settle();
		// Runs the shared routine on Box now that its root is listed.
		browseChangeAndOpen();

		removeAccount("Box (user@example.com)");
	}

	@Test
	public void sugarSyncAccountSignsInBrowsesChangesAndOpensFiles() throws Exception {
		start();
		addCloud(WSDefine.ServiceType.WS_SUGARSYNC);
		assertNotNull(until(() -> rowNow("t.txt")));
		assertNotNull(drawerRow("SugarSync (user@example.com)"));
		settle();
		// Runs the shared routine on SugarSync now that its root is listed.
		browseChangeAndOpen();
	}

	/**
	 * Amazon Drive signs in through its authorization manager; a deleted node goes to the trash,
	 * where the server still lists it, and only available nodes are shown.
	 */
	@Test
	public void amazonDriveAccountBrowsesChangesOpensAndIsRemoved() throws Exception {
		// the app's client and authorization manager are made once; earlier tests' servers are gone
		com.privenex.filemanager.webstorage.polink.amazoncloud.global.UserState.reset();
		start();
		addCloud(WSDefine.ServiceType.WS_AMAZON_CLOUD);
		assertNotNull(until(() -> rowNow("t.txt")));
		assertEquals("11B", ((TextView) rowNow("t.txt").findViewById(R.id.tvFileSize)).getText().toString());
		assertNotNull(rowNow("Work"));
		String row = "Amazon Cloud Drive (Amazon Drive)";
		assertNotNull(drawerRow(row));
		settle();

		openWorkAndBack();

		makeFolder("New");
		settle();

		deleteRow("New");
		// Backing out and reopening Work makes the check for New read a fresh root listing, not
		// the list the delete had already updated.
		mActivity.onBackPressed();
		openWorkAndBack();
		assertNull(rowNow("New"));

		openTextFile();

		removeAccount(row);
	}

	/**
	 * ucloud signs in on KT's sign-in page in the SDK's web screen, all over HTTPS; the account's
	 * root is the user's ucloud folder.
	 */
	@Test
	public void ucloudAccountSignsInOnTheWebPageBrowsesChangesOpensAndIsRemoved() throws Exception {
		// The secure listener opens on the port the SDK's spec file names, so the SDK's HTTPS
		// calls reach this server.
		mServer.startSecure(Integer.parseInt(KTOpenApiHandler.createHandler("key", "secret").getApiLoader().getOeeInfo().getSslPort()));
		start();
		addCloud(WSDefine.ServiceType.WS_UCLOUD);
		// until() builds the SDK's web sign-in screen once it is started and returns it.
		BackButton page = until(() -> mWebSignIn);
		// the user signs in on the page the screen shows, which sends the browser back to the app
		DefaultHttpClient browser = new DefaultHttpClient();
		// Redirects are not followed, so the Location header of the sign-in page's answer can be
		// read.
		browser.getParams().setBooleanParameter(ClientPNames.HANDLE_REDIRECTS, false);
		String back = browser.execute(new HttpGet(KTOpenApiHandler.uri.toString())).getFirstHeader("Location").getValue();
		// The WebView is the first child of the first child of the screen's content frame.
		WebView web = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		// The screen's WebViewClient must take over the redirect URL, which carries the sign-in on
		// inside the app.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back));
		assertNotNull(until(() -> rowNow("t.txt")));
		assertEquals("11B", ((TextView) rowNow("t.txt").findViewById(R.id.tvFileSize)).getText().toString());
		String row = "ucloud (user@example.com)";
		assertNotNull(drawerRow(row));
		settle();
		browseChangeAndOpen();
		// Removal runs last, after the edits on the ucloud folder have been checked.
		removeAccount(row);
	}
}
