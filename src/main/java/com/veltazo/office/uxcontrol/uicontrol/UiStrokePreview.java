/*
 * Image view that previews a pen stroke: a fixed cubic curve drawn with the current color, opacity
 * and pen size. Each setter stores its value, updates the shared Paint and redraws through
 * updatePreview. updatePreview allocates a new 210 x 44 dp bitmap on every call. Nothing is drawn
 * until a setter or updatePreview runs.
 */
package com.veltazo.office.uxcontrol.uicontrol;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.privenex.util.EditorUtil;

public class UiStrokePreview extends ImageView {

	// View's size
	final private int PREVIEW_WIDTH = 210;
	final private int PREVIEW_HEIGHT = 44;

	protected Context m_oContext = null;

	protected Path m_oPreviewPath = null;
	protected Paint m_oPaint = null;
	protected Canvas m_oCanvas = null;
	private int m_nPenSize = 5;
	/**
	 * The Paint keeps its default color, not this value, until setCurColor is called.
	 */
	private int m_nCurColor = 0xFFFF0000;
	private int m_nOpacity = 100;
	
	public UiStrokePreview(Context context) {
		super(context);
		m_oContext = context;
		initPreview();
		initPaintandCanvas();
	}
	
	public UiStrokePreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_oContext = context;
		initPreview();
		initPaintandCanvas();
	}
	
	public UiStrokePreview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		m_oContext = context;
		initPreview();
		initPaintandCanvas();
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public UiStrokePreview(Context context, AttributeSet attrs, int defStyle, int defStyleAttr) {
		super(context, attrs, defStyle, defStyleAttr);
		m_oContext = context;
		initPreview();
		initPaintandCanvas();
	}
	
	protected void initPreview() {
		m_oPreviewPath = new Path();
		m_oPreviewPath.reset();
		m_oPreviewPath.moveTo((int) EditorUtil.dipToPx(m_oContext, 8), (int) EditorUtil.dipToPx(m_oContext, 26));
		// The curve runs from (8,26) to (200,16) dp. Its control points at y -14 and 66 pull it
		// first up, then down, giving a wave across the preview.
		m_oPreviewPath.cubicTo((int) EditorUtil.dipToPx(m_oContext, 100), (int) EditorUtil.dipToPx(m_oContext, -14), (int) EditorUtil.dipToPx(m_oContext, 130), (int) EditorUtil.dipToPx(m_oContext, 66), (int) EditorUtil.dipToPx(m_oContext, 200), (int) EditorUtil.dipToPx(m_oContext, 16));
	}

	private void initPaintandCanvas() {
		m_oPaint = new Paint();
		m_oPaint.setStrokeCap(Paint.Cap.ROUND);
		m_oPaint.setAntiAlias(true);
		m_oCanvas = new Canvas();
	}
	
	public void updatePreview() {
		Bitmap b = Bitmap.createBitmap((int) EditorUtil.dipToPx(m_oContext, PREVIEW_WIDTH),(int) EditorUtil.dipToPx(m_oContext, PREVIEW_HEIGHT), Bitmap.Config.ARGB_8888);
		// Stroke width is the pen size in px divided by 2.5. For example, pen 5 at 2x density
		// gives 10 / 2.5 = 4 px. This overrides the raw width set in setPenSize.
		m_oPaint.setStrokeWidth( (float) (EditorUtil.dipToPx(m_oContext, m_nPenSize)/2.5));
		m_oPaint.setStyle(Paint.Style.STROKE);
		// The one shared Canvas is pointed at the new bitmap, so later draws never touch the
		// previous bitmap.
		m_oCanvas.setBitmap(b);
		m_oCanvas.drawPath(m_oPreviewPath, m_oPaint);
		setImageBitmap(b);
		invalidate();

	}
	
	public void setCurColor(int nSelectedColor) {
		m_nCurColor = nSelectedColor;
		m_oPaint.setColor(m_nCurColor);
		// Opacity is a percentage mapped to 0..255; for example, 50 gives 127.5, truncated to 127.
		// setColor also sets alpha from the color itself, so the alpha must be applied after it.
		float alpha = m_nOpacity/(float)100 * 255;
		m_oPaint.setAlpha((int)alpha);
		updatePreview();
	}
	
	public int getCurColor(){
		return m_nCurColor;
	}

	public void setPenSize(int size) {
		m_nPenSize = size;
		m_oPaint.setStrokeWidth(m_nPenSize);
		updatePreview();
	}
	
	public void setOpacity(int opacity) {
		m_nOpacity = opacity;
		float alpha = m_nOpacity/(float)100 * 255;
		m_oPaint.setAlpha((int)alpha);
		updatePreview();
	}

	public int getPenSize(){
		return m_nPenSize;
	}
	
	/**
	 * Returns the same value as getCurColor.
	 */
	public int getPenColor(){
		return m_nCurColor;
	}
	
}
