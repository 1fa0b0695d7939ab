package com.sysafen.service.drive;

import com.privenex.common.base.IUIController;
import com.privenex.common.constants.EFilteringType;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;

/**
 * A storage the home screen lists. A drive reads a folder and hands the list back to its
 * controller through sendFileList.
 */
public abstract class PODrive {

	protected final IUIController mController;
	protected final EStorageType mStorageType;

	public PODrive(IUIController controller, EStorageType storageType) {
		mController = controller;
		mStorageType = storageType;
	}

	public EStorageType getStorageType() {
		return mStorageType;
	}

	/**
	 * The item the storage's list starts from, named after the storage.
	 */
	public FmFileItem getRootItem() {
		FmFileItem root = new FmFileItem();
		root.m_strName = mController.getActivity().getString(mStorageType.getResId());
		root.m_bisRoot = true;
		return root;
	}

	/**
	 * Reads the folder (the root when null), sorted and filtered as the controller's status says,
	 * and sends the list to the controller.
	 */
	public abstract void requestFileList(FmFileItem folder);

	public void onResumed() {
	}

	/**
	 * Lets go of what the drive holds, when it is removed or its screen is destroyed.
	 */
	public void release() {
	}

	/**
	 * Searches the storage for the keyword; only the search drive does.
	 */
	public int requestSearch(String keyword) {
		return 0;
	}

	/**
	 * Whether the type filter lets the item through. Folders always pass; "etc" is every other
	 * document, and the Korean "etc" leaves out hwp, which has its own filter there.
	 */
	public static boolean checkFilteringFile(FmFileItem item, EFilteringType filteringType) {
		if (item.isFolder())
			return true;
		int extType = item.getFileExtType();
		boolean office = FmFileUtil.isWordType(extType) || FmFileUtil.isSheetType(extType)
				|| FmFileUtil.isSlideType(extType) || extType == FmFileUtil.EXT_TYPE_PDF;
		switch (filteringType) {
			case TypeWordFile: return FmFileUtil.isWordType(extType);
			case TypeSheetFile: return FmFileUtil.isSheetType(extType);
			case TypeSlideFile: return FmFileUtil.isSlideType(extType);
			case TypePdfFile: return extType == FmFileUtil.EXT_TYPE_PDF;
			case TypeHwpFile: return extType == FmFileUtil.EXT_TYPE_HWP;
			case TypeEtcFile: return !office;
			case TypeKoEtcFile: return !office && extType != FmFileUtil.EXT_TYPE_HWP;
			default: return true;
		}
	}
}
