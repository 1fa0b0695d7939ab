/*
 * Extends the viewer's object processing for the PDF viewer: it turns engine point-array events
 * into resize-indicator state, text-selection handle rectangles, multi-selection data and extra
 * drawing. setObjectInfo runs the base processing, applies PDF-specific object types and tells the
 * activity when the selected type changes, tracked in mOldObjectType. drawObjectProc draws the
 * base overlays, then an outline for object type 256 and, for a selected annotation of style 26, a
 * dashed connector to its popup. The activity supplies the annotation usage check, the selected
 * annotation and the popup rectangle.
 */
package com.privenex.office.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.prilaria.office.viewer.UxPdfViewerActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.util.DeviceUtil;

/**
 *  
 *  PDF Object Processing(selecting, resize) class
 * 
 */
public class EvPDFObjectProc extends EvViewerObjectProc
{
	/**
	 * Type seen by the previous setObjectInfo call, compared to detect a change; it starts at 0.
	 */
	private int mOldObjectType = 0;
	private UxPdfViewerActivity m_oActivity;
	
	/**
	 * @param oContext	activity
	 * @param view	sdk view
	 * @param nObjectMode gesture work set 
	 */
	public EvPDFObjectProc(UxPdfViewerActivity oContext, View view, int nObjectMode) 
	{
		super(oContext, view, nObjectMode);
		m_oActivity = oContext;
	}

	/**
	 * Helper controlled by Event
	 */
	@Override
	protected void updateIndicator(EV.EDITOR_OBJECT_POINTARRAY ptArray)
	{
		// When the activity refuses annotation use, neither the indicator nor m_nCurrentAction
		// changes.
		if(!m_oActivity.checkUsageForAnnotation()){	
			return;
		}

		EV.EDITOR_OBJECT_POINTARRAY.EDIT_OBJECT_RANGE ptObjRange = ptArray.ptObjRange;
		int nObjectType = ptObjRange.nObjectType;
		
		// Editing states 1 and 2 return early, so m_nCurrentAction also keeps its previous value
		// for them.
		switch (ptObjRange.eEditing)
		{
		case 1:
			return;
		case 2:
			return;
		default:
			// Updating resize handle
			int nLeft = Math.min(ptObjRange.startPoint.x, ptObjRange.endPoint.x);
			int nRight = Math.max(ptObjRange.startPoint.x, ptObjRange.endPoint.x);
			int nTop = Math.min(ptObjRange.startPoint.y, ptObjRange.endPoint.y);
			int nBottom = Math.max(ptObjRange.startPoint.y, ptObjRange.endPoint.y);
			Rect rtObject = new Rect(nLeft, nTop, nRight, nBottom);
			m_oIndicator.setParentRect(rtObject);
			m_oIndicator.setText("", 0);
			
			// The indicator shows only while editing is non-zero and there is no multi-selection
			// of two or more objects.
			if(ptObjRange.eEditing != 0 && (mMultiInfo == null || mMultiInfo.nObjectCount < 2))
			{
				m_oIndicator.show(true);
			}
			else
			{
				m_oIndicator.show(false);
			}
			break;
		}

		m_nCurrentAction = ptObjRange.eEditing;
	}
	
	protected void setTextMarkInfo(EV.EDITOR_OBJECT_POINTARRAY ptArray)
	{
		// Type 0 turns the bar off; other types leave the flag as it was.
		if(ptArray.ptObjRange.nObjectType == 0)
			mTextInfo.mIsDrawBar = false;
		
		int nTextCount = ptArray.ptObjRange.nMarkingRectCount;
		if(nTextCount > 0)
		{
			// The count is capped at 300 rectangles, and the engine is asked for four ints per
			// rectangle (left, top, right, bottom), so 5 rectangles request 20 values.
			if(nTextCount > 300)
				nTextCount = 300;
			mTextInfo.nTextRectCount = CoCoreFunctionInterface.getInstance().getTextMarkRectInfo(mTextInfo.mTextRectInfos, nTextCount*4);
		}
		else
			mTextInfo.nTextRectCount = 0;
		
		setTextSelectionHandleRect();
	}
	
	private void setTextSelectionHandleRect()
	{
		int nMarkCount = mTextInfo.nTextRectCount;
		Rect rtRect = new Rect(0, 0, 0, 0);
		
		// The first rectangle's bottom-left corner anchors the start handle icon.
		rtRect.left = mTextInfo.mTextRectInfos[0];
		rtRect.top = mTextInfo.mTextRectInfos[1];
		rtRect.right = mTextInfo.mTextRectInfos[2];
		rtRect.bottom = mTextInfo.mTextRectInfos[3];
		
		// Start position
		mTextInfo.startImageRect.set(rtRect.left, rtRect.bottom, rtRect.left+mTextInfo.iconSize.x, rtRect.bottom+mTextInfo.iconSize.y);
		
		// finish position
		if(nMarkCount < 2)
		{
			mTextInfo.endImageRect.set(rtRect.right, rtRect.bottom, rtRect.right+mTextInfo.iconSize.x, rtRect.bottom+mTextInfo.iconSize.y);
		}
		else
		{
			rtRect.left = mTextInfo.mTextRectInfos[(nMarkCount-1)*4];
			rtRect.top = mTextInfo.mTextRectInfos[(nMarkCount-1)*4+1];
			rtRect.right = mTextInfo.mTextRectInfos[(nMarkCount-1)*4+2];
			rtRect.bottom = mTextInfo.mTextRectInfos[(nMarkCount-1)*4+3];
			
			mTextInfo.endImageRect.set(rtRect.right, rtRect.bottom, rtRect.right+mTextInfo.iconSize.x, rtRect.bottom+mTextInfo.iconSize.y);
		}
	}
	
	/**
	 * Object Type Setting
	 * @param ptArray
	 */
	public void setObjectInfo(EV.EDITOR_OBJECT_POINTARRAY ptArray)
	{
		super.setObjectInfo(ptArray);
		// Type 112 overrides the base type and records the engine's object point count.
		if(ptArray.ptObjRange.nObjectType == 112)
		{
			mObjectInfo.mObjectType = 112;
			mObjectPointCnt = ptArray.nObjPointCnt;
		}
		
		// With more than one object selected, the multi-selection editing state resets to 0.
		if( ptArray.nMultiObj > 1 )
			mMultiInfo.eEditing = 0;
		
		if(mObjectInfo.mObjectType == 256)
			setRectangleObjectInfo(ptArray);
		
		// A type change notifies the activity and hides the inline popup; for type 256 the popup
		// is also hidden on every repeated call.
		if(mOldObjectType != mObjectInfo.mObjectType)
		{
			m_oActivity.notifyObjectChanged();
			m_oActivity.hideInlinePopup();
			mOldObjectType = mObjectInfo.mObjectType;
		}
		if(mObjectInfo.mObjectType == mOldObjectType && mObjectInfo.mObjectType == 256)
		{
			m_oActivity.hideInlinePopup();
		}	
		
	}
	
	protected void setMultiBaseObjectInfo(EV.EDITOR_OBJECT_POINTARRAY ptArray)
	{
		mMultiInfo.setMultiObjectMaxCount(ptArray.nMultiObj);
		mMultiInfo.eEditing = ptArray.ptObjRange.eEditing;
		// One 13-int buffer is filled by the engine for each selected object index and handed to
		// setData.
		int[] pnInfo = new int[13];
		for (int i = 0; i < mMultiInfo.nObjectCount; i++) {
			CoCoreFunctionInterface.getInstance().getMultiSelectPointInfo(i, pnInfo);
			mMultiInfo.setData(i, pnInfo);
		}
	}
	
	public void drawObjectProc(Canvas canvas, Bitmap bitmap)
	{
		super.drawObjectProc(canvas, bitmap);
		if(mObjectInfo.mObjectType == 256)
			drawPdfStickyNote(canvas, mView.getResources());
		if (m_oActivity.getSelectedAnnotation() != null && m_oActivity.getSelectedAnnotation().getStyle() == 26)
		{
			Rect rectTo = m_oActivity.getAnnotationCurrentPopupRect();
			// Nothing is drawn when the popup rectangle is missing or has zero width or height.
			if (rectTo == null) {
				return;
			} else if (rectTo.height() == 0 || rectTo.width() == 0) {
				return;
			}
			Point ptFrom = new Point();
			Point ptTo = new Point();
			Paint dashedPaint = new Paint();
			dashedPaint.setColor(0xff1b80c7);
			dashedPaint.setStrokeWidth(1.0f);
			// Dashes are 5 px on, 5 px off, with phase 1.
			PathEffect effect = new DashPathEffect(new float[] { 5, 5 }, 1);
			dashedPaint.setPathEffect(effect);

			Rect rectFrom = m_oActivity.getSelectedAnnotation().getRealRect();
			// The line joins the facing edges: an annotation whose right edge is 100 and a popup
			// whose left edge is 150 give a line from (100, annotation centerY) to (150, popup
			// centerY); vertical cases use the centerX of the top and bottom edges instead.
			if (rectFrom.right < rectTo.left) {
				ptFrom.x = rectFrom.right;
				ptFrom.y = rectFrom.centerY();
				
				ptTo.x = rectTo.left;
				ptTo.y = rectTo.centerY();
			} else if (rectFrom.left > rectTo.right) {
				ptFrom.x = rectFrom.left;
				ptFrom.y = rectFrom.centerY();
				
				ptTo.x = rectTo.right;
				ptTo.y = rectTo.centerY();
			} else if (rectFrom.top > rectTo.bottom) {
				ptFrom.x = rectFrom.centerX();
				ptFrom.y = rectFrom.top;
				
				ptTo.x = rectTo.centerX();
				ptTo.y = rectTo.bottom;
			} else if (rectFrom.bottom < rectTo.top) {
				ptFrom.x = rectFrom.centerX();
				ptFrom.y = rectFrom.bottom;
				
				ptTo.x = rectTo.centerX();
				ptTo.y = rectTo.top;
			}
			canvas.drawLine(ptFrom.x, ptFrom.y, ptTo.x, ptTo.y, dashedPaint);
		}
	}
	
	private void drawPdfStickyNote(Canvas canvas, Resources res)
	{
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setARGB(0, 119, 181, 240);
		// Control points 1 to 4 are the corners traced in order; index 0 is not used here.
		Point[] rtObj = mRectInfo.ptControls;
		Path recPath = new Path();
		recPath.setFillType(Path.FillType.WINDING);
		recPath.moveTo(rtObj[1].x, rtObj[1].y);
		recPath.lineTo(rtObj[2].x, rtObj[2].y);
		recPath.lineTo(rtObj[3].x, rtObj[3].y);
		recPath.lineTo(rtObj[4].x, rtObj[4].y);
		recPath.lineTo(rtObj[1].x, rtObj[1].y);
		recPath.close();

		canvas.drawPath(recPath, paint);
		
		Paint paintWhite = new Paint();
		paintWhite.setColor(0xff3c7df0);
		int lineWidth1 = (int)DeviceUtil.convertDpToPixel(1);
		// Each outline edge is drawn 2 dp outside the object; at 3 px per dp the lines are 3 px
		// wide and offset by 6 px.
		int lineInterval = lineWidth1 * 2;		
		paintWhite.setStrokeWidth(lineWidth1);
		// Top and bottom edges first, then right and left, each pushed outward from its corners.
		canvas.drawLine(rtObj[1].x - lineInterval, rtObj[1].y - lineInterval, rtObj[2].x + lineInterval, rtObj[2].y - lineInterval, paintWhite);
		canvas.drawLine(rtObj[3].x + lineInterval, rtObj[3].y + lineInterval, rtObj[4].x - lineInterval, rtObj[4].y + lineInterval, paintWhite);
		
		paintWhite.setStrokeWidth(lineWidth1);
		canvas.drawLine(rtObj[2].x + lineInterval, rtObj[2].y - lineInterval, rtObj[3].x + lineInterval, rtObj[3].y + lineInterval, paintWhite);
		canvas.drawLine(rtObj[4].x - lineInterval, rtObj[4].y + lineInterval, rtObj[1].x - lineInterval, rtObj[1].y - lineInterval, paintWhite);
		
	}
}
