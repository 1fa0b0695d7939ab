package com.veltazo.office.uxcontrol.uicontrol.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prilaria.office.texteditor.UxTextEditorActivity;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmWebStorageAccount;
import com.veltazo.office.reader.team.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UiFileSaveActivityTest {

	private File mFolder;
	private UxTextEditorActivity mEditor;
	private ShadowActivity.IntentForResult mSaveRequest;

	/** memo.txt ("hello") in a folder with a sub-folder, open in the text editor; its menu's Save as starts the save screen. */
	private UiFileSaveActivity openSaveScreen(File folder) throws Exception {
		mFolder = folder;
		new File(folder, "sub").mkdirs();
		File memo = new File(folder, "memo.txt");
		Files.write(memo.toPath(), "hello".getBytes("UTF-8"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UxTextEditorActivity.class);
		intent.putExtra("key_filename", memo.getPath());
		mEditor = Robolectric.buildActivity(UxTextEditorActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		shadowOf(mEditor).clickMenuItem(R.id.editor_menu_save_as);
		mSaveRequest = shadowOf(mEditor).getNextStartedActivityForResult();
		assertEquals(UiFileSaveActivity.class.getName(), mSaveRequest.intent.getComponent().getClassName());
		UiFileSaveActivity save = Robolectric.buildActivity(UiFileSaveActivity.class, mSaveRequest.intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return save;
	}

	private static ListView folderList(Activity save) {
		return (ListView) save.findViewById(R.id.folder_list);
	}

	private static void tapFolder(Activity save, String name) {
		ListView list = folderList(save);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((FmFileItem) list.getAdapter().getItem(i)).getFullFileName().equals(name)) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	private static boolean listed(Activity save, String name) {
		ListView list = folderList(save);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((FmFileItem) list.getAdapter().getItem(i)).getFullFileName().equals(name))
				return true;
		return false;
	}

	/** Taps New folder and OK in its dialog; returns the name the dialog proposed. */
	private static String newFolder(Activity save) {
		save.findViewById(R.id.new_folder_button).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		LinearLayout holder = (LinearLayout) dialog.findViewById(R.id.holder_edit_common_simpleedit_edit);
		String name = ((EditText) holder.getChildAt(0)).getText().toString();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return name;
	}

	// Save as: a sub-folder and a new name; the editor writes the document there.
	@Test
	public void saveAsWritesTheDocumentIntoTheChosenFolder() throws Exception {
		UiFileSaveActivity save = openSaveScreen(Files.createTempDirectory("save").toFile());
		tapFolder(save, "sub");
		((EditText) save.findViewById(R.id.holder_edit_common_filesave_filename)).setText("memo-copy");
		shadowOf(save).clickMenuItem(R.id.button_ok);

		assertTrue(save.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
		Intent result = shadowOf(save).getResultIntent();
		File copy = new File(mFolder, "sub/memo-copy.txt");
		assertEquals(copy.getPath(), result.getStringExtra("localPath"));

		shadowOf(mEditor).receiveResult(mSaveRequest.intent, Activity.RESULT_OK, result);
		assertEquals("hello", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
	}

	// An emptied name disables Save; typing a name enables it again.
	@Test
	public void emptyNameDisablesSave() throws Exception {
		UiFileSaveActivity save = openSaveScreen(Files.createTempDirectory("save").toFile());
		EditText name = (EditText) save.findViewById(R.id.holder_edit_common_filesave_filename);
		android.view.MenuItem item = ((android.support.v7.widget.Toolbar) save.findViewById(R.id.action_bar)).getMenu().findItem(R.id.button_ok);
		assertTrue(item.isEnabled());
		name.setText("");
		assertFalse(item.isEnabled());
		name.setText("memo2");
		assertTrue(item.isEnabled());
	}

	// The name of a file already in the folder is refused with the code's message; the screen stays.
	// A "/" typed into the name is dropped by the name filter, with its message.
	@Test
	public void existingNameIsRefusedAndSlashIsFiltered() throws Exception {
		UiFileSaveActivity save = openSaveScreen(Files.createTempDirectory("save").toFile());
		EditText name = (EditText) save.findViewById(R.id.holder_edit_common_filesave_filename);
		assertEquals("memo", name.getText().toString());
		shadowOf(save).clickMenuItem(R.id.button_ok);
		assertFalse(save.isFinishing());
		assertEquals(save.getString(R.string.string_filesave_file_exist_error_msg), ShadowToast.getTextOfLatestToast());

		name.setText("a/b");
		assertEquals("ab", name.getText().toString());
		assertEquals(save.getString(R.string.file_name_invalid_char), ShadowToast.getTextOfLatestToast());
	}

	// New folder in the folder the screen shows: "New folder" is proposed, then "New folder(1)" as
	// that exists there; OK makes each on disk, the list shows it and the screen stays in the folder.
	@Test
	public void newFolderProposesAFreeNameInTheShownFolderAndMakesIt() throws Exception {
		UiFileSaveActivity save = openSaveScreen(Files.createTempDirectory("save").toFile());
		assertEquals("New folder", newFolder(save));
		assertEquals("New folder(1)", newFolder(save));

		assertTrue(new File(mFolder, "New folder(1)").isDirectory());
		assertTrue(listed(save, "New folder(1)"));
		assertTrue(listed(save, "sub"));
	}

	// A cloud picked with no account starts its sign-in through the cloud's service; a file the
	// storage picker hands back (result 11000) is taken as the folder to save into.
	@Test
	public void cloudPickSignsInAndPickedStorageIsTaken() throws Exception {
		UiFileSaveActivity save = openSaveScreen(Files.createTempDirectory("save").toFile());
		UiFileSaveDialogFragment dialog = (UiFileSaveDialogFragment) save.getSupportFragmentManager().findFragmentByTag("file_save");
		dialog.onClickStorage(EStorageType.DropBox, null, false);
		Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(1000, signIn.getIntExtra(FmWebStorageAccount.EXTRA + "REQUEST", 0));

		File sub = new File(mFolder, "sub");
		dialog.onActivityResult(0, 11000, new Intent().setData(Uri.fromFile(sub)));
		android.os.Bundle state = new android.os.Bundle();
		dialog.onSaveInstanceState(state);
		assertEquals(sub.getPath(), state.getString("file_save_operator_current_path"));
	}
}
