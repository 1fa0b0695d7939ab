package com.sysafen.service.util;

import android.app.Activity;
import android.content.Intent;

import com.privenex.CommonContext;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.HeaderSection;
import com.sysafen.service.data.UINewDocData;
import com.sysafen.service.launcher.DocumentLauncher;
import com.sysafen.service.launcher.DocumentLauncherUtil;
import com.sysafen.service.launcher.LauncherDefine;
import com.veltazo.office.reader.team.R;

import java.util.ArrayList;

public class FileUtil {

	/**
	 * One section for each run of folders or of files in the list: "Folders" and "Files" for a
	 * list sorted folders first. With bShowCount the header shows how many items its section has.
	 */
	public static HeaderSection[] getHeaderSections(ArrayList<FmFileItem> list, EStorageType storageType, boolean bShowCount) {
		ArrayList<HeaderSection> sections = new ArrayList<>();
		int start = 0;
		// i runs up to list.size(), so the last run is closed too. An empty list gives no
		// sections.
		for (int i = 1; i <= list.size(); i++) {
			// The i == size test comes first, so list.get(size) is never read. For folders A, B
			// followed by files x, y, z, this yields (0, "Folders", 2) and (2, "Files", 3).
			if (i == list.size() || list.get(i).isFolder() != list.get(start).isFolder()) {
				String title = CommonContext.getApplicationContext().getString(list.get(start).isFolder() ? R.string.header_folders : R.string.header_files);
				// The count is 0 when bShowCount is false.
				sections.add(new HeaderSection(start, title, bShowCount ? i - start : 0));
				start = i;
			}
		}
		return sections.toArray(new HeaderSection[0]);
	}

	/**
	 * Opens the editor of the new document's type on a new file, from the chosen template (the
	 * blank one's path is "NeedToCreateNewFile").
	 */
	public static void startNewDocument(Activity activity, UINewDocData data) {
		// The dot is added here, so "docx" becomes ".docx".
		String ext = "." + UINewDocData.getFileExtension(data);
		Class<?> actClass = DocumentLauncherUtil.getActivityClassByExtension(ext);
		// When no editor handles the extension, nothing opens.
		if (actClass == null)
			return;
		Intent intent = new Intent(activity, actClass);
		intent.putExtra(LauncherDefine.EXTRA_FILE_NEW, true);
		// The template's path goes in as the file name. A blank document passes
		// "NeedToCreateNewFile".
		intent.putExtra(LauncherDefine.EXTRA_FILE_NAME, data.getTemplateFilePath());
		intent.putExtra(LauncherDefine.EXTRA_FILE_TYPE, DocumentLauncherUtil.getFileTypeByExtension(ext));
		new DocumentLauncher(activity).launchDocumentInApp(intent);
	}
}
