/*
 * Receives the engine's viewer callbacks and hands them to the viewer activity: load completion,
 * document close and page thumbnails go to the viewer. Each drawn frame schedules a redraw of the
 * surface view, and save results are ignored.
 */
package com.privenex.office.common;

import android.graphics.Bitmap;
import android.view.View;

import com.privenex.office.evengine.EvListener;

/**
 * Engine-to-UI callbacks of a document viewer: redraws the document view when the engine has drawn.
 */
public class ICoDocViewerCB implements EvListener.ViewerListener {
	protected View m_oSurfaceView;
	protected EvViewerObjectProc m_oObjectHandler;
	protected UxDocViewerBase m_oViewer;

	public ICoDocViewerCB(View surfaceView, EvViewerObjectProc objectHandler, UxDocViewerBase viewer) {
		m_oSurfaceView = surfaceView;
		m_oObjectHandler = objectHandler;
		m_oViewer = viewer;
	}

	public void OnLoadComplete(int bResult) {
		m_oViewer.onLoadComplete(bResult);
		// Calls the draw handler once after the load steps, so the surface is redrawn without
		// waiting for the engine's draw callback.
		OnDrawBitmap(0, 0, 0, 0, null);
	}

	public void OnCloseDoc() {
		m_oViewer.onClosedDocument();
	}

	public void OnSaveDoc(int bResult) {
	}

	public void OnDrawBitmap(int nCallId, int bShowAutomap, int nCurrentPage, int nTotalPage, int[] nParam) {
		// postInvalidate, unlike invalidate, may be called from any thread the engine calls back
		// on.
		if (m_oSurfaceView != null)
			m_oSurfaceView.postInvalidate();
	}

	public void OnGetThumbnail(int nPageNum, Bitmap bitmap) {
		m_oViewer.onGetThumbnail(nPageNum, bitmap);
	}
}
