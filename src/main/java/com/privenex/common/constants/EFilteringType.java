package com.privenex.common.constants;

/**
 * Document-type filters of the file list.
 */
public enum EFilteringType {
	TypeAllFile,
	TypeWordFile,
	TypeSheetFile,
	TypeSlideFile,
	TypePdfFile,
	TypeHwpFile,
	TypeEtcFile,
	TypeKoEtcFile
}
