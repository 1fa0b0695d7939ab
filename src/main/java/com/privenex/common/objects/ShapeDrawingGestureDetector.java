/*
 * Handles touch gestures for a shape drawing view on top of the editor gesture detector. It
 * replaces the base class's advance detector with a text-selection one and makes that the touch
 * listener of tapView. Every pinch event is sampled into a ScaleDataManager, which sorts the
 * gesture into a status kept in m_nGestureStatus. In status 10, drags are forwarded to the core as
 * touch actions. In status 11, the pinch zooms the document around the fingers' focus point.
 * Touch-up puts status 10, 11 or 4 back to 0 so the next gesture is judged afresh. While isEditing
 * is set, moves are always consumed and drags go to the base class.
 */
package com.privenex.common.objects;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privenex.common.CoLog;
import com.privenex.office.common.EvCaretTask;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.gesture.ScaleDataManager;
import com.privenex.office.gesture.UxAdvanceTextSelectionGestureDetector;
import com.privenex.office.gesture.UxEditorGestureDetector;
import com.privenex.office.gesture.UxGestureDebugging;
import com.veltazo.office.uxcontrol.uicontrol.common.pendrawing.DrawingModeConfig;

public class ShapeDrawingGestureDetector extends UxEditorGestureDetector {
    private final static String LOG_TAG = "ShapeDrawingGestureDetector";

    private ScaleDataManager mScaleDataManager;
    /**
     * While true, move events are reported as consumed, drags go to the base class, and touch-up
     * ends the edit with release action 2 and a caret update.
     */
    boolean isEditing = false;

    public ShapeDrawingGestureDetector(Context context, View tapView, EvCaretTask caretTask, EvObjectProc oObjectProc, OnGestureDetectEventListener listener) {
        super(context, tapView, caretTask, oObjectProc, listener);
        // The base class's detector is finalized before it is replaced; the new one is then set as
        // tapView's touch listener so touches reach this class.
        mAdvGestureDetector.AdvanceGesturefinalize();
        mAdvGestureDetector = new UxAdvanceTextSelectionGestureDetector(context, tapView, this);
        tapView.setOnTouchListener(mAdvGestureDetector);
        mScaleDataManager = new ScaleDataManager();

    }

    @Override
    public boolean sendTouchEvent( MotionEvent event)
    {
        // Events at x or y of 0 or less are swallowed as handled without reaching the base class;
        // for example x = 0 is dropped.
        if(event.getX() <= 0 || event.getY() <= 0)
            return true;

        boolean ret = super.sendTouchEvent( event );
        // The base class still processes the move; only the return value is forced to true while
        // editing.
        if(isEditing && event.getAction() == MotionEvent.ACTION_MOVE )
            return true;
        return ret;
    
    }
    
    @Override
    protected boolean doInTouchUp( MotionEvent e)
    {
        boolean bRet = false;
        if(isEditing)
        {
            isEditing = false;
            int x=(int)e.getX();
            int y=(int)e.getY();
            // Clears the stored touch-down point with -1,-1 before sending action 2 at the lift
            // position.
            mEvObjectProc.setTouchDownPosition(-1, -1);
            touchHIDAction(2,x,y);
            updateCaretPos(true, true);
            
            m_nGestureStatus = 0;
            bRet = true;
        }
        // These statuses come from drag and scale handling; resetting to 0 lets the next gesture
        // be evaluated again, and returning true marks the touch-up as handled.
        if ( m_nGestureStatus == 10
                || m_nGestureStatus == 11
            		|| m_nGestureStatus == 4)
        {
            m_nGestureStatus = 0;
            bRet = true;
        }
        isEditing = false;
        return bRet;
    }

    @Override
    public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        CoLog.d(LOG_TAG, "onTouchDrag");
        // Drags follow the status: editing goes to the base class, 10 sends the finger's position
        // to the core, 11 is consumed so a pinch does not also pan, and anything else is left
        // unhandled.
        if(isEditing)
            return super.onTouchDrag( e1,  e2,  distanceX,  distanceY);
        else if (m_nGestureStatus == 10 )
        {
            int nX = (int)e2.getX();
            int nY = (int)e2.getY();
            // Action code 1 carries the second event's current position; code 0 is sent from
            // onMultiTouchDown and code 2 from doInTouchUp.
            touchHIDAction(1,nX,nY);
            return true;
        }
        else if (m_nGestureStatus == 11 )
            return true;
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector)
    {
        UxGestureDebugging.printScaleLog( LOG_TAG, "onScaleBegin", detector );

        // The starting span and zoom are the baseline for the ratio worked out in onScale.
        m_fDistPre = detector.getCurrentSpan();
        m_nMultiTouchBeginScale = m_oCoreInterface.getCurrentZoomRatio();
        m_oCoreInterface.setScroll(6, -1, 0, 0, 2);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector)
    {
        UxGestureDebugging.printScaleLog( LOG_TAG, "onScaleEnd", detector );

        // Clears the sampled events so the next pinch is judged from scratch.
        mScaleDataManager.clear();
        if( m_nGestureStatus == 11 ) // 스케일링 중일 때만 현재 배율로 줌 확정
        {
            m_fDistPre = (float)1 ;
            // Status 4 marks a finished zoom; doInTouchUp resets it to 0.
            m_nGestureStatus = 4;

            if( DrawingModeConfig.DEBUG_EXTRACT)
                Log.d( "Panning", "onScaleEnd:Release");

            // Re-applies the current zoom ratio with 2 as the seventh argument, where the live
            // calls in onScale pass 1.
            m_oCoreInterface.setZoom( 0, m_oCoreInterface.getCurrentZoomRatio(), 0, 0, 0, 0, 2 , 0, 0, 0, 0);

        }

    }

    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        UxGestureDebugging.printScaleLog( LOG_TAG, "onScale", detector );

        // Each scale event is sampled; the gesture is judged only once enough samples have built
        // up.
        mScaleDataManager.add(detector);

        if (m_nGestureStatus != 10 && m_nGestureStatus != 11)
        // 스케일 판단 시작
        {
            if( mScaleDataManager.isFilled() ){ // 스케일 평가 시작
                // After evaluation returns 10 or 11, the check above skips further evaluation for
                // the rest of the gesture.
                m_nGestureStatus = mScaleDataManager.evaluation(m_nGestureStatus);
            }
        }

        if( m_nGestureStatus == 11 )
        {
            float dist_cur = detector.getCurrentSpan();
            // Spans of 10 px or less are skipped, so fingers almost touching do not produce
            // extreme ratios.
            if ( dist_cur > 10 )
            {
                PointF zoomPivot = new PointF(detector.getFocusX(), detector.getFocusY());
                float fRatio = dist_cur / m_fDistPre;
                // Example: starting zoom 100, starting span 200, current span 300 gives a ratio of
                // 1.5 and zoom 150, then clamped to the core's min and max.
                int nZoomRatio = (int)(m_nMultiTouchBeginScale * fRatio );
                nZoomRatio = minMax( nZoomRatio, m_oCoreInterface.getMinZoomRatio(), m_oCoreInterface.getMaxZoomRatio() );

                // setZoom is called only when the ratio changed, with the pinch focus as the
                // pivot.
                if(m_oCoreInterface.getCurrentZoomRatio() != nZoomRatio)
                    m_oCoreInterface.setZoom(0, nZoomRatio, 0, 0, 0, 0, 1, 0, 1, (int)zoomPivot.x, (int)zoomPivot.y);
            }
            return true;
        }
        return false;
    }


    /**
     * Returning true consumes double taps so the base class does nothing with them.
     */
    @Override
    public boolean onDoubleTap(MotionEvent evt)
    {
        return true;
    }

    @Override
    public boolean onDoubleTapConfirmed(MotionEvent evt)
    {
        return true;
    }


    @Override
    public boolean onTouchDown(MotionEvent evt)
    {
        // Returning false leaves single touch-down and tap unhandled by this detector.
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent evt)
    {
        return false;
    }

    @Override
    public boolean onMultiTouchDown(MotionEvent evt)
    {
        // Status 1 marks the start of a multi-touch; action 0 is sent at the primary pointer's
        // position before the base class handles the event.
        m_nGestureStatus = 1;

        int x = (int)evt.getX();
        int y = (int)evt.getY();
        touchHIDAction(0,x,y);

        return super.onMultiTouchDown( evt );
    }

    @Override
    public boolean onMultiTouchUp(MotionEvent evt)
    {
        return super.onMultiTouchUp( evt );
    }

    /**
     * Flings are consumed so they cause no scrolling.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float fvelocityX, float fvelocityY)
    {
        return true;
    }

    /**
     * Empty on purpose, so a long press triggers none of the base class's behavior.
     */
    @Override
    public void  onLongPress(MotionEvent evt){

    }

}
