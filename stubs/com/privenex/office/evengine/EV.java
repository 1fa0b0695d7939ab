// Stand-in for the native document engine's Java facade: the data structs it hands to the UI, with
// the fields the app reads or writes.
package com.privenex.office.evengine;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public class EV {
	public static class BWP_GRAP_ATTR_INFO { public int nBright, nContrast, nTransparency; public boolean b2007DocxVML; }
	public static class BWP_OP_INFO {}
	public static class CARET_INFO { public int bCaret, nX, nY, nWidth, nHeight; }
	public static class COLOR { public long nColor; }
	public static class DRAW_GRADIENTCOLOR_INFO { public boolean bBright, bSupport; public int lColor1, lColor2, lColor3, lSelectedColor; }
	public static class EDITOR_OBJECT_POINTARRAY {
		public static class EDIT_OBJECT_RANGE { public int nObjectType, eEditing, nMarkingRectCount; public Point startPoint = new Point(), endPoint = new Point(); }
		public EDIT_OBJECT_RANGE ptObjRange = new EDIT_OBJECT_RANGE();
		public int nObjPointCnt, nMultiObj;
	}
	public static class FILL_BORDER_STYLE { public int nColorMask, nFillColor; }
	public static class HEADER_FOOTER_OPTION implements Parcelable {
		public boolean bFooterLinkedToPreviousSection, bHeaderLinkedToPreviousSection, bOptionDifferentFirstPage, bOptionDifferentOddEvenPage;
		public int describeContents() { return 0; }
		public void writeToParcel(Parcel p, int flags) {
			p.writeBooleanArray(new boolean[] { bFooterLinkedToPreviousSection, bHeaderLinkedToPreviousSection, bOptionDifferentFirstPage, bOptionDifferentOddEvenPage });
		}
		public static final Creator<HEADER_FOOTER_OPTION> CREATOR = new Creator<HEADER_FOOTER_OPTION>() {
			public HEADER_FOOTER_OPTION createFromParcel(Parcel p) {
				boolean[] b = new boolean[4]; p.readBooleanArray(b);
				HEADER_FOOTER_OPTION o = new HEADER_FOOTER_OPTION();
				o.bFooterLinkedToPreviousSection = b[0]; o.bHeaderLinkedToPreviousSection = b[1]; o.bOptionDifferentFirstPage = b[2]; o.bOptionDifferentOddEvenPage = b[3];
				return o;
			}
			public HEADER_FOOTER_OPTION[] newArray(int n) { return new HEADER_FOOTER_OPTION[n]; }
		};
	}
	public static class HYPER_LINK_EDITOR { public int nLinkType; }
	public static class PDF_BOOKMARK_LIST_ITEM { public int item; public String szTitle = ""; }
	public static class PPT_PAPER_INFO { public int nPageDirection; }
	public static class PROPERTIES { public int dwPageBgColor = 0xFFFFFFFF, dwEdgeColor = 0xFFC0C0C0, dwBgColor = 0xFFE0E0E0; }
	public static class SCREEN_INFO { public int nX, nY, nWidth, nHeight; }
	public static class SECTION_INFO { public int nSectionNum = 1, nTotalSectionNum = 1; }
	public static class SHAPE_3D_FORMAT { public int nBevelTopType; }
	public static class SHAPE_3D_ROTATION { public int nPreset; }
	public static class GRADIENT_STOP { public int nGradientStopBright; public COLOR nGradientStopColor = new COLOR(); }
	public static class GRADIENT_FILL { public float fGradientAngle; public int nGradientDirection; public GRADIENT_STOP[] stGradientStop = { new GRADIENT_STOP(), new GRADIENT_STOP() }; }
	public static class SHAPE_FILL { public int nFillSelector; public COLOR nSolidColor = new COLOR(); public GRADIENT_FILL stGradientFill = new GRADIENT_FILL(); }
	public static class SHAPE_GLOW { public int nPreset; }
	public static class SHAPE_LINE_COLOR { public int nLineColorSelector; public COLOR nSolidColor = new COLOR(); }
	public static class LINE_ARROW { public int nBeginType, nEndType; }
	public static class SHAPE_LINE_STYLE { public int nDashType, nWidth; public LINE_ARROW stArrow = new LINE_ARROW(); }
	public static class SHAPE_REFLECTION { public int nPreset; }
	public static class SHAPE_SHADOW { public int nPreset; }
	public static class SELECTED_RANGE { public int nRow1, nRow2, nCol1, nCol2; }
	public static class SHEET_CELL_INFO { public SELECTED_RANGE tSelectedRange = new SELECTED_RANGE(); }
	public static class SHEET_FORMAT_INFO { public int wFormat, wDate, wTime, wLanguage; }
	public static class SHEET_INFO { public int bProtectSheet; }
	public static class SLIDE_SHOW_EFFECT { public int nEffectType; }
	public static class TABLE_ATT { public int bAlign; }
	public static class WORD_CHANGES_DATA { public int nChangesType; public String szAuthor = "", szChangesContent = ""; }
}
