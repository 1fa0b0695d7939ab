/*
 * Robolectric tests for document-level dialogs: the password prompt of an encrypted Word file, the
 * read-only recommend dialog, the three-button message box, the user value dialog, the transfer
 * progress dialog and the text editor's open progress. Editors are started with an intent carrying
 * the file path under "key_filename". Dialogs are reached through ShadowDialog.getLatestDialog,
 * which gives the dialog shown most recently, so a test looks it up again whenever an action may
 * have opened another one. Listener tests collect calls into a list and compare the whole sequence
 * at the end, which checks the order as well as that no call came twice.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.prilaria.office.texteditor.UxTextEditorActivity;
import com.prilaria.office.word.UxWordEditorActivity;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.uiunit.UiEnum;
import com.veltazo.office.uxcontrol.uiunit.UiUnitView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DocumentDialogsTest {

	/**
	 * The explicit component picks the editor, and the path travels in the "key_filename" extra.
	 */
	private static Intent editorIntent(Class<?> editor, File file) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), editor);
		intent.putExtra("key_filename", file.getPath());
		return intent;
	}

	private static AlertDialog latestDialog() {
		// The cast holds only for dialogs built as the support AlertDialog.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	// An encrypted .docx (an OLE compound file, not a zip) asks for its password: OK is off while
	// the field is empty; the stand-in decrypts nothing, so a password gives the retry message;
	// Cancel closes the editor.
	@Test
	public void protectedDocumentAsksForThePassword() throws Exception {
		File file = File.createTempFile("secret", ".docx");
		// Arrays.copyOf widens the eight header bytes to a 512-byte file body.
		byte[] ole = Arrays.copyOf(new byte[] { (byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1 }, 512);
		Files.write(file.toPath(), ole);
		UxWordEditorActivity editor = Robolectric.buildActivity(UxWordEditorActivity.class, editorIntent(UxWordEditorActivity.class, file)).setup().get();
		// Draining the looper lets the editor's open path run and show the password dialog.
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog dialog = latestDialog();
		EditText password = (EditText) dialog.findViewById(R.id.password);
		// An empty password field keeps OK disabled.
		assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
		password.setText("secret");
		assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The wrong password brings a new dialog, so the latest one is fetched again and must
		// differ from the first.
		AlertDialog retry = latestDialog();
		assertTrue(retry != dialog && retry.isShowing());
		// The retry dialog's password field carries the incorrect-password message as its error.
		assertEquals(editor.getString(R.string.incorrect_password_message), ((EditText) retry.findViewById(R.id.password)).getError().toString());
		// Cancel on the retry dialog finishes the editor.
		retry.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(editor.isFinishing());
	}

	// Read-only recommend: Yes, No and Cancel reach their listener calls, each once.
	@Test
	public void readOnlyRecommendButtonsReachTheListener() {
		Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
		final List<String> calls = new ArrayList<>();
		int[] buttons = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL };
		// A fresh dialog per button keeps each press on an unused dialog; positive, negative and
		// neutral map to readOnly, notReadOnly and canceled.
		for (int button : buttons) {
			UiReadOnlyRecommendDialog dialog = new UiReadOnlyRecommendDialog(activity);
			dialog.setReadOnlyRecommendListener(new UiReadOnlyRecommendDialog.OnReadOnlyRecommendDialogListener() {
				public void onReadOnly() { calls.add("readOnly"); }
				public void onNotReadOnly() { calls.add("notReadOnly"); }
				public void onCanceled() { calls.add("canceled"); }
			});
			dialog.show();
			latestDialog().getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Each press also dismisses the dialog it was made on.
			assertFalse(dialog.isShowing());
		}
		assertEquals(Arrays.asList("readOnly", "notReadOnly", "canceled"), calls);
	}

	// Message box: a preset positive command goes out with its index; the other buttons send their
	// dismiss commands.
	@Test
	public void messageBoxButtonsReachTheirCommands() {
		Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
		final List<Object> commands = new ArrayList<>();
		UiMessageDialog box = new UiMessageDialog(activity, "Bookmark", "Overwrite?", UiEnum.EUnitStyle.eUS_Dialog3Button);
		box.registerCommandListener(new UiUnitView.OnCommandListener() {
			public void onCommand(UiUnitView source, UiEnum.EUnitCommand command, Object... values) {
				commands.add(command);
				if (command == UiEnum.EUnitCommand.eUC_BookclipExist)
					commands.add(values[0]);
			}
		});
		// The positive button is preset to send eUC_BookclipExist with 3; the listener records
		// that first value only for this command.
		box.setPositiveDismissCommand(UiEnum.EUnitCommand.eUC_BookclipExist, 3);
		int[] buttons = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE };
		for (int button : buttons) {
			// The same box is shown again for each button.
			box.show(true);
			latestDialog().getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(box.isVisiable());
		}
		// The positive press adds two entries, the command and 3, while neutral and negative add
		// one each, in the order of the buttons array.
		assertEquals(Arrays.<Object>asList(UiEnum.EUnitCommand.eUC_BookclipExist, 3, UiEnum.EUnitCommand.eUC_DialogNeutralDismiss,
				UiEnum.EUnitCommand.eUC_DialogNegativeDismiss), commands);
	}

	// User value dialog: a number over the maximum, even one too long for an int, becomes the
	// maximum; under the minimum OK is off; OK sends the value.
	@Test
	public void userValueIsClampedToItsRange() {
		Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
		final List<Object> values = new ArrayList<>();
		UiSpinnerUserValueDialog dialog = new UiSpinnerUserValueDialog(activity);
		dialog.registerCommandListener(new UiUnitView.OnCommandListener() {
			public void onCommand(UiUnitView source, UiEnum.EUnitCommand command, Object... params) {
				values.add(command);
				values.add(params[0]);
			}
		});
		dialog.setInputType(InputType.TYPE_CLASS_NUMBER);
		dialog.setMin(1);
		// The allowed range is 1 to 40.
		dialog.setMax(40);
		dialog.show(true);
		// Taken as a plain android.app.Dialog, since its OK is the view R.id.positiveButton rather
		// than an AlertDialog button; the text field is the first child of the holder layout.
		android.app.Dialog shown = ShadowDialog.getLatestDialog();
		EditText field = (EditText) ((LinearLayout) shown.findViewById(R.id.holder_edit_common_simpleedit_edit)).getChildAt(0);

		// 0 is under the minimum of 1, so OK turns off.
		field.setText("0");
		assertFalse(shown.findViewById(R.id.positiveButton).isEnabled());
		// 55 is rewritten to 40 in the field itself, not only in the value sent.
		field.setText("55");
		assertEquals("40", field.getText().toString());
		// Eleven digits exceed the int range, whose largest value has ten digits, and the field
		// still ends up as 40.
		field.setText("99999999999");
		assertEquals("40", field.getText().toString());
		assertTrue(shown.findViewById(R.id.positiveButton).isEnabled());
		shown.findViewById(R.id.positiveButton).performClick();
		// The value goes out as the String "40", not as a number.
		assertEquals(Arrays.<Object>asList(UiEnum.EUnitCommand.eUC_UserValueInput, "40"), values);
	}

	// Transfer progress: 50 of 100 fills half the bar.
	@Test
	public void transferProgressShowsTheShare() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// The total of 100 becomes the bar's maximum.
		TransferProgressDialog dialog = TransferProgressDialog.newInstance("Uploading", "memo.txt", 100);
		dialog.show(activity.getFragmentManager(), TransferProgressDialog.TAG);
		// Runs the pending show at once so the dialog and its bar exist before setPrgress is
		// called.
		activity.getFragmentManager().executePendingTransactions();
		// 50 of the 100 total, half the bar.
		dialog.setPrgress(50);
		ProgressBar bar = (ProgressBar) dialog.getDialog().findViewById(R.id.progress);
		assertEquals(100, bar.getMax());
		assertEquals(50, bar.getProgress());
	}

	// The open progress shows while the engine opens the document and is gone once it has.
	@Test
	public void openProgressShowsWhileTheDocumentOpens() throws Exception {
		File file = File.createTempFile("note", ".txt");
		Files.write(file.toPath(), "hello".getBytes("UTF-8"));
		ActivityController<UxTextEditorActivity> controller = Robolectric.buildActivity(UxTextEditorActivity.class,
				editorIntent(UxTextEditorActivity.class, file)).create().start().postCreate(null);
		assertNotNull(controller.get().getOpenProgress());
		assertTrue(controller.get().getOpenProgress().isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		// Once the open has run, the editor drops the progress entirely, so the getter returns
		// null rather than a hidden dialog.
		assertNull(controller.get().getOpenProgress());
	}
}
