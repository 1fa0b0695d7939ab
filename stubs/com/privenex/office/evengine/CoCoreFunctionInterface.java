// Stand-in for the native document engine's Java facade (the engine itself is native and is not
// rebuilt). It holds what the UI sets so the UI reads it back, opens and saves the document file
// (plain text, doc type 8, as editable text in its code page; any other type as the file's bytes,
// and of an .xlsx, doc type 2, the sheets' names and cell texts besides),
// (plain text, doc type 8, as editable text in its code page; any other type as the file's bytes;
// a .docx's body gives its text, its page count and whether it has bold runs, a .pptx's slides its page count),
// calls the registered listeners back on the main looper, and draws nothing.
package com.privenex.office.evengine;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import com.privenex.common.UserClasses;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CoCoreFunctionInterface {
	private static final int DOC_TEXT = 8;
	private static final int LINES_PER_PAGE = 40;
	private static CoCoreFunctionInterface mInstance;

	public static synchronized CoCoreFunctionInterface getInstance() {
		if (mInstance == null)
			mInstance = new CoCoreFunctionInterface();
		return mInstance;
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private EvListener.ViewerListener mViewerListener;
	private EvListener.EditorListener mEditorListener;
	private EvListener.WordEditorListener mWordListener;

	// the document
	private String mPath;
	private int mDocType;
	private Charset mCharset = StandardCharsets.UTF_8;
	private byte[] mBom = new byte[0];
	private byte[] mBytes = new byte[0];
	private final StringBuilder mText = new StringBuilder();
	private int mSelStart, mSelEnd;
	private boolean mModified;
	private String mClip = "";

	// what the UI sets
	private int mFontSize = 10, mFontFace, mFontStyleIndex, mFontEffects, mUnderlineColor, mTextFlow, mTextWrapType, mTableAlign;
	private int mZoom = 10000, mMinZoom = 5000, mMaxZoom = 40000, mZoomMode, mScreenX, mScreenY, mScreenWidth, mScreenHeight;
	private int mCurrentPage = 1, mCurrentSheet, mPenMode, mPenSize, mPenColor, mPenDrawViewMode, mFindMode, mAutoFormula, mTrackViewMode;
	private int mSlideShowOpacity, mSlideShowPenColor, mSlideShowPenSize, mShapeOpacity, mShapeLineOpacity, mActivatedMemo = -1;
	private boolean mTrackMode, mCropMode, mViewerDrawingShow = true, mContinuous = true;
	private final boolean[] mTrackMarkup = new boolean[8];
	private final ArrayList<String> mBookClips = new ArrayList<String>();
	private final ArrayList<Integer> mBookClipPos = new ArrayList<Integer>();
	private final ArrayList<Integer> mMemos = new ArrayList<Integer>();
	private final HashMap<Integer, String> mMemoTexts = new HashMap<Integer, String>();
	private final ArrayList<String> mFontFaces = new ArrayList<String>(Arrays.asList("sans-serif", "serif", "monospace"));
	private final EV.PROPERTIES mProperties = new EV.PROPERTIES();
	private final CoCoreShape mShape = new CoCoreShape();
	private final EV.BWP_GRAP_ATTR_INFO mImage = new EV.BWP_GRAP_ATTR_INFO();
	private final EV.SHAPE_FILL mShapeFill = new EV.SHAPE_FILL();
	private final EV.SHAPE_LINE_COLOR mShapeLineColor = new EV.SHAPE_LINE_COLOR();
	private final EV.SHAPE_LINE_STYLE mShapeLineStyle = new EV.SHAPE_LINE_STYLE();
	private final EV.SHAPE_3D_FORMAT m3dFormat = new EV.SHAPE_3D_FORMAT();
	private final EV.SHAPE_3D_ROTATION m3dRotation = new EV.SHAPE_3D_ROTATION();
	private final EV.SHAPE_GLOW mGlow = new EV.SHAPE_GLOW();
	private final EV.SHAPE_REFLECTION mReflection = new EV.SHAPE_REFLECTION();
	private final EV.SHAPE_SHADOW mShadow = new EV.SHAPE_SHADOW();
	private final EV.SHEET_FORMAT_INFO mSheetFormat = new EV.SHEET_FORMAT_INFO();
	private CoCoreChartProperty.WordSlideChartProperty mChart = new CoCoreChartProperty.WordSlideChartProperty();

	public void setListener(EvListener.ViewerListener viewer, EvListener.EditorListener editor, EvListener.WordEditorListener word, Object sheet, Object pdf, Object slide) {
		mViewerListener = viewer;
		mEditorListener = editor;
		mWordListener = word;
		mPdfListener = pdf instanceof EvListener.PdfViewerListener ? (EvListener.PdfViewerListener) pdf : null;
	}

	// ---- document file ----
	public void open(String path, int docType, int codePage) {
		boolean ok;
		try {
			byte[] bytes = Files.readAllBytes(new File(path).toPath());
			mPath = path;
			mDocType = docType;
			mBytes = bytes;
			mText.setLength(0);
			mBom = new byte[0];
			if (docType == DOC_TEXT)
				decodeText(bytes, codePage);
			else if (docType == DOC_SHEET)
				readWorkbook(bytes);
			readWordBody(bytes);
			if (docType == 5)
				mWordPages = countPdfPages(bytes);
			mAnnotations.clear();
			mPdfOutline.clear();
			mBookClips.clear();
			mBookClipPos.clear();
			mSelStart = mSelEnd = 0;
			mModified = false;
			mCurrentPage = 1;
			mScreenX = mScreenY = 0;
			ok = true;
		} catch (IOException e) {
			ok = false;
		}
		final int result = ok ? (isEncrypted(path, mBytes) ? OPEN_RESULT_PASSWORD : 1) : 0;
		mHandler.post(new Runnable() {
			public void run() { if (mViewerListener != null) mViewerListener.OnLoadComplete(result); }
		});
	}

	private void decodeText(byte[] bytes, int codePage) {
		Charset cs = codePage == 0 ? null : charsetOf(codePage);
		int bomLen = 0;
		if (startsWith(bytes, 0xEF, 0xBB, 0xBF) && (cs == null || cs == StandardCharsets.UTF_8)) { cs = StandardCharsets.UTF_8; bomLen = 3; }
		else if (startsWith(bytes, 0xFF, 0xFE) && (cs == null || cs == StandardCharsets.UTF_16LE)) { cs = StandardCharsets.UTF_16LE; bomLen = 2; }
		else if (startsWith(bytes, 0xFE, 0xFF) && (cs == null || cs == StandardCharsets.UTF_16BE)) { cs = StandardCharsets.UTF_16BE; bomLen = 2; }
		if (cs == null) {
			try {
				StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
						.onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes));
				cs = StandardCharsets.UTF_8;
			} catch (CharacterCodingException e) {
				cs = Charset.defaultCharset();
			}
		}
		mCharset = cs;
		mBom = Arrays.copyOf(bytes, bomLen);
		mText.append(new String(bytes, bomLen, bytes.length - bomLen, cs));
	}

	private static boolean startsWith(byte[] b, int... head) {
		if (b.length < head.length) return false;
		for (int i = 0; i < head.length; i++)
			if ((b[i] & 0xFF) != head[i]) return false;
		return true;
	}

	// Windows code page -> Java charset; unknown code pages fall back to the platform default.
	static Charset charsetOf(int codePage) {
		switch (codePage) {
		case 65001: return StandardCharsets.UTF_8;
		case 1200: return StandardCharsets.UTF_16LE;
		case 1201: return StandardCharsets.UTF_16BE;
		case 20127: return StandardCharsets.US_ASCII;
		case 51949: return Charset.forName("EUC-KR");
		case 20932: case 51932: return Charset.forName("EUC-JP");
		case 50220: return Charset.forName("ISO-2022-JP");
		case 54936: return Charset.forName("GB18030");
		case 20866: return Charset.forName("KOI8-R");
		case 21866: return Charset.forName("KOI8-U");
		}
		String[] names = codePage > 28590 && codePage < 28606 ? new String[] { "ISO-8859-" + (codePage - 28590) }
				: new String[] { "windows-" + codePage, "ms" + codePage, "x-windows-" + codePage, "cp" + codePage };
		for (String name : names) {
			try {
				return Charset.forName(name);
			} catch (RuntimeException e) {
				// try the next name
			}
		}
		return Charset.defaultCharset();
	}

	public void save(String path) {
		boolean ok = true;
		try {
			OutputStream out = new FileOutputStream(path);
			try {
				if (mDocType == DOC_TEXT) {
					out.write(mBom);
					out.write(mText.toString().getBytes(mCharset));
				} else {
					out.write(mBytes);
				}
			} finally {
				out.close();
			}
			mPath = path;
			mModified = false;
		} catch (IOException e) {
			ok = false;
		}
		final int result = ok ? 1 : 0;
		mHandler.post(new Runnable() {
			public void run() { if (mViewerListener != null) mViewerListener.OnSaveDoc(result); }
		});
	}

	public void closeEngineForReload() {
		mPath = null;
		mText.setLength(0);
		mBytes = new byte[0];
		mSelStart = mSelEnd = 0;
		mModified = false;
		mHandler.post(new Runnable() {
			public void run() { if (mViewerListener != null) mViewerListener.OnCloseDoc(); }
		});
	}

	public boolean isModified() { return mModified; }
	public int getCurrentDocType() { return mDocType; }

	// file extension -> the app's file type numbers (as the launcher gives them)
	private static final String[] EXTENSIONS = { "ppt", "pot", "doc", "dot", "hwp", "xls", "xlt", "pdf", "txt", "docx", "dotx",
			"pptx", "potx", "xlsx", "xltx", "pps", "ppsx", "csv", "rtf" };
	private static final int[] EXT_TYPES = { 1, 1, 2, 2, 3, 5, 5, 6, 12, 18, 18, 19, 19, 20, 20, 39, 40, 38, 37 };

	public int getDocumentExtType() {
		String ext = mPath == null ? "" : mPath.substring(mPath.lastIndexOf('.') + 1).toLowerCase();
		int i = Arrays.asList(EXTENSIONS).indexOf(ext);
		return i < 0 ? 0 : EXT_TYPES[i];
	}

	// file type -> engine doc type: word 1, sheet (also csv) 2, slide 3, pdf 5, hwp (also rtf, as the launcher opens them) 6, text 8, odt 9
	public int convetToEvDocType(int fileType) {
		switch (fileType) {
		case 2: case 18: return 1;
		case 5: case 20: case 38: return 2;
		case 1: case 19: case 39: case 40: return 3;
		case 6: return 5;
		case 3: case 37: return 6;
		case 12: return DOC_TEXT;
		case 0: return 9;
		default: return 0;
		}
	}

	public boolean isDocType2003() {
		int type = getDocumentExtType();
		return type == 1 || type == 2 || type == 5 || type == 39;
	}
	public String getTitle() { return mPath == null ? "" : new File(mPath).getName(); }
	public String getAuthor() { return ""; }
	public String getModifiedBy() { return ""; }
	public String getPdfAuthor() { return ""; }
	public String getPdfTitle() { return getTitle(); }

	// ---- text: selection, clipboard, counts ----
	private String selection() { return mText.substring(Math.min(mSelStart, mSelEnd), Math.max(mSelStart, mSelEnd)); }

	private void replaceSelection(String s) {
		int start = Math.min(mSelStart, mSelEnd);
		mText.replace(start, Math.max(mSelStart, mSelEnd), s);
		mSelStart = mSelEnd = start + s.length();
		mModified = true;
	}

	public void selectAll() { mSelStart = 0; mSelEnd = mText.length(); }
	public String getSelectedString() { return selection(); }
	public String getSelectedSeparateString() { return selection(); }
	public boolean canCut() { return mDocType == DOC_TEXT && mSelStart != mSelEnd; }
	public void copy() { if (mSelStart != mSelEnd) mClip = selection(); }
	public void cut() { if (canCut()) { mClip = selection(); replaceSelection(""); } }
	public void paste() { if (mDocType == DOC_TEXT && mClip.length() > 0) replaceSelection(mClip); }

	public void charInsert(int type, int ch, int count) {
		if (mDocType != DOC_TEXT) return;
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < count; i++)
			s.appendCodePoint(ch);
		replaceSelection(s.toString());
	}

	public int getNumberOfCharactors() { return mText.codePointCount(0, mText.length()); }

	public int getNumberOfCharactorsWithoutSpace() {
		int n = 0;
		for (int i = 0; i < mText.length(); i = mText.offsetByCodePoints(i, 1))
			if (!Character.isWhitespace(mText.codePointAt(i))) n++;
		return n;
	}

	public int getNumberOfWords() {
		String t = mText.toString().trim();
		return t.isEmpty() ? 0 : t.split("\\s+").length;
	}

	public int getNumberOfPages() {
		if (mDocType != DOC_TEXT) return mWordPages;
		int lines = 1;
		for (int i = 0; i < mText.length(); i++)
			if (mText.charAt(i) == '\n') lines++;
		return (lines + LINES_PER_PAGE - 1) / LINES_PER_PAGE;
	}

	public int getPageCount() { return getNumberOfPages(); }

	public EV.CARET_INFO getCaretInfo() {
		EV.CARET_INFO caret = new EV.CARET_INFO();
		// 1: a caret, 2: a selection
		caret.bCaret = mPath == null || (mDocType != DOC_TEXT && mDocType != 1) ? 0 : mSelStart == mSelEnd ? 1 : 2;
		caret.nHeight = mFontSize;
		return caret;
	}

	// Edit status bits: 1 = a document is open, 2 = text is selected, 4 = something to paste.
	public int getSheetEditStauts() { return (mPath != null ? 1 : 0) | (mSelStart != mSelEnd ? 2 : 0) | (mClip.length() > 0 ? 4 : 0); }
	public int getBWPCellStatusInfo() { return 0; }

	// ---- view: zoom, screen, pages ----
	public void setZoom(int ratio) { mZoom = Math.max(mMinZoom, Math.min(mMaxZoom, ratio)); mZoomMode = 0; }
	public void setZoom(int ratio, int a, int b, int c, int d, int e, int f, int g, int h, int i, int j) { setZoom(ratio); }
	public int getCurrentZoomRatio() { return mZoom; }
	public int getMinZoomRatio() { return mMinZoom; }
	public int getMaxZoomRatio() { return mMaxZoom; }
	public int getZoomMode() { return mZoomMode; }
	public void fitWidthMode() { mZoomMode = 1; }
	public void setZoomFitToWidth() { mZoomMode = 1; }
	// The text editor hands back the screen Y and width it read from getScreenInfo().
	public void setScreenPosition(int y, int width) { mScreenY = y; }
	public void setScroll(int mode, int x, int y, int a, int b) { if (mode == 0) { mScreenX = x; mScreenY = y; } }

	public EV.SCREEN_INFO getScreenInfo() {
		EV.SCREEN_INFO info = new EV.SCREEN_INFO();
		info.nX = mScreenX; info.nY = mScreenY; info.nWidth = mScreenWidth; info.nHeight = mScreenHeight;
		return info;
	}

	public void movePage(int mode, int page) { setDisplayPage(page - 1); }
	// the page index is 0-based; getCurrentPageNumber gives it back 1-based
	public void setDisplayPage(int index) { mCurrentPage = Math.max(1, Math.min(getPageCount(), index + 1)); postDrawBitmap(); }
	public int getCurrentPageNumber() { return mCurrentPage; }
	public int getCurrentSheetIndex() { return mCurrentSheet; }
	public boolean isContinuousMode() { return mContinuous; }
	// a blank page of the asked size in the page colour, handed to the viewer as the page's thumbnail
	public void getThumbNail(final int page, int width, int height) {
		final Bitmap thumbnail = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		thumbnail.eraseColor(mProperties.dwPageBgColor | 0xFF000000);
		mHandler.post(new Runnable() {
			public void run() { if (mViewerListener != null) mViewerListener.OnGetThumbnail(page, thumbnail); }
		});
	}
	public EV.PROPERTIES getProperties() { return mProperties; }
	// reading filters recolour page, edge and background; filterModeOff puts the given colours back
	private void setColors(int page, int edge, int bg) { mProperties.dwPageBgColor = page; mProperties.dwEdgeColor = edge; mProperties.dwBgColor = bg; }
	public void setBeigeColorFilter() { setColors(0xFFF5ECD7, 0xFFC8B89A, 0xFFE6DCC3); }
	public void setGrayColorFilter() { setColors(0xFFD0D0D0, 0xFF909090, 0xFFB0B0B0); }
	public void setDarkGrayColorFilter() { setColors(0xFF505050, 0xFF303030, 0xFF404040); }
	public void filterModeOff(int[] colors) { setColors(colors[0], colors[1], colors[2]); }
	public void setFindModeChange(int mode) { mFindMode = mode; }
	public void findText(String text, boolean matchCase, boolean wholeWord, boolean forward, boolean first) { findInText(text, matchCase, wholeWord, forward); }
	public void sheetFindText(String text, boolean matchCase, boolean wholeWord, boolean forward, boolean replace) { findInSheet(text, matchCase, wholeWord, forward); }
	public void findTextStop() { }
	public void recalculate() { }

	// ---- font and paragraph ----
	public void setFontSize(int size) { mFontSize = size; }
	public int getFontSize() { return mFontSize; }
	public ArrayList<String> getFontFaceList() { return mFontFaces; }
	public void setFontFace(int index) { mFontFace = index; }
	public String getFontFace() { return mFontFaces.get(mFontFace); }
	public void setFontStyle(int index) { mFontStyleIndex = index; }
	public int getFontStyleIndex() { return mFontStyleIndex; }
	public void setFontChangeCase(int mode) {
		if (mSelStart == mSelEnd) return;
		String s = selection();
		int start = Math.min(mSelStart, mSelEnd);
		replaceSelection(mode == 2 ? s.toUpperCase() : mode == 3 ? s.toLowerCase() : s);
		mSelStart = start;
	}
	public void toggleEmboss() { mFontEffects ^= 1; }
	public void toggleEngrave() { mFontEffects ^= 2; }
	public void toggleOutline() { mFontEffects ^= 4; }
	public boolean hasEmbossStyle() { return (mFontEffects & 1) != 0; }
	public boolean hasEngraveStyle() { return (mFontEffects & 2) != 0; }
	public boolean hasOutlineStyle() { return (mFontEffects & 4) != 0; }
	public boolean hasBoldStyle() { return mWordBold; }
	public boolean hasItalicStyle() { return false; }
	public boolean hasStrikeoutStyle() { return false; }
	public boolean hasDoubleStrikeoutStyle() { return false; }
	public boolean hasSubscriptStyle() { return false; }
	public boolean hasSuperscriptStyle() { return false; }
	public String getMarkString() { return ""; }
	public void setUnderlineColor(int color) { mUnderlineColor = color; }
	public int getUnderlineColor() { return mUnderlineColor; }
	public void setTextFlow(int flow) { mTextFlow = flow; }
	public int getTextFlow() { return mTextFlow; }
	public void setTextWrapType(int type) { mTextWrapType = type; }
	public int getTextWrapType() { return mTextWrapType; }
	public void setTableTextAlign(int align) { mTableAlign = align; }
	public EV.TABLE_ATT getTableAtt() { EV.TABLE_ATT att = new EV.TABLE_ATT(); att.bAlign = mTableAlign; return att; }
	public void setFormatCopy() { }
	public void setFormatPaste() { }
	public boolean canFormatPaste() { return false; }

	// ---- bookmarks, memos, track changes ----
	public boolean canInsertBookmark() { return mPath != null && (mDocType == DOC_TEXT || mDocType == 1); }
	public ArrayList<String> getBookClipList() { return new ArrayList<String>(mBookClips); }
	public int addBookClip(String name) {
		if (name == null || name.isEmpty() || mBookClips.contains(name)) return 3;
		mBookClips.add(name);
		mBookClipPos.add(Math.min(mSelStart, mSelEnd));
		return 0;
	}
	// going to a bookmark puts the caret where it was added
	public void applyBookClip(String name) {
		int i = mBookClips.indexOf(name);
		if (i >= 0) mSelStart = mSelEnd = Math.min(mBookClipPos.get(i), mText.length());
	}
	public void deleteBookClip(String name) {
		int i = mBookClips.indexOf(name);
		if (i >= 0) { mBookClips.remove(i); mBookClipPos.remove(i); }
	}
	public int getActivatedMemoId() { return mActivatedMemo; }
	public int getFirstMemoId() { return mMemos.isEmpty() ? -1 : mMemos.get(0); }
	// an activated memo is shown: the word editor hears its comment's text
	private final Runnable mMemoView = new Runnable() {
		public void run() { if (mWordListener != null && mActivatedMemo != -1) mWordListener.OnWordMemoViewMode(mMemoTexts.get(mActivatedMemo), 0); }
	};
	public void setMemoActivated(int id) {
		mActivatedMemo = mMemos.contains(id) ? id : -1;
		mHandler.post(mMemoView);
	}
	public void deleteMemo(int id) { mMemos.remove(Integer.valueOf(id)); if (mActivatedMemo == id) mActivatedMemo = -1; }
	public void deleteMemoAll() { mMemos.clear(); mActivatedMemo = -1; }
	public void hideMemoShade() { }
	public void setTrackChangesMode(boolean on, int viewMode) { mTrackMode = on; mTrackViewMode = viewMode; }
	public boolean isTrackMode() { return mTrackMode; }
	public void setTrackMarkupShowState(boolean show, int type) { mTrackMarkup[type & 7] = show; }
	public boolean getTrackMarkupShowState(int type) { return mTrackMarkup[type & 7]; }
	public int getTrackViewMode() { return mTrackViewMode; }
	public EV.WORD_CHANGES_DATA getTraceInfo(boolean next) { return new EV.WORD_CHANGES_DATA(); }
	public void setWordTrackApplyChange(int mode) { }
	public void setWordTrackNext() { }
	public void setWordTrackPrev() { }
	// each page stands for a section of its own
	public EV.SECTION_INFO getSectionInfo(int page) {
		EV.SECTION_INFO info = new EV.SECTION_INFO();
		info.nTotalSectionNum = getPageCount();
		info.nSectionNum = Math.max(1, Math.min(page, info.nTotalSectionNum));
		return info;
	}
	private EV.HEADER_FOOTER_OPTION mHeaderFooterOption = new EV.HEADER_FOOTER_OPTION();
	public EV.HEADER_FOOTER_OPTION getHeaderFooterOption() { return mHeaderFooterOption; }
	public void setHeaderFooterOption(boolean hdrLink, boolean ftrLink, boolean diffFirst, boolean diffOddEven) {
		mHeaderFooterOption = new EV.HEADER_FOOTER_OPTION();
		mHeaderFooterOption.bHeaderLinkedToPreviousSection = hdrLink;
		mHeaderFooterOption.bFooterLinkedToPreviousSection = ftrLink;
		mHeaderFooterOption.bOptionDifferentFirstPage = diffFirst;
		mHeaderFooterOption.bOptionDifferentOddEvenPage = diffOddEven;
	}
	public EV.HYPER_LINK_EDITOR getHyperLinkInfo() { return new EV.HYPER_LINK_EDITOR(); }
	public void removeHyperlink(EV.HYPER_LINK_EDITOR link) { }

	// ---- objects and shapes ----
	public int getCurrentObjectType() { return mObjectType; }
	public void getMultiSelectPointInfo(int count, int[] points) { }
	public int getTextMarkRectInfo(int[] rects, int size) { return 0; }
	public void releaseAllSelectedObject() { }
	public void setObjectDelete() { removeAnnotation(mSelectedAnnotItem); }
	public void setMultiObjectAlign(int type, int value) { mAlignType = type; mAlignApplyTo = value; }
	public CoCoreShape getSelectedShape() { return mShape; }
	public boolean getIsCropMode() { return mCropMode; }
	public void cancelApplyCrop() { mCropMode = false; }
	public EV.BWP_GRAP_ATTR_INFO getImageProperty() { return mImage; }
	public void setImgEffect(int bright, int contrast, boolean a, boolean b) { mImage.nBright = bright; mImage.nContrast = contrast; }
	public EV.SHAPE_FILL getShapeFillInfo() { return mShapeFill; }
	public void setShapeFillColor(int color, boolean b) { mShapeFill.nFillSelector = color == 0 ? 0 : 1; mShapeFill.nSolidColor.nColor = color; }
	public void setFillColor(int color, boolean b) { setShapeFillColor(color, b); }
	public void setShapeFillGradient(long c1, long c2, int dir, int type, int angle, boolean b) { mShapeFill.nFillSelector = 2; mShapeFill.stGradientFill.stGradientStop[0].nGradientStopColor.nColor = c1; mShapeFill.stGradientFill.stGradientStop[1].nGradientStopColor.nColor = c2; mGradientType = type; mShapeFill.stGradientFill.nGradientDirection = dir; mShapeFill.stGradientFill.fGradientAngle = angle; }
	public void setHWPShapeFillGradient(long c1, long c2, int dir, int type, int angle, int a, int c, boolean b) { setShapeFillGradient(c1, c2, dir, type, angle, b); }
	public void setShapeFillTexture(int index, Bitmap bitmap, boolean a, boolean b) { mShapeFill.nFillSelector = 3; mTextureIndex = index; }
	public EV.FILL_BORDER_STYLE getFillBorderStyles() { EV.FILL_BORDER_STYLE s = new EV.FILL_BORDER_STYLE(); s.nFillColor = (int) mShapeFill.nSolidColor.nColor; return s; }
	public EV.FILL_BORDER_STYLE getFillBorderStylesForSheet() { return getFillBorderStyles(); }
	public EV.DRAW_GRADIENTCOLOR_INFO getGradientDrawInfo() { return new EV.DRAW_GRADIENTCOLOR_INFO(); }
	public EV.DRAW_GRADIENTCOLOR_INFO getGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO info) {
		// the selected colour, then its tints a quarter and half way to white (bright) or black (dark)
		info.lColor1 = 0xFF000000 | info.lSelectedColor;
		info.lColor2 = tint(info.lSelectedColor, info.bBright, 4);
		info.lColor3 = tint(info.lSelectedColor, info.bBright, 2);
		info.bSupport = true;
		return info;
	}
	private static int tint(int color, boolean toWhite, int part) {
		int out = 0xFF000000;
		for (int shift = 0; shift < 24; shift += 8) {
			int c = color >> shift & 0xFF;
			out |= (c + ((toWhite ? 255 : 0) - c) / part) << shift;
		}
		return out;
	}
	public EV.SHAPE_LINE_COLOR getShapeLineColor() { return mShapeLineColor; }
	public void setShapeLineColor(int kind, int color, boolean b) { mShapeLineColor.nLineColorSelector = color == 0 ? 0 : 1; mShapeLineColor.nSolidColor.nColor = color; }
	public EV.SHAPE_LINE_STYLE getShapeLineStyle() { return mShapeLineStyle; }
	public EV.SHAPE_LINE_STYLE getShapeLineStyleInfo() { return mShapeLineStyle; }
	public void setShapeLineStyle(int kind, int value, boolean b) {
		// kinds: 40 width in 1/100 pt (held in twips), 41 dash type, 43/44 begin/end arrow type
		switch (kind) {
		case 40: mShapeLineStyle.nWidth = value * 20 / 100; break;
		case 41: mShapeLineStyle.nDashType = value; break;
		case 43: mShapeLineStyle.stArrow.nBeginType = value; break;
		case 44: mShapeLineStyle.stArrow.nEndType = value; break;
		}
	}
	public int getShapeLineOpacity() { return mShapeLineOpacity; }
	public void setShapeLineOpacity(int opacity, boolean b) { mShapeLineOpacity = opacity; }
	public int getShapeOpacity() { return mShapeOpacity; }
	public void setShapeOpacity(int opacity, boolean b) { mShapeOpacity = opacity; }
	public EV.SHAPE_3D_FORMAT getShapeEffect3DFormat() { return m3dFormat; }
	public void setShapeEffect3DFormat(int kind, int preset, boolean b) { m3dFormat.nBevelTopType = preset; }
	public EV.SHAPE_3D_ROTATION getShapeEffect3DRotation() { return m3dRotation; }
	public void setShapeEffect3DRotation(int preset, boolean b) { m3dRotation.nPreset = preset; }
	public EV.SHAPE_GLOW getShapeEffectGlow() { return mGlow; }
	public void setShapeEffectGlow(int preset, boolean b) { mGlow.nPreset = preset; }
	public EV.SHAPE_REFLECTION getShapeEffectReflection() { return mReflection; }
	public void setShapeEffectReflection(int preset, int a, boolean b) { mReflection.nPreset = preset; }
	public EV.SHAPE_SHADOW getShapeEffectShadow() { return mShadow; }
	public void setShapeEffectShadow(int preset, boolean b) { mShadow.nPreset = preset; }
	public CoCoreChartProperty.WordSlideChartProperty getWordSlideChartProperty() { return mChart; }
	public void insertWordSlideChart(CoCoreChartProperty.WordSlideChartProperty chart, int type, boolean b) { mChart = chart; }

	// ---- pen and drawing ----
	public void setPenMode(int mode, boolean b) { mPenMode = mode; }
	public int getPenMode() { return mPenMode; }
	public void setPenSize(int size) { mPenSize = size; }
	public void setPenColor(int r, int g, int b) { mPenColor = 0xFF000000 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF); }
	public void setPenDrawViewMode(int mode) { mPenDrawViewMode = mode; }
	public void setPenSave(boolean save) { }
	public void setViewerDrawingShow(boolean show) { mViewerDrawingShow = show; }
	public boolean isViewerDrawingShow() { return mViewerDrawingShow; }
	public void removeAllViewerDrawing() { mRemoveAllDrawingCount++; }
	public void setSlideShowOpacity(int opacity) { mSlideShowOpacity = opacity; }
	public void setSlideShowPenColor(int color) { mSlideShowPenColor = color; }
	public void setSlideShowPenSize(int size) { mSlideShowPenSize = size; }
	public EV.PPT_PAPER_INFO getPPTPaperInfo() { return new EV.PPT_PAPER_INFO(); }
	public EV.SLIDE_SHOW_EFFECT getSlideShowEffect(int page) { return new EV.SLIDE_SHOW_EFFECT(); }

	// ---- sheet ----
	public EV.SHEET_CELL_INFO getSheetCellInfo() {
		EV.SHEET_CELL_INFO info = new EV.SHEET_CELL_INFO();
		info.tSelectedRange.nRow1 = info.tSelectedRange.nRow2 = mSelRow;
		info.tSelectedRange.nCol1 = info.tSelectedRange.nCol2 = mSelCol;
		return info;
	}
	public EV.SHEET_INFO getSheetDetailInfo() { return new EV.SHEET_INFO(); }
	public EV.SHEET_FORMAT_INFO getSheetFormatInfo() { return mSheetFormat; }
	public EV.HYPER_LINK_EDITOR getSheetHyperLinkInfo() { return new EV.HYPER_LINK_EDITOR(); }
	public EV.HYPER_LINK_EDITOR getSheetHyperLinkInfoAtPos(int x, int y) { return new EV.HYPER_LINK_EDITOR(); }
	public String getCommentText() { return ""; }
	public String getCommentTextAtPos(int x, int y) { return ""; }
	public boolean isSheetProtected(int sheet) { return false; }
	public boolean isCurrentSheetProtected() { return false; }
	public boolean isSheetTextBox() { return false; }
	public boolean isWholeCols() { return false; }
	public boolean isExistFilterStateForSheet() { return false; }
	public String[] getSheetDateFormatCodeList(int language, int type) { return new String[] { "yyyy-mm-dd", "mm/dd/yyyy", "d-mmm-yy", "mmmm d, yyyy" }; }
	public String[] getSheetTimeFormatCodeList(int language) { return new String[] { "h:mm", "h:mm:ss", "h:mm AM/PM" }; }
	public void setFormatDateInfo(int format, int language, boolean b) { mSheetFormat.wDate = format; mSheetFormat.wLanguage = language; mCellFormat = com.privenex.common.UserClasses.CELL_FORMAT.DATE; }
	public void setFormatTimeInfo(int format, int language, boolean b) { mSheetFormat.wTime = format; mSheetFormat.wLanguage = language; mCellFormat = com.privenex.common.UserClasses.CELL_FORMAT.TIME; }
	public void setFormatGeneralInfo(boolean b) { mSheetFormat.wFormat = 0; mCellFormat = com.privenex.common.UserClasses.CELL_FORMAT.GENERAL; }
	public void setFormatTextInfo(boolean b) { mCellFormat = com.privenex.common.UserClasses.CELL_FORMAT.TEXT; }
	public void setAutoFormula(int type) { mAutoFormula = type; }
	public void setColumnVisiable(boolean visible, boolean b) { }
	public void setRowVisiable(boolean visible, boolean b) { }
	public void setSheetFilterCommand(int col, int cmd, boolean b, String[] items) { mFilterCommands.add(new Object[] { col, cmd, b, items }); }
	public void sheetRemoveHyperlink() { }
	public void ISheetDataValidationDropDownInput(String value) { mSheetCells.get(mCurrentSheet).put((long) mSelRow << 16 | mSelCol, value); }

	// ---- find ----
	// The next match after the selection (forward) or the last one before it, wrapping round the
	// text; the match becomes the selection, its page the current page, and the view is redrawn.
	private void findInText(String text, boolean matchCase, boolean wholeWord, boolean forward) {
		if (text == null || text.isEmpty()) return;
		String doc = mText.toString();
		int n = doc.length(), len = text.length();
		int from = forward ? Math.max(mSelStart, mSelEnd) : Math.min(mSelStart, mSelEnd) - 1;
		for (int i = 0; i <= n; i++) {
			int pos = Math.floorMod(forward ? from + i : from - i, n + 1);
			if (pos + len <= n && doc.regionMatches(!matchCase, pos, text, 0, len)
					&& (!wholeWord || (!isWordChar(doc, pos - 1) && !isWordChar(doc, pos + len)))) {
				mSelStart = pos;
				mSelEnd = pos + len;
				int lines = 0;
				for (int k = 0; k < pos; k++)
					if (doc.charAt(k) == '\n') lines++;
				mCurrentPage = lines / LINES_PER_PAGE + 1;
				mHandler.post(new Runnable() {
					public void run() { if (mViewerListener != null) mViewerListener.OnDrawBitmap(0, 0, mCurrentPage, getPageCount(), null); }
				});
				return;
			}
		}
	}

	private static boolean isWordChar(String doc, int index) {
		return index >= 0 && index < doc.length() && Character.isLetterOrDigit(doc.charAt(index));
	}

	// ---- protected documents and export ----
	/** OnLoadComplete's answer for a document that opens only with a password. */
	public static final int OPEN_RESULT_PASSWORD = -5;
	/** OnLoadComplete's answer when the password given does not open the document. */
	public static final int OPEN_RESULT_WRONG_PASSWORD = -6;

	// An encrypted .docx/.xlsx/.pptx is an OLE compound file holding the encrypted package, not a zip.
	private static boolean isEncrypted(String path, byte[] bytes) {
		String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
		return (ext.equals("docx") || ext.equals("xlsx") || ext.equals("pptx"))
				&& startsWith(bytes, 0xD0, 0xCF, 0x11, 0xE0, 0xA1, 0xB1, 0x1A, 0xE1);
	}

	/**
	 * Opens with a password. The stand-in decrypts nothing, so a protected document answers as for
	 * a wrong password.
	 */
	public void open(String path, int docType, int codePage, String password) {
		try {
			if (isEncrypted(path, Files.readAllBytes(new File(path).toPath()))) {
				mHandler.post(new Runnable() {
					public void run() { if (mViewerListener != null) mViewerListener.OnLoadComplete(OPEN_RESULT_WRONG_PASSWORD); }
				});
				return;
			}
		} catch (IOException e) {
			// open() answers for a file it can't read
		}
		open(path, docType, codePage);
	}

	/**
	 * Exports the document as PDF to the path. The stand-in lays nothing out, so it writes the
	 * document as save does.
	 */
	public void exportPDF(String path) {
		save(path);
	}

	// ---- sheet workbook (doc type 2): the sheets of an .xlsx, their names and cell texts ----
	private static final int DOC_SHEET = 2;
	private final ArrayList<String> mSheetNames = new ArrayList<String>();
	// per sheet: cell text by (row << 16 | column), 0-based, so the keys run row by row
	private final ArrayList<TreeMap<Long, String>> mSheetCells = new ArrayList<TreeMap<Long, String>>();
	private int mSelRow, mSelCol;

	// An .xlsx is a zip: xl/workbook.xml lists the sheets (name, relation id), its relations name
	// each sheet's part; a cell holds a formula, a shared-string index (t="s"), an inline string or
	// a value. A file that is no such zip opens with no sheets.
	private void readWorkbook(byte[] bytes) {
		mSheetNames.clear();
		mSheetCells.clear();
		mCurrentSheet = mSelRow = mSelCol = 0;
		HashMap<String, String> parts = new HashMap<String, String>();
		try {
			ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes));
			byte[] buf = new byte[8192];
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				for (int n; (n = zip.read(buf)) > 0; )
					out.write(buf, 0, n);
				parts.put(entry.getName(), out.toString("UTF-8"));
			}
			zip.close();
		} catch (IOException e) {
			return;
		}
		ArrayList<String> shared = new ArrayList<String>();
		for (Matcher si = Pattern.compile("<si>(.*?)</si>", Pattern.DOTALL).matcher(str(parts.get("xl/sharedStrings.xml"))); si.find(); )
			shared.add(texts(si.group(1)));
		HashMap<String, String> targets = new HashMap<String, String>();
		for (Matcher rel = Pattern.compile("<Relationship\\b[^>]*>").matcher(str(parts.get("xl/_rels/workbook.xml.rels"))); rel.find(); ) {
			String target = attr(rel.group(), "Target");
			targets.put(attr(rel.group(), "Id"), target.startsWith("/") ? target.substring(1) : "xl/" + target);
		}
		Pattern cellPattern = Pattern.compile("<c\\b([^>]*?)(?:/>|>(.*?)</c>)", Pattern.DOTALL);
		for (Matcher sheet = Pattern.compile("<sheet\\b[^>]*>").matcher(str(parts.get("xl/workbook.xml"))); sheet.find(); ) {
			mSheetNames.add(unescape(attr(sheet.group(), "name")));
			TreeMap<Long, String> cells = new TreeMap<Long, String>();
			for (Matcher c = cellPattern.matcher(str(parts.get(targets.get(attr(sheet.group(), "r:id"))))); c.find(); ) {
				String ref = attr(c.group(1), "r"), type = attr(c.group(1), "t"), body = str(c.group(2));
				String formula = tag(body, "f"), value = tag(body, "v");
				String text = formula != null ? "=" + unescape(formula) : "s".equals(type) && value != null ? shared.get(Integer.parseInt(value.trim()))
						: "inlineStr".equals(type) ? texts(body) : value == null ? "" : unescape(value);
				Matcher rc = Pattern.compile("([A-Z]+)(\\d+)").matcher(ref);
				if (!rc.matches())
					continue;
				int col = 0;
				for (char ch : rc.group(1).toCharArray())
					col = col * 26 + ch - 'A' + 1;
				cells.put((long) (Integer.parseInt(rc.group(2)) - 1) << 16 | (col - 1), text);
			}
			mSheetCells.add(cells);
		}
	}

	private static String str(String s) { return s == null ? "" : s; }

	private static String attr(String tag, String name) {
		Matcher m = Pattern.compile("\\s" + Pattern.quote(name) + "=\"([^\"]*)\"").matcher(tag);
		return m.find() ? m.group(1) : "";
	}

	private static String tag(String body, String name) {
		Matcher m = Pattern.compile("<" + name + "\\b[^>]*>(.*?)</" + name + ">", Pattern.DOTALL).matcher(body);
		return m.find() ? m.group(1) : null;
	}

	// the text runs (<t>) of a string item, joined
	private static String texts(String body) {
		StringBuilder text = new StringBuilder();
		for (Matcher t = Pattern.compile("<t\\b[^>]*>(.*?)</t>", Pattern.DOTALL).matcher(body); t.find(); )
			text.append(unescape(t.group(1)));
		return text.toString();
	}

	private static String unescape(String s) {
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
	}

	public int getSheetCount() { return mSheetNames.size(); }
	public String[] getSheetNameList() { return mSheetNames.toArray(new String[0]); }

	// Another sheet becomes current with its first cell selected; the sheet-change and the
	// selection events follow.
	public void setCurrentSheet(int index) {
		if (index < 0 || index >= mSheetNames.size())
			return;
		mCurrentSheet = index;
		mSelRow = mSelCol = 0;
		postDrawEvent(774);
		postDrawEvent(272);
	}

	// the formula or value of the selected cell
	public String getSheetCellText() {
		if (mCurrentSheet >= mSheetCells.size())
			return "";
		String text = mSheetCells.get(mCurrentSheet).get((long) mSelRow << 16 | mSelCol);
		return text == null ? "" : text;
	}

	private void postDrawEvent(final int callId) {
		mHandler.post(new Runnable() {
			public void run() { if (mViewerListener != null) mViewerListener.OnDrawBitmap(callId, 0, mCurrentSheet, mSheetNames.size(), null); }
		});
	}

	// The next cell of the current sheet, row by row after the selection (forward) or before it,
	// wrapping round, whose text holds the word; it becomes the selection and the selection event
	// follows. Without a match the selection stays.
	private void findInSheet(String text, boolean matchCase, boolean wholeWord, boolean forward) {
		if (text == null || text.isEmpty() || mCurrentSheet >= mSheetCells.size())
			return;
		ArrayList<Long> keys = new ArrayList<Long>(mSheetCells.get(mCurrentSheet).keySet());
		long selected = (long) mSelRow << 16 | mSelCol;
		int start = 0;
		while (start < keys.size() && keys.get(start) < selected)
			start++;
		// forward starts past the selected cell, backward just before it
		int from = forward ? (start < keys.size() && keys.get(start) == selected ? start : start - 1) : start;
		for (int i = 1; i <= keys.size(); i++) {
			long key = keys.get(Math.floorMod(forward ? from + i : from - i, keys.size()));
			String cell = mSheetCells.get(mCurrentSheet).get(key);
			for (int pos = 0; pos + text.length() <= cell.length(); pos++) {
				if (cell.regionMatches(!matchCase, pos, text, 0, text.length())
						&& (!wholeWord || (!isWordChar(cell, pos - 1) && !isWordChar(cell, pos + text.length())))) {
					mSelRow = (int) (key >> 16);
					mSelCol = (int) (key & 0xFFFF);
					postDrawEvent(272);
					return;
				}
			}
		}
	}
	// ---- view modes the ribbon switches ----
	private boolean mReadMode, mFreezePanes, mSingleSlideView, mSlideNoteView;
	private final java.util.HashSet<Integer> mHiddenSlides = new java.util.HashSet<Integer>();
	// zoom mode 2: the whole page fits the window
	public void fitPageMode() { mZoomMode = 2; }
	public void setContinuousMode(boolean on) { mContinuous = on; }
	public void setReadMode(boolean on) { mReadMode = on; }
	public boolean isReadMode() { return mReadMode; }
	public void setFreezePanes(boolean on) { mFreezePanes = on; }
	public boolean isFreezePanes() { return mFreezePanes; }
	public void setSlideHide(int page, boolean hide) { if (hide) mHiddenSlides.add(page); else mHiddenSlides.remove(page); }
	public boolean isSlideHide(int page) { return mHiddenSlides.contains(page); }
	public void setSingleSlideView(boolean on) { mSingleSlideView = on; }
	public boolean isSingleSlideView() { return mSingleSlideView; }
	public void setSlideNoteView(boolean on) { mSlideNoteView = on; }
	public boolean isSlideNoteView() { return mSlideNoteView; }
	// ---- read aloud, table selection ----
	/** The text read aloud: the whole text, or the text from the caret (the selection's start). */
	public String getTTSText(boolean fromCaret) { return mText.substring(fromCaret ? Math.min(mSelStart, mSelEnd) : 0); }

	private UserClasses.CELL_SELECT_MODE mCellSelectMode;
	public void selectCell(UserClasses.CELL_SELECT_MODE mode) { mCellSelectMode = mode; }
	public UserClasses.CELL_SELECT_MODE getCellSelectMode() { return mCellSelectMode; }
	// ---- word body (a .docx's word/document.xml): its pages (page breaks + 1) and bold runs ----
	private int mWordPages = 1;
	private boolean mWordBold;
	private int mRemoveAllDrawingCount;

	private void readWordBody(byte[] bytes) {
		mMemos.clear();
		mActivatedMemo = -1;
		mWordPages = 1;
		mWordBold = false;
		mSlides = 0;
		try {
			ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes));
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				if (entry.getName().equals("word/comments.xml"))
					readWordComments(zip);
				if (entry.getName().matches("ppt/slides/slide[0-9]+\\.xml"))
					mSlides++;
				if (!entry.getName().equals("word/document.xml"))
					continue;
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n = zip.read(buffer); n > 0; n = zip.read(buffer))
					body.write(buffer, 0, n);
				String xml = body.toString("UTF-8");
				mWordPages += xml.split("w:type=\"page\"", -1).length - 1;
				mWordBold = xml.contains("<w:b/>");
				// a word document's text: each paragraph becomes a line
				Matcher m = Pattern.compile("<w:t(?:\\s[^>]*)?>([^<]*)</w:t>|</w:p>").matcher(mDocType == 1 ? xml : "");
				while (m.find())
					mText.append(m.group(1) == null ? "\n" : m.group(1).replace("&lt;", "<").replace("&gt;", ">")
							.replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&"));
			}
		} catch (IOException e) {
			// not a zip package: one page, no runs
		}
		// a presentation's pages are its slides
		if (mSlides > 0)
			mWordPages = mSlides;
	}

	public int getPenSize() { return mPenSize; }
	public int getSlideShowPenColor() { return mSlideShowPenColor; }
	public int getPenDrawViewMode() { return mPenDrawViewMode; }
	public int getRemoveAllViewerDrawingCount() { return mRemoveAllDrawingCount; }

	// ---- PDF: find in the file's text, annotations (a list the UI adds to and changes), outline ----
	private final ArrayList<com.privenex.common.objects.Annotation> mAnnotations = new ArrayList<com.privenex.common.objects.Annotation>();
	private int mNextAnnotItem = 1;
	private final java.util.LinkedHashMap<Integer, EV.PDF_BOOKMARK_LIST_ITEM[]> mPdfOutline = new java.util.LinkedHashMap<Integer, EV.PDF_BOOKMARK_LIST_ITEM[]>();
	private int mPdfBookmarkShown;

	// the next match in the PDF file's text (read as Latin-1); false when the word is not there
	public boolean pdfFindText(String text, boolean matchCase, boolean wholeWord, boolean forward) {
		String doc = new String(mBytes, StandardCharsets.ISO_8859_1);
		if (text == null || text.isEmpty()) return false;
		for (int pos = 0; pos + text.length() <= doc.length(); pos++)
			if (doc.regionMatches(!matchCase, pos, text, 0, text.length())
					&& (!wholeWord || (!isWordChar(doc, pos - 1) && !isWordChar(doc, pos + text.length())))) {
				mHandler.post(new Runnable() {
					public void run() { if (mViewerListener != null) mViewerListener.OnDrawBitmap(0, 0, mCurrentPage, getPageCount(), null); }
				});
				return true;
			}
		return false;
	}

	// an annotation the user drew on a page; its engine handle is given back
	public int addAnnotation(int page, int style, String text, int color, int fill, android.graphics.Rect rect) {
		int item = mNextAnnotItem++;
		mAnnotations.add(new com.privenex.common.objects.Annotation(item, page, style, text, color, fill, rect));
		return item;
	}

	private com.privenex.common.objects.Annotation findAnnotation(int item) {
		for (com.privenex.common.objects.Annotation a : mAnnotations)
			if (a.getAnnotItem() == item) return a;
		return null;
	}

	// copies of the annotations, so what the UI changes reaches the engine only through its calls
	public ArrayList<com.privenex.common.objects.Annotation> getAnnotationList() {
		ArrayList<com.privenex.common.objects.Annotation> list = new ArrayList<com.privenex.common.objects.Annotation>();
		for (com.privenex.common.objects.Annotation a : mAnnotations) {
			com.privenex.common.objects.Annotation copy = new com.privenex.common.objects.Annotation(a.getAnnotItem(), a.getPageNumber(), a.getStyle(), a.getText(), a.getColor(), a.getFillColor(), a.getRealRect());
			copy.setThickness(a.getThickness());
			list.add(copy);
		}
		return list;
	}

	public void updateAnnotation(int item, String text, int color, int opacity, int fill) {
		com.privenex.common.objects.Annotation a = findAnnotation(item);
		if (a == null) return;
		a.setText(text);
		a.setColor(color);
		a.setFillColor(fill);
	}

	public void setAnnotationThickness(int item, float thickness) {
		com.privenex.common.objects.Annotation a = findAnnotation(item);
		if (a != null) a.setThickness(thickness);
	}

	public void removeAnnotation(int item) { mAnnotations.remove(findAnnotation(item)); }

	// shows the annotation's page
	public void gotoAnnnotation(int mode, com.privenex.common.objects.Annotation annotation) { setDisplayPage(annotation.getPageNumber() - 1); }

	// the outline: the entries under a handle (0 = the top level)
	public void setPdfBookmarkList(int parent, EV.PDF_BOOKMARK_LIST_ITEM[] items) { mPdfOutline.put(parent, items); }
	public EV.PDF_BOOKMARK_LIST_ITEM[] getPdfBookmarkList(int parent) {
		EV.PDF_BOOKMARK_LIST_ITEM[] items = mPdfOutline.get(parent);
		return items == null ? new EV.PDF_BOOKMARK_LIST_ITEM[0] : items;
	}
	public void gotoPdfBookmark(int item) { mPdfBookmarkShown = item; }
	public int getPdfBookmarkShown() { return mPdfBookmarkShown; }

	// a PDF's pages: its page objects ("/Type /Page"), at least one
	private static int countPdfPages(byte[] bytes) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("/Type\\s*/Page(?!s)").matcher(new String(bytes, StandardCharsets.ISO_8859_1));
		int pages = 0;
		while (m.find()) pages++;
		return Math.max(1, pages);
	}

	private boolean mAnnotationShow = true;
	public void setAnnotationShow(boolean show) { mAnnotationShow = show; }
	public boolean isAnnotationShow() { return mAnnotationShow; }

	// the user taps an annotation: the viewer gets it with its place on the page; it is the selected object
	private EvListener.PdfViewerListener mPdfListener;
	private int mSelectedAnnotItem;
	public void selectAnnotation(int item) {
		com.privenex.common.objects.Annotation a = findAnnotation(item);
		if (a == null || mPdfListener == null) return;
		mSelectedAnnotItem = item;
		EV.EDITOR_OBJECT_POINTARRAY ptArray = new EV.EDITOR_OBJECT_POINTARRAY();
		ptArray.ptObjRange.nObjectType = a.getStyle() == 26 ? 256 : 6;
		ptArray.ptObjRange.eEditing = 3;
		ptArray.ptObjRange.startPoint.set(a.getRealRect().left, a.getRealRect().top);
		ptArray.ptObjRange.endPoint.set(a.getRealRect().right, a.getRealRect().bottom);
		ptArray.nMultiObj = 1;
		mPdfListener.OnPdfAnnotationSelected(getAnnotationList().get(mAnnotations.indexOf(a)), ptArray);
	}

	// ---- selection, group, align, texture (what the object panels set) ----
	private int mObjectType, mAlignType, mAlignApplyTo, mGradientType, mTextureIndex;
	private boolean mGrouped;

	/** Selects an object of the engine's object type (as a tap on it would) and reports its points to the editor. */
	public void selectObject(int objectType, int multiCount) {
		mObjectType = objectType;
		final EV.EDITOR_OBJECT_POINTARRAY points = new EV.EDITOR_OBJECT_POINTARRAY();
		points.ptObjRange.nObjectType = objectType;
		points.nMultiObj = multiCount;
		points.ptObjRange.endPoint.set(100, 100);
		mHandler.post(new Runnable() {
			public void run() { if (mEditorListener != null) mEditorListener.OnObjectPoints(points); }
		});
	}
	public void setObjectGroup(boolean group) { mGrouped = group; }
	public boolean isObjectGrouped() { return mGrouped; }
	public int getMultiObjectAlignType() { return mAlignType; }
	public int getMultiObjectAlignApplyTo() { return mAlignApplyTo; }
	public int getShapeFillGradientType() { return mGradientType; }
	public int getShapeFillTextureIndex() { return mTextureIndex; }

	// a .docx's comments are its memos, by their w:id, each with its text
	private void readWordComments(ZipInputStream zip) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n = zip.read(buffer); n > 0; n = zip.read(buffer))
			body.write(buffer, 0, n);
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("<w:comment [^>]*w:id=\"(\\d+)\"[^>]*?(?:/>|>(.*?)</w:comment>)", Pattern.DOTALL).matcher(body.toString("UTF-8"));
		while (m.find()) {
			mMemos.add(Integer.parseInt(m.group(1)));
			mMemoTexts.put(Integer.parseInt(m.group(1)), unescape(str(m.group(2)).replaceAll("<[^>]+>", "")));
		}
	}
	// ---- slides: the slide count of a .pptx, the slide show ----
	private int mSlides;
	private boolean mSlideShow;

	public String getDocumentPath() { return mPath; }
	/** The show starts at a slide (1-based); next and previous stay within the slides. */
	public void startSlideShow(int page) { mSlideShow = true; setDisplayPage(page - 1); }
	public void slideShowNext() { setDisplayPage(mCurrentPage); }
	public void slideShowPrev() { setDisplayPage(mCurrentPage - 2); }
	public void endSlideShow() { mSlideShow = false; }
	public boolean isSlideShow() { return mSlideShow; }
	public int getSlideShowPenSize() { return mSlideShowPenSize; }
	// the page shown changed: the viewer hears the redraw of the current page
	private void postDrawBitmap() {
		mHandler.post(new Runnable() {
			public void run() { if (mViewerListener != null) mViewerListener.OnDrawBitmap(0, 0, mCurrentPage, getPageCount(), null); }
		});
	}

	// the cell's number format (sheet number-format pages): the last one set is the one read
	private com.privenex.common.UserClasses.CELL_FORMAT mCellFormat = com.privenex.common.UserClasses.CELL_FORMAT.GENERAL;
	private com.privenex.common.UserClasses.CellFormatCurrencyInfo mCurrencyInfo = new com.privenex.common.UserClasses.CellFormatCurrencyInfo();
	private com.privenex.common.UserClasses.CellFormatAccountingInfo mAccountingInfo = new com.privenex.common.UserClasses.CellFormatAccountingInfo();
	private int mFormatDecimals, mFormatFraction;
	public com.privenex.common.UserClasses.CELL_FORMAT getCellFormat() { return mCellFormat; }
	public com.privenex.common.UserClasses.CellFormatCurrencyInfo getFormatCurrencyInfo() { return mCurrencyInfo; }
	public void setFormatCurrencyInfo(com.privenex.common.UserClasses.CellFormatCurrencyInfo info, boolean b) { mCurrencyInfo = info; mCellFormat = com.privenex.common.UserClasses.CELL_FORMAT.CURRENCY; }
	public com.privenex.common.UserClasses.CellFormatAccountingInfo getFormatAccountingInfo() { return mAccountingInfo; }
	public void setFormatAccountingInfo(com.privenex.common.UserClasses.CellFormatAccountingInfo info, boolean b) { mAccountingInfo = info; mCellFormat = com.privenex.common.UserClasses.CELL_FORMAT.ACCOUNTING; }
	public int getFormatDecimalPlaces() { return mFormatDecimals; }
	public void setFormatNumberInfo(int decimals, boolean b) { mFormatDecimals = decimals; mCellFormat = com.privenex.common.UserClasses.CELL_FORMAT.NUMBER; }
	public void setFormatPercentageInfo(int decimals, boolean b) { mFormatDecimals = decimals; mCellFormat = com.privenex.common.UserClasses.CELL_FORMAT.PERCENTAGE; }
	public void setFormatScientificInfo(int decimals, boolean b) { mFormatDecimals = decimals; mCellFormat = com.privenex.common.UserClasses.CELL_FORMAT.SCIENTIFIC; }
	public int getFormatFractionType() { return mFormatFraction; }
	public void setFormatFractionInfo(int type, boolean b) { mFormatFraction = type; mCellFormat = com.privenex.common.UserClasses.CELL_FORMAT.FRACTION; }

	// the sheet filter commands received, oldest first: { handle, position, command flag, values }
	private final ArrayList<Object[]> mFilterCommands = new ArrayList<Object[]>();

	// the conditional-format rules received, oldest first: { rule type, value }
	private final ArrayList<Object[]> mConditionalFormats = new ArrayList<Object[]>();
	public void setConditionalFormat(int type, String value) { mConditionalFormats.add(new Object[] { type, value }); }
}
