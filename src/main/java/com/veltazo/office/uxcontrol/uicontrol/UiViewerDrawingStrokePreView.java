/*
 * Draws a sample pen stroke into a fresh bitmap and shows it as this view's image, so the preview
 * follows the current pen size, transparency and mode. init fixes the bitmap size and a
 * stroke-width factor after the superclass constructor has run. Each setter stores its value and
 * redraws at once through updatePreview. Mode 8 draws a straight line, and any other mode draws
 * the curve built in initPreview.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;

import com.privenex.util.EditorUtil;

public class UiViewerDrawingStrokePreView extends UiStrokePreview{

	private static final int VIEWER_PREVIEW_WIDTH = 244;
	private static final int VIEWER_PREVIEW_HEIGHT = 54;
	
	private int mPreviewWidth = 0;
	private int mPreviewHeight = 0;
	private float mResulutionControl = 0;
	
	private int m_nPenSize;
	private int m_nPenTransparency = 0xFF;
	private int m_nPenMode = 0;
	
	private float m_EnableOpacity = 1.0f;
	
	//라인(Shape) 전용.
	private Path m_oPreviewPathLinear = null;
	
	public UiViewerDrawingStrokePreView(Context context) {
		super(context, null);
		init();
	}
	
	public UiViewerDrawingStrokePreView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		init();
	}
	public UiViewerDrawingStrokePreView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public UiViewerDrawingStrokePreView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init();
	}
	
	
	private void init()
	{
		mPreviewWidth = (int) EditorUtil.dipToPx(m_oContext, VIEWER_PREVIEW_WIDTH);
		mPreviewHeight = (int) EditorUtil.dipToPx(m_oContext, VIEWER_PREVIEW_HEIGHT);
		// The width division is integer, so the factor moves in steps of 0.5. A width of 488 px
		// gives 488/244 = 2 and a factor of 1.0. A width of 366 px gives 1 and a factor of 0.5.
		mResulutionControl = (mPreviewWidth/VIEWER_PREVIEW_WIDTH) * 0.5f;
	}
	
	
	@Override
	protected void initPreview()
	{
		m_oPreviewPath = new Path();
		m_oPreviewPath.reset();
		{
			m_oPreviewPath.moveTo((int) EditorUtil.dipToPx(m_oContext, 30), (int) EditorUtil.dipToPx(m_oContext, 23));
			// The control points pull the curve above and below its 23 dp baseline, the first one
			// past the top edge. This gives an S-shaped stroke between the same end points the
			// straight line uses.
			m_oPreviewPath.cubicTo((int) EditorUtil.dipToPx(m_oContext, 100), (int) EditorUtil.dipToPx(m_oContext, -9),
							 (int) EditorUtil.dipToPx(m_oContext, 160), (int) EditorUtil.dipToPx(m_oContext, 56),
						     (int) EditorUtil.dipToPx(m_oContext, 230), (int) EditorUtil.dipToPx(m_oContext, 23));
		}
		
	}
	
	@Override
	public void updatePreview()
	{
		// A new bitmap is allocated on every redraw and handed to the view below.
		Bitmap oBitmap = Bitmap.createBitmap(mPreviewWidth, mPreviewHeight, Config.ARGB_8888);
		
		m_oPaint.setStrokeWidth(m_nPenSize*mResulutionControl);
		m_oPaint.setStyle(Paint.Style.STROKE);
		// Transparency is scaled by the enable opacity, so 0xFF becomes 178 at 0.7 when the view
		// is disabled.
		m_oPaint.setAlpha((int)(m_nPenTransparency*m_EnableOpacity));
		
		m_oCanvas.setBitmap(oBitmap);
		// pen mode 8 draws a straight line preview
		if( m_nPenMode == 8 )
		{
			if(m_oPreviewPathLinear == null)
			{
				// The straight path is built on first use and reused afterwards.
				makePreviewPathLinear();
			}
			m_oCanvas.drawPath(m_oPreviewPathLinear, m_oPaint);
		}
		else
		{
			m_oCanvas.drawPath(m_oPreviewPath, m_oPaint);
		}
		
		setImageBitmap(oBitmap);
		invalidate();
	}
	
	private void makePreviewPathLinear()
	{
		m_oPreviewPathLinear = new Path();
		m_oPreviewPathLinear.reset();
		
		m_oPreviewPathLinear.moveTo((int) EditorUtil.dipToPx(m_oContext, 30), (int) EditorUtil.dipToPx(m_oContext, 23));
		m_oPreviewPathLinear.lineTo((int) EditorUtil.dipToPx(m_oContext, 230), (int) EditorUtil.dipToPx(m_oContext, 23));
	}
	
	
	@Override
	public void setPenSize(int penSize) {
		m_nPenSize = penSize;
		
		updatePreview();
	}

	
	@Override
	public int getPenSize() {
		return m_nPenSize;
	}
	
	public void setPenTransparency(int penTransparency)
	{
		m_nPenTransparency = penTransparency;
		
		updatePreview();
	}
	
	public int getPenTransparency()
	{
		return m_nPenTransparency;
	}
	
	public void setPenMode(int penMode)
	{
		m_nPenMode = penMode;
		// The enabled state is read only here, so a later setEnabled call changes the dimming only
		// once setPenMode runs again.
		if( isEnabled() == false )
		{
			m_EnableOpacity = 0.7f;
			setAlpha(0.3f);
		}
		else
		{
			m_EnableOpacity = 1.0f;
			setAlpha(1.0f);
		}
		
		updatePreview();
	}
}
