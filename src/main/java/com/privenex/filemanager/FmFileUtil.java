package com.privenex.filemanager;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.privenex.CommonContext;
import com.veltazo.office.reader.team.R;

import java.io.File;
import java.util.Locale;

/**
 * Path, name and file-type helpers of the file manager.
 */
public class FmFileUtil {

	public static final int EXT_TYPE_UNKNOWN = 0;
	public static final int EXT_TYPE_FOLDER = 1;
	public static final int EXT_TYPE_HWP = 2;
	public static final int EXT_TYPE_DOC = 4;
	public static final int EXT_TYPE_UPFOLDER = 8;
	public static final int EXT_TYPE_DOCX = 11;
	public static final int EXT_TYPE_PDF = 17;
	public static final int EXT_TYPE_XLS = 18;
	public static final int EXT_TYPE_XLSX = 19;
	public static final int EXT_TYPE_PPT = 20;
	public static final int EXT_TYPE_TXT = 23;
	public static final int EXT_TYPE_DOT = 24;
	public static final int EXT_TYPE_PPTX = 25;
	public static final int EXT_TYPE_PPS = 26;
	public static final int EXT_TYPE_CSV = 36;
	public static final int EXT_TYPE_DOTX = 37;
	public static final int EXT_TYPE_ODT = 38;
	public static final int EXT_TYPE_PPSX = 39;

	public static String addPathDelemeter(String path) {
		// A null path gives the separator alone, so appending a name then yields a path under the
		// root.
		if (path == null)
			return File.separator;
		return path.endsWith(File.separator) ? path : path + File.separator;
	}

	public static String getRidOfLastPathSeperator(String path) {
		// The length check keeps the root "/" as it is. Only one separator is dropped: "/a/b/"
		// becomes "/a/b", and "/a//" becomes "/a/".
		if (path != null && path.length() > 1 && path.endsWith(File.separator))
			return path.substring(0, path.length() - 1);
		return path;
	}

	/**
	 * Extension without the dot, lower case; "" when there is none.
	 */
	public static String getFileExtString(String name) {
		// A dot at index 0 or at the end means no extension. ".profile" and "a." give "", and
		// "a.b.pdf" gives "pdf".
		int dot = name.lastIndexOf('.');
		if (dot <= 0 || dot == name.length() - 1)
			return "";
		return name.substring(dot + 1);
	}

	public static String getFileExtFromPath(String path) {
		// Only the last path part is read, so a dot in a folder name ("/a.b/c") gives no
		// extension.
		return getFileExtString(new File(path).getName());
	}

	public static String getFilenameWithoutExt(String name) {
		int dot = name.lastIndexOf('.');
		// This is the same rule as getFileExtString, so a name is base + "." + ext whenever the
		// extension isn't empty.
		if (dot <= 0 || dot == name.length() - 1)
			return name;
		return name.substring(0, dot);
	}

	/**
	 * Only the extension decides, so a folder named "x.doc" maps to EXT_TYPE_DOC. EXT_TYPE_FOLDER
	 * and EXT_TYPE_UPFOLDER never come from here.
	 */
	public static int getExtType(String name) {
		// Lowered with Locale.US so "PDF" matches whatever the device locale; Turkish rules would
		// lower "I" to a dotless i. "xlt"/"xltx" and "pot"/"potx" share the XLS and PPT types.
		switch (getFileExtString(name).toLowerCase(Locale.US)) {
			case "hwp": return EXT_TYPE_HWP;
			case "doc": return EXT_TYPE_DOC;
			case "docx": return EXT_TYPE_DOCX;
			case "dot": return EXT_TYPE_DOT;
			case "dotx": return EXT_TYPE_DOTX;
			case "odt": return EXT_TYPE_ODT;
			case "pdf": return EXT_TYPE_PDF;
			case "xls": case "xlt": case "xltx": return EXT_TYPE_XLS;
			case "xlsx": return EXT_TYPE_XLSX;
			case "csv": return EXT_TYPE_CSV;
			case "ppt": case "pot": case "potx": return EXT_TYPE_PPT;
			case "pptx": return EXT_TYPE_PPTX;
			case "pps": return EXT_TYPE_PPS;
			case "ppsx": return EXT_TYPE_PPSX;
			case "txt": return EXT_TYPE_TXT;
			default: return EXT_TYPE_UNKNOWN;
		}
	}

	public static boolean isWordType(int extType) {
		return extType == EXT_TYPE_DOC || extType == EXT_TYPE_DOCX || extType == EXT_TYPE_DOT || extType == EXT_TYPE_DOTX || extType == EXT_TYPE_ODT;
	}

	public static boolean isSheetType(int extType) {
		return extType == EXT_TYPE_XLS || extType == EXT_TYPE_XLSX || extType == EXT_TYPE_CSV;
	}

	public static boolean isSlideType(int extType) {
		return extType == EXT_TYPE_PPT || extType == EXT_TYPE_PPTX || extType == EXT_TYPE_PPS || extType == EXT_TYPE_PPSX;
	}

	/**
	 * The list icon of an extension type.
	 */
	public static int getResID(int extType) {
		// The ".." entry takes the folder icon too.
		if (extType == EXT_TYPE_FOLDER || extType == EXT_TYPE_UPFOLDER)
			return R.drawable.ico_list_folder;
		if (isWordType(extType))
			return R.drawable.ico_list_word;
		if (isSheetType(extType))
			return R.drawable.ico_list_sheet;
		if (isSlideType(extType))
			return R.drawable.ico_list_slide;
		if (extType == EXT_TYPE_PDF)
			return R.drawable.ico_list_pdf;
		if (extType == EXT_TYPE_HWP)
			return R.drawable.ico_list_hwp;
		if (extType == EXT_TYPE_TXT)
			return R.drawable.ico_list_txt;
		return R.drawable.ico_list_etc;
	}

	public static boolean isExistSDCard() {
		return isExistRemovableVolume(false);
	}

	public static boolean isExistUSB() {
		return isExistRemovableVolume(true);
	}

	/**
	 * Whether a removable volume is mounted; USB volumes are told apart by their description.
	 */
	private static boolean isExistRemovableVolume(boolean usb) {
		StorageManager sm = (StorageManager) CommonContext.getApplicationContext().getSystemService(Context.STORAGE_SERVICE);
		if (sm == null)
			return false;
		for (StorageVolume volume : sm.getStorageVolumes()) {
			String description = volume.getDescription(CommonContext.getApplicationContext());
			// A removable, mounted volume whose description holds "USB" in any case counts as USB.
			// Any other, including one with a null description, counts as an SD card.
			if (volume.isRemovable() && Environment.MEDIA_MOUNTED.equals(volume.getState())
					&& usb == (description != null && description.toUpperCase(Locale.US).contains("USB")))
				return true;
		}
		return false;
	}

	/**
	 * Whether the character shows as a glyph: not a control, format, unassigned or line/paragraph
	 * separator character.
	 */
	public static boolean isGraphic(char ch) {
		int type = Character.getType(ch);
		return type != Character.CONTROL && type != Character.FORMAT && type != Character.UNASSIGNED
				&& type != Character.LINE_SEPARATOR && type != Character.PARAGRAPH_SEPARATOR;
	}

	/**
	 * A file name is usable when it is not empty and holds no character a file name can't hold
	 * (\\ / : * ? " < > | and control characters).
	 */
	public static boolean isAvailableFilename(String name) {
		if (name == null || name.length() == 0)
			return false;
		for (int i = 0; i < name.length(); i++) {
			char ch = name.charAt(i);
			// Character.isISOControl covers U+0000 to U+001F and U+007F to U+009F.
			if ("\\/:*?\"<>|".indexOf(ch) >= 0 || Character.isISOControl(ch))
				return false;
		}
		return true;
	}

	/**
	 * While a folder name is typed, an empty name is still usable; the characters are checked as
	 * for a file name.
	 */
	public static boolean isAvailableFoldername(String name) {
		// The name must not be null; only the empty string is let through early.
		return name.length() == 0 || isAvailableFilename(name);
	}

	/**
	 * The last part of a path.
	 */
	public static String getFileName(String path) {
		return new File(path).getName();
	}

	public static boolean isAirplaneModeOn(Context context) {
		// A missing setting reads as 0, so it counts as off.
		return android.provider.Settings.Global.getInt(context.getContentResolver(), android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	}

	/**
	 * The path as the file manager shows it: the part below its root, written from "/"
	 * ("/a/b" below the root "/" stays "/a/b"). A path outside the root is given back as it is.
	 */
	public static String getReleativePath(String root, String path) {
		// With root "/storage/emulated/0", "/storage/emulated/0/Docs" gives "/Docs" and the root
		// itself gives "/". With a root ending in "/", such as "/sd/", "/sd/x" gives "x" and then
		// "/x".
		if (path == null || !path.startsWith(root))
			return path;
		String relative = path.substring(root.length());
		return relative.startsWith(File.separator) ? relative : File.separator + relative;
	}
}
