/*
 * Follows VIEW intents from other apps through the manifest into ActNHome, and then into the
 * editor that ActNHome starts, checking the editor's extras and the title the core reports once
 * the editor runs. File Uris, content Uris and a refused type are covered this way. The app's own
 * scheme is checked more directly, by calling PoURIParser.makeOuterAppData on a fresh activity.
 */
package com.sysafen.service.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;

import com.prilaria.office.word.UxWordEditorActivity;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.sysafen.service.activity.ActNHome;
import com.veltazo.office.reader.team.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

/**
 * A view intent of another app: the manifest sends it to ActNHome, PoURIParser reads it and
 * DocumentLauncher opens the document.
 */
@RunWith(RobolectricTestRunner.class)
public class PoURIParserTest {

	/**
	 * The standard MIME type for wordprocessing documents in the Office Open XML format, declared
	 * on the intents and by the test provider.
	 */
	private static final String DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";

	private static Intent view(Uri uri, String type) {
		return new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type);
	}

	/** Starts the activity the manifest picks for the intent, and returns what it starts in turn. */
	private static Intent startFromOtherApp(Intent intent) {
		// Confirms the manifest routes the intent to ActNHome, then makes the intent explicit for
		// that component before starting it.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertEquals(ActNHome.class.getName(), info.activityInfo.name);
		ActNHome home = Robolectric.buildActivity(ActNHome.class, intent.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
		// Null when ActNHome started nothing.
		return shadowOf(home).getNextStartedActivity();
	}

	/**
	 * Checks the editor class, the path extra and the other-app flag, then runs the editor and
	 * idles the main looper so the core's title is set to the file name.
	 */
	private static void assertOpensInWordEditor(Intent editorIntent, String path) {
		assertEquals(UxWordEditorActivity.class.getName(), editorIntent.getComponent().getClassName());
		assertEquals(path, editorIntent.getStringExtra(LauncherDefine.EXTRA_FILE_NAME));
		assertTrue(editorIntent.getBooleanExtra(LauncherDefine.EXTRA_EXCUTE_BY_OTHER_APP, false));
		Robolectric.buildActivity(UxWordEditorActivity.class, editorIntent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(new File(path).getName(), CoCoreFunctionInterface.getInstance().getTitle());
	}

	@Test
	public void docxFileOpensInWordEditor() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "report.docx");
		// Writes a four-byte file into the app's files directory.
		Files.write(file.toPath(), new byte[] { 'P', 'K', 3, 4 });

		assertOpensInWordEditor(startFromOtherApp(view(Uri.fromFile(file), DOCX)), file.getPath());
	}

	/**
	 * Answers every query with a one-row cursor whose DISPLAY_NAME is "Quarterly report.docx", and
	 * reports DOCX for every Uri; insert, delete and update change nothing.
	 */
	public static class NamingProvider extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME });
			cursor.addRow(new Object[] { "Quarterly report.docx" });
			return cursor;
		}
		@Override public String getType(Uri uri) { return DOCX; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	// a content uri: its content is copied under the name the provider shows, and that copy opens
	@Test
	public void docxContentOpensAsCopyUnderItsName() throws Exception {
		// Registered under the authority the test Uri uses, so name queries for that Uri reach
		// NamingProvider.
		Robolectric.setupContentProvider(NamingProvider.class, "com.other.app.docs");
		Uri uri = Uri.parse("content://com.other.app.docs/document/42");
		// The shadow resolver serves these bytes when that Uri's stream is opened.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[] { 'P', 'K', 3, 4 }));

		// The copy is expected in the cache directory under the provider's display name; a length
		// of 4 shows that the bytes were copied.
		File copy = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Quarterly report.docx");
		assertOpensInWordEditor(startFromOtherApp(view(uri, DOCX)), copy.getPath());
		assertEquals(4, copy.length());
	}

	// a type the launcher knows but the editors do not open from another app: the refusal toast, no editor;
	// a type it does not know at all does not reach the app
	@Test
	public void unsupportedTypeIsRefusedWithToast() throws Exception {
		// No activity resolves for the unknown type, so the intent never reaches ActNHome.
		assertNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view(Uri.parse("file:///sdcard/a.xyz"), "application/x-xyz"), 0));
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "letter.rtf");
		Files.write(file.toPath(), "{\\rtf1}".getBytes("US-ASCII"));

		// The rtf intent does resolve to ActNHome, but nothing is started and the not-supported
		// toast is shown.
		assertNull(startFromOtherApp(view(Uri.fromFile(file), "application/rtf")));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.po_msg_not_support_app), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Builds a fresh ActNHome on each call and parses a VIEW intent with the given Uri.
	 */
	private static UIOuterAppData parse(String uri) {
		ActNHome home = Robolectric.buildActivity(ActNHome.class).setup().get();
		return new PoURIParser(home).makeOuterAppData(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}

	// the app's scheme: the host names the link's kind, the query holds its values
	@Test
	public void appSchemeHostPicksTheAction() {
		// With shareId and domain present the link is a group share; with only fileId it is a
		// cowork share.
		UIOuterAppData share = parse("officereader://share?fileId=12&shareId=3&domain=team");
		assertEquals(UIOuterAppData.ACTION_SHARE_GROUP_DOCUMENT_VIEW, share.getAction());
		assertEquals("12", share.getFileId());
		assertEquals("3", share.getSharedId());
		assertEquals("team", share.getDomain());

		assertEquals(UIOuterAppData.ACTION_COWORK_SHARE_DOCUMENT_VIEW, parse("officereader://share?fileId=12").getAction());
		assertEquals(UIOuterAppData.ACTION_WEB_APP_VIEW_HOME, parse("officereader://view?page=home").getAction());
		// The view host opens the web app home only for page=home; any other page gives
		// ACTION_NONE.
		assertEquals(UIOuterAppData.ACTION_NONE, parse("officereader://view?page=other").getAction());
	}

	// without a host the values follow "scheme://?": a deep link, or a document whose name comes URL-encoded
	@Test
	public void emptyHostReadsDeepLinksAndEncodedNames() {
		assertEquals(UIOuterAppData.ACTION_DEEP_LINK_VIEW_PAYMENT, parse("officereader://?DEEP_LINK=pricing").getAction());

		// fileName is URL-decoded once, so %20 becomes a space and %2B a '+'. This link yields no
		// document path.
		UIOuterAppData doc = parse("officereader://?fileID=7&revision=2&fileName=Q1%20plan%2Bbudget.docx&AID=a1");
		assertEquals(UIOuterAppData.ACTION_DOCUMENT_VIEW, doc.getAction());
		assertEquals("7", doc.getFileId());
		assertEquals("2", doc.getRevision());
		assertEquals("Q1 plan+budget.docx", doc.getFileName());
		assertEquals("a1", doc.getAID());
		assertNull(doc.getDocumentPath());
	}
}
