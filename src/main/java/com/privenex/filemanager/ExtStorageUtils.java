package com.privenex.filemanager;

import android.app.Activity;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

import java.io.File;

/**
 * Write access to the SD card and USB volumes, which apps get through the storage access
 * framework: a document tree the user picks and the app keeps.
 */
public class ExtStorageUtils {

	/**
	 * Access can be asked for from Lollipop on, when an SD card is mounted.
	 */
	public static boolean isAvailableGrantExtSdcardWritePermission() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && FmFileDefine.SD_CARD_PATH() != null;
	}

	/**
	 * The folder can be written as a file, or a document tree the app keeps gives write access.
	 */
	public static boolean isWritableNormalOrSaf(String path) {
		if (path == null)
			return false;
		// A folder that is writable as a plain file needs no granted tree.
		if (new File(path).canWrite())
			return true;
		android.content.Context context = com.privenex.CommonContext.getApplicationContext();
		if (context == null)
			return false;
		// Lists only the grants the app took with takePersistableUriPermission.
		for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
			if (permission.isWritePermission() && treeCoversPath(permission.getUri(), path))
				return true;
		}
		return false;
	}

	/**
	 * Opens the system picker of a document tree; the answer comes to onActivityResult with the
	 * request code.
	 */
	public static void requestExtSDcardUriWithSAF(Activity activity, int nRequestCode) {
		activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), nRequestCode);
	}

	public static boolean takeExtSDcardUriPersistPermission(Activity activity, int resultCode, Intent data) {
		return takeUriPersistPermission(activity, resultCode, data);
	}

	public static boolean takeUSBUriPersistPermission(Activity activity, int resultCode, Intent data) {
		return takeUriPersistPermission(activity, resultCode, data);
	}

	private static boolean treeCoversPath(Uri uri, String path) {
		// DocumentsContract.getTreeDocumentId needs Lollipop.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			return false;
		String docId;
		try {
			// Throws for a URI that is not a document tree.
			docId = DocumentsContract.getTreeDocumentId(uri);
		} catch (IllegalArgumentException e) {
			return false;
		}
		// A tree document id reads "volume:relative/path", for example "1234-ABCD:Docs" for the
		// Docs folder of that volume.
		int colon = docId == null ? -1 : docId.indexOf(':');
		// With no colon, or a colon at the start, there is no volume to match.
		if (colon <= 0)
			return false;
		String volume = docId.substring(0, colon);
		String rel = docId.substring(colon + 1);
		// The trailing "/" makes the checks match whole path segments. For example,
		// "/storage/1234-ABCD/Docs/a" gives rest "Docs/a/", which starts with "Docs/".
		String full = new File(path).getAbsolutePath() + "/";
		int at = full.indexOf("/" + volume + "/");
		if (at < 0)
			// before Android 6 the card is mounted under a name, not its id: a whole removable volume counts
			return !"primary".equals(volume) && rel.isEmpty();
		String rest = full.substring(at + volume.length() + 2);
		// An empty relative part grants the whole volume.
		return rel.isEmpty() || rest.startsWith(rel + "/");
	}

	private static boolean takeUriPersistPermission(Activity activity, int resultCode, Intent data) {
		// Cancelling the picker returns no data, and no grant is taken.
		if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null)
			return false;
		Uri uri = data.getData();
		// Keeps read and write access to the tree after the app restarts.
		activity.getContentResolver().takePersistableUriPermission(uri,
				Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		return true;
	}
}
