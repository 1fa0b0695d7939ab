package com.privenex.filemanager.operator;

import android.content.Context;
import android.os.Environment;

import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * File commands on a local storage: list, new folder, rename, delete, copy and move. Each runs at
 * once and returns 0 on success or a negative RESULT_ code; the event listener hears of each one.
 */
public class FmFileOperator {

	private static final String TAG = "FmFileOperator";

	public static final int RESULT_OK = 0;
	public static final int RESULT_FAIL = -1;
	public static final int RESULT_EXIST = -2;
	public static final int RESULT_NOT_EXIST = -3;
	public static final int RESULT_INTO_ITSELF = -4;

	public static final int EVENT_FILE_LIST = 1;
	public static final int EVENT_FILE_OPERATION = 256;

	public interface IEventListener {
		public void onEvent(FmOperationMode oType, int nEvent, int nResult, Object arg);
	}

	private final FmOperationMode mMode;
	private final FmFileListData mListData = new FmFileListData();
	private IEventListener mListener;

	public FmFileOperator(Context context, FmOperationMode mode) {
		mMode = mode;
		// The operator starts at the external storage root until setRootPath or makeFileList sets
		// another folder.
		mListData.setCurrentPath(Environment.getExternalStorageDirectory().getAbsolutePath());
	}

	public FmOperationMode getOperationMode() {
		return mMode;
	}

	public void setEventListener(IEventListener listener) {
		mListener = listener;
	}

	public void setRootPath(String path) {
		mListData.setCurrentPath(FmFileUtil.getRidOfLastPathSeperator(path));
	}

	public String getCurrentPath() {
		return mListData.getCurrentPath();
	}

	public FmFileListData getFileListData() {
		return mListData;
	}

	public boolean isExist(String path) {
		return new File(path).exists();
	}

	public boolean isExist(String path, boolean bFolder) {
		File file = new File(path);
		// A path that doesn't exist gives false for both kinds.
		return file.exists() && file.isDirectory() == bFolder;
	}

	/**
	 * Lists the folder by name; folder modes list folders only. refresh() tells the listener.
	 */
	public void makeFileList(String path) {
		// The path is set even when listing fails. listFiles gives null for a file or an
		// unreadable folder, which leaves the list empty.
		mListData.setCurrentPath(FmFileUtil.getRidOfLastPathSeperator(path));
		mListData.getFileList().clear();
		File[] files = new File(path).listFiles();
		if (files != null) {
			boolean bFolderOnly = mMode.name().endsWith("Folder");
			for (File file : files) {
				if (!file.isHidden() && (!bFolderOnly || file.isDirectory()))
					mListData.getFileList().add(new FmFileItem(file));
			}
			// Folders and files are mixed, ordered by full name in any case.
			Collections.sort(mListData.getFileList(), (a, b) -> a.getFullFileName().compareToIgnoreCase(b.getFullFileName()));
		}
	}

	public int makeNewFolder(String parentPath, String name) {
		File folder = new File(parentPath, name);
		// exists() is also true for a file of that name. mkdirs also makes missing parents.
		int result = folder.exists() ? RESULT_EXIST : folder.mkdirs() ? RESULT_OK : RESULT_FAIL;
		return notifyEvent(EVENT_FILE_OPERATION, result, folder.getAbsolutePath());
	}

	/**
	 * Gives the item a new full name (with extension) in its folder; a name taken there fails.
	 */
	public int rename(FmFileItem item, String newName) {
		File src = new File(item.getAbsolutePath());
		File dst = new File(src.getParentFile(), newName);
		int result;
		// A missing source is reported before a taken name.
		if (!src.exists())
			result = RESULT_NOT_EXIST;
		else if (dst.exists())
			result = RESULT_EXIST;
		else
			result = src.renameTo(dst) ? RESULT_OK : RESULT_FAIL;
		return notifyEvent(EVENT_FILE_OPERATION, result, dst.getAbsolutePath());
	}

	/**
	 * Deletes the items, folders with all they hold.
	 */
	public int delete(ArrayList<FmFileItem> items) {
		// One failure sets RESULT_FAIL, but the other items are still deleted. The listener gets
		// the item list.
		int result = RESULT_OK;
		for (FmFileItem item : items) {
			if (!deleteFile(new File(item.getAbsolutePath())))
				result = RESULT_FAIL;
		}
		return notifyEvent(EVENT_FILE_OPERATION, result, items);
	}

	/**
	 * Copies the items into the folder; a name already there gets "(1)", "(2)" ... before its
	 * extension.
	 */
	public int copy(ArrayList<FmFileItem> items, String targetPath) {
		return transfer(items, targetPath, false);
	}

	/**
	 * Moves the items into the folder. Items already in it stay where they are; a folder can't go
	 * into itself.
	 */
	public int move(ArrayList<FmFileItem> items, String targetPath) {
		return transfer(items, targetPath, true);
	}

	private int transfer(ArrayList<FmFileItem> items, String targetPath, boolean bMove) {
		File target = new File(targetPath);
		// The result keeps the last failure's code, and later items still run.
		int result = RESULT_OK;
		for (FmFileItem item : items) {
			File src = new File(item.getAbsolutePath());
			// A target that isn't a folder fails every item as RESULT_NOT_EXIST.
			if (!src.exists() || !target.isDirectory()) {
				result = RESULT_NOT_EXIST;
				continue;
			}
			// This catches a target that is the source or lies below it. Paths are compared as
			// written, not resolved.
			if (isInside(target, src)) {
				result = RESULT_INTO_ITSELF;
				continue;
			}
			// Moving an item into its own folder does nothing, where a copy would make "(1)".
			if (bMove && target.equals(src.getParentFile()))
				continue;
			// The free name is picked before renaming, so a move never overwrites.
			File dst = getFreeFile(target, src.getName(), src.isDirectory());
			try {
				// renameTo fails across file systems, and then the item is copied and the source
				// deleted.
				if (bMove && src.renameTo(dst))
					continue;
				copyFile(src, dst);
				// If the delete fails after the copy, both the source and the copy remain.
				if (bMove && !deleteFile(src))
					result = RESULT_FAIL;
			} catch (IOException e) {
				CMLog.d(TAG, "transfer() - " + e);
				// A partly written copy stays in the target.
				result = RESULT_FAIL;
			}
		}
		return notifyEvent(EVENT_FILE_OPERATION, result, targetPath);
	}

	private static boolean isInside(File target, File src) {
		for (File f = target; f != null; f = f.getParentFile()) {
			if (f.equals(src))
				return true;
		}
		return false;
	}

	private static File getFreeFile(File folder, String name, boolean bFolder) {
		File file = new File(folder, name);
		String base = bFolder ? name : FmFileUtil.getFilenameWithoutExt(name);
		String ext = bFolder ? "" : FmFileUtil.getFileExtString(name);
		// "a.txt" becomes "a(1).txt", "a(2).txt" and so on. Folder "x" becomes "x(1)", and
		// ".profile" becomes ".profile(1)".
		for (int i = 1; file.exists(); i++)
			file = new File(folder, base + "(" + i + ")" + (ext.isEmpty() ? "" : "." + ext));
		return file;
	}

	private static void copyFile(File src, File dst) throws IOException {
		if (src.isDirectory()) {
			// mkdirs gives false when dst exists; getFreeFile has made sure it doesn't.
			if (!dst.mkdirs())
				throw new IOException("mkdirs " + dst);
			File[] children = src.listFiles();
			if (children != null) {
				for (File child : children)
					copyFile(child, new File(dst, child.getName()));
			}
			return;
		}
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
			byte[] buffer = new byte[8192];
			int read;
			// read() gives -1 at the end, and 0 only for an empty buffer.
			while ((read = in.read(buffer)) > 0)
				out.write(buffer, 0, read);
		}
		// The copy keeps the source's modification time.
		dst.setLastModified(src.lastModified());
	}

	private static boolean deleteFile(File file) {
		// listFiles gives null for a plain file, which ends the recursion. A child that stays
		// keeps its folder from being deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children)
				deleteFile(child);
		}
		return file.delete();
	}

	private int notifyEvent(int nEvent, int nResult, Object arg) {
		if (mListener != null)
			mListener.onEvent(mMode, nEvent, nResult, arg);
		// The result is returned whether or not a listener is set.
		return nResult;
	}

	/**
	 * Lists the current folder again; the listener hears that the list is there.
	 */
	public void refresh() {
		// makeFileList tells no one, so the notice is sent here.
		makeFileList(getCurrentPath());
		notifyEvent(EVENT_FILE_LIST, RESULT_OK, getCurrentPath());
	}

	public void clearFileList() {
		mListData.getFileList().clear();
	}

	/**
	 * The local operator works at once on the calling thread, so it has no worker events to set up.
	 */
	public void initFileOperatorThreadEvent() {
	}

	/**
	 * Starts again from the storage's root.
	 */
	public void initializePath() {
		mListData.setCurrentPath(Environment.getExternalStorageDirectory().getAbsolutePath());
	}

	/**
	 * A tapped list item: a folder ("..": the parent) becomes the current folder and is listed;
	 * returns 0. A file is left as it is; returns 1.
	 */
	public int onSelect(FmFileItem item) {
		// Only m_bIsFolder decides.
		if (!item.m_bIsFolder)
			return 1;
		String path = "..".equals(item.m_strName) ? new File(getCurrentPath()).getParent() : item.getAbsolutePath();
		mListData.setCurrentPath(path);
		return 0;
	}
}
