package com.sysafen.service.util;

import com.privenex.CommonContext;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.HeaderSection;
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
		for (int i = 1; i <= list.size(); i++) {
			if (i == list.size() || list.get(i).isFolder() != list.get(start).isFolder()) {
				String title = CommonContext.getApplicationContext().getString(list.get(start).isFolder() ? R.string.header_folders : R.string.header_files);
				sections.add(new HeaderSection(start, title, bShowCount ? i - start : 0));
				start = i;
			}
		}
		return sections.toArray(new HeaderSection[0]);
	}
}
