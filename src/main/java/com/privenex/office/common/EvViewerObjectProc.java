package com.privenex.office.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.graphics.Point;

import com.privenex.office.evengine.EV;

/**
 * Object selection state of a viewer, drawn over its document view.
 */
public class EvViewerObjectProc extends EvObjectProc {
	protected Activity m_oActivity;
	protected View mView;
	protected int m_nObjectMode;

	public EvViewerObjectProc(Activity activity, View view, int nObjectMode) {
		m_oActivity = activity;
		mView = view;
		m_nObjectMode = nObjectMode;
	}

	/** Top centre of a selected line, where the inline popup points. */
	public Point getLineObjectCenterTopPointion() { return getRectObjectCenterTopPosition(); }
	/**
	 * E.g. an object rect (10,20,50,80) gives (30,20).
	 */
	public Point getRectObjectCenterTopPosition() { return new Point(m_oObjectRect.centerX(), m_oObjectRect.top); }

	/** The resize frame around the selected object. */
	public static class ObjectIndicator {
		private final Rect mParentRect = new Rect();
		private String mText = "";
		private boolean mShown = false;
		public void setParentRect(Rect rect) { mParentRect.set(rect); }
		public void setText(String text, int type) { mText = text; }
		public void show(boolean bShow) { mShown = bShow; }
		public boolean isShown() { return mShown; }
		public Rect getParentRect() { return mParentRect; }
	}

	/** The objects of a multiple selection: 13 values each as the engine hands them. */
	public static class MultiInfo {
		public int nObjectCount;
		public int eEditing;
		private int[][] mData = new int[0][];
		/**
		 * Replaces all rows with empty ones; setData's index must then be below count, and any
		 * setData before this throws, since the array starts empty.
		 */
		public void setMultiObjectMaxCount(int count) { nObjectCount = count; mData = new int[count][]; }
		/**
		 * Keeps a copy, so the caller may reuse its array.
		 */
		public void setData(int index, int[] info) { mData[index] = info.clone(); }
	}

	/** The marked text: its rectangles (4 values each) and the places of its two handles. */
	public static class TextInfo {
		public boolean mIsDrawBar = true;
		public int nTextRectCount;
		/**
		 * Room for 300 rectangles at 4 values each; nTextRectCount says how many are filled.
		 */
		public final int[] mTextRectInfos = new int[1200];
		public final Rect startImageRect = new Rect();
		public final Rect endImageRect = new Rect();
		public final Point iconSize = new Point(24, 24);
	}

	public static class ObjectInfo {
		public int mObjectType;
	}

	/** A rectangle object's control points: 1 to 4 are its corners clockwise from the top left. */
	public static class RectInfo {
		/**
		 * Five points: index 0 is the centre, 1 to 4 the corners, as setRectangleObjectInfo fills
		 * them.
		 */
		public final Point[] ptControls = { new Point(), new Point(), new Point(), new Point(), new Point() };
	}

	protected final ObjectIndicator m_oIndicator = new ObjectIndicator();
	protected final MultiInfo mMultiInfo = new MultiInfo();
	protected final TextInfo mTextInfo = new TextInfo();
	protected final ObjectInfo mObjectInfo = new ObjectInfo();
	protected final RectInfo mRectInfo = new RectInfo();
	protected int m_nCurrentAction;
	protected int mObjectPointCnt;

	@Override
	public void setObjectInfo(EV.EDITOR_OBJECT_POINTARRAY ptArray) {
		// Must run first: the indicator below copies the rectangle the base class has just sorted.
		super.setObjectInfo(ptArray);
		mObjectInfo.mObjectType = ptArray.ptObjRange.nObjectType;
		// Sets the count only; the data rows keep their size until setMultiObjectMaxCount.
		mMultiInfo.nObjectCount = ptArray.nMultiObj;
		updateIndicator(ptArray);
	}

	/** The resize frame follows the selected object. */
	protected void updateIndicator(EV.EDITOR_OBJECT_POINTARRAY ptArray) {
		m_oIndicator.setParentRect(m_oObjectRect);
		// The frame is shown only while the engine reports an editing action (eEditing non-zero).
		m_oIndicator.show(ptArray.ptObjRange.eEditing != 0);
		m_nCurrentAction = ptArray.ptObjRange.eEditing;
	}

	protected void setRectangleObjectInfo(EV.EDITOR_OBJECT_POINTARRAY ptArray) {
		Rect r = m_oObjectRect;
		// Index 0 is the centre; 1 to 4 go clockwise from the top left, e.g. rect (10,20,50,80)
		// gives (30,50), (10,20), (50,20), (50,80), (10,80).
		mRectInfo.ptControls[0].set(r.centerX(), r.centerY());
		mRectInfo.ptControls[1].set(r.left, r.top);
		mRectInfo.ptControls[2].set(r.right, r.top);
		mRectInfo.ptControls[3].set(r.right, r.bottom);
		mRectInfo.ptControls[4].set(r.left, r.bottom);
	}

	public ObjectIndicator getIndicator() { return m_oIndicator; }

	/** Draws the resize frame of the selected object over the document. */
	public void drawObjectProc(Canvas canvas, Bitmap bitmap) {
		// Nothing is drawn while the frame is hidden.
		if (!m_oIndicator.isShown())
			return;
		Paint paint = new Paint();
		// An outline only; the object inside stays visible.
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xff1b80c7);
		canvas.drawRect(m_oIndicator.getParentRect(), paint);
	}
}
