/*
 * A vertical spin control: two arrow buttons around a WheelScrollVertical wheel that lists stepped
 * integer values, with float values stored as whole tenths. initLayout must run first, because it
 * inflates the layout, finds the buttons and the wheel, and picks font sizes and the visible row
 * count by type. An addIntData or addFloatData call then fills the wheel, records the clamp bounds
 * and selects the current value. Arrow clicks move the wheel and refresh which arrow is enabled,
 * while wheel scroll callbacks reach sendMessage, which posts the selected value to the handler
 * given to addHandler unless a programmatic selection has just cleared m_bSendMsg.
 */
package com.veltazo.office.uxcontrol.customwidget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ge.firebase.R;
import com.privenex.akaribbon.util.Utils;
import com.privenex.office.ribbon.unit.CommonControl;

import java.util.ArrayList;

/**
 * Acts as its own click, long-click, scroll and select listener, so every event lands in this
 * instance; the listeners are attached in initLayout and the add*Data methods and detached in
 * finalizeWheelButtonVertical.
 */
public class WheelButtonVertical extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, WheelScrollVertical.OnItemScrollListener, WheelScrollVertical.OnItemSelectListener
{
	/**
	 * Layout types passed to initLayout; TYPE_05 shows five wheel rows and the other three types
	 * show three.
	 */
	public static final int TYPE_03_SMALL = 2;
	public static final int TYPE_03_WIDE = 3;
	public static final int TYPE_03_PANEL = 4; 
	public static final int TYPE_05 = 5;
	
	static final int DATA_INT = 0;
	static final int DATA_FLOAT = 1;
	static final int DATA_FLOAT2 = 2;
	
	private Context mContext;
	private WheelScrollVertical mGallery;
	private ImageButton mDecButton;
	private ImageButton mInsButton;
	private Handler mHandler;
	/**
	 * Number of rows one arrow click moves; starts at 1 and is changed only by the addIntData
	 * overloads that take nButtonUnit.
	 */
	private int mButtonUint;
	/**
	 * Copied into Message.what so the receiving handler can tell which spinner sent the value.
	 */
	private int mSpinType;
	/**
	 * Clamp bounds for setSelection, held as plain values after addIntData and in tenths after
	 * addFloatData.
	 */
	private int m_nMax;
	private int m_nMin;
	private int mVisibleViews;
	private int mType;
	private int mFontSizeCenter;
	private int mFontSizeSide;
	private int m_nTitle;
	private int m_nWheelType;
	private boolean mEnd = false;
	/**
	 * Row index of the current value; keeps its previous value when no generated row matches it.
	 */
	private int mCurrentSelection;
	/**
	 * One-shot suppression flag: when false, the next sendMessage call is swallowed and the flag
	 * is set back to true.
	 */
	private boolean m_bSendMsg;
	private boolean m_bUseKeypad = true;
	
	private View.OnKeyListener mBTkeyListener = null;
		
	/**
	 * Both constructors only set defaults; the child views and mGallery stay null until initLayout
	 * runs.
	 */
	public WheelButtonVertical(Context context)
	{
		super(context);
		mContext = context;
		mButtonUint = 1;
		m_nTitle = -1;
		m_bSendMsg = true;
		m_bUseKeypad = true;
	}
	
	public WheelButtonVertical(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		mButtonUint = 1;
		m_nTitle = -1;
		m_bSendMsg = true;
		m_bUseKeypad = true;
	}
	
	public void setUseKeypad(boolean useKey)
	{
		m_bUseKeypad = useKey;
	}
	
	public void setTitle(int nTitle)
	{
		// -1 means no title, which is also the value the constructors store.
		if(-1 == nTitle)
			return;
		TextView tv = (TextView)findViewById(R.id.title);
		int visible = tv.getVisibility();
		if(visible == View.GONE)
			tv.setVisibility(View.VISIBLE);
		tv.setText(nTitle);
	}
	
	/**
	 * Must be called before any method that touches mGallery or the arrow buttons, since those
	 * fields are assigned here.
	 */
	public void initLayout(Context context, int nType, int nWheelType)
	{
		mContext = context;
		m_nWheelType = nWheelType;
		mType = nType;
	    LayoutInflater li = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(com.veltazo.office.reader.team.R.layout.wheel_button_vertical, this, true);
		
		// background
		if(Build.VERSION.SDK_INT <= 15) {
			this.setBackgroundDrawable(mContext.getResources().getDrawable(com.veltazo.office.reader.team.R.drawable.bg_common_spin_control));
		} else {
			this.setBackground(mContext.getResources().getDrawable(com.veltazo.office.reader.team.R.drawable.bg_common_spin_control));
		}
		mDecButton = (ImageButton) findViewById(com.veltazo.office.reader.team.R.id.sb_prev);
		mInsButton = (ImageButton) findViewById(com.veltazo.office.reader.team.R.id.sb_next);
				
		// button background
		if(Build.VERSION.SDK_INT <= 15) {
			// Casts mContext to Activity, so the context passed in must be an Activity or this
			// throws ClassCastException.
			mDecButton.setBackgroundDrawable(CommonControl.getEnableStateDrawable((Activity)mContext, com.veltazo.office.reader.team.R.drawable.p7_pop_btn_spin_arrow_up));
			mInsButton.setBackgroundDrawable(CommonControl.getEnableStateDrawable((Activity)mContext, com.veltazo.office.reader.team.R.drawable.p7_pop_btn_spin_arrow_down));
		} else {
			mDecButton.setBackground(CommonControl.getEnableStateDrawable((Activity)mContext, com.veltazo.office.reader.team.R.drawable.p7_pop_btn_spin_arrow_up));
			mInsButton.setBackground(CommonControl.getEnableStateDrawable((Activity)mContext, com.veltazo.office.reader.team.R.drawable.p7_pop_btn_spin_arrow_down));
		}
		mGallery = (WheelScrollVertical) findViewById(com.veltazo.office.reader.team.R.id.sb_gallery);
		mGallery.setOnKeyListener(mBTkeyListener);
		ViewGroup.LayoutParams layoutParam = mGallery.getLayoutParams();
		
		
		// Every type uses a 21dp center font and a 16dp side font, and only the row count differs;
		// any other type value leaves fonts and row count at 0.
		if(mType == TYPE_03_PANEL)
		{
			mFontSizeCenter = Utils.dipToPixel(mContext, 21);
			mFontSizeSide = Utils.dipToPixel(mContext, 16);
			mVisibleViews = 3;
		}
		else if(mType == TYPE_03_SMALL)
		{
			mFontSizeCenter = Utils.dipToPixel(mContext, 21);
			mFontSizeSide = Utils.dipToPixel(mContext, 16);
			mVisibleViews = 3;
		}
		else if(mType == TYPE_03_WIDE)
		{
			mFontSizeCenter = Utils.dipToPixel(mContext, 21);
			mFontSizeSide = Utils.dipToPixel(mContext, 16);
			mVisibleViews = 3;
		}
		else if(mType == TYPE_05)
		{
			mFontSizeCenter = Utils.dipToPixel(mContext, 21);
			mFontSizeSide = Utils.dipToPixel(mContext, 16);
			mVisibleViews = 5;
			
		}
		mGallery.setLayoutParams(layoutParam);
		
		mHandler = null;
	
		// hide scroll bar
		mGallery.setVerticalScrollBarEnabled(false);
		mGallery.setHorizontalScrollBarEnabled(false);
		
		//set listener
		mDecButton.setOnClickListener(this);
		mInsButton.setOnClickListener(this);
		// A long press jumps the wheel to the first or last row instead of stepping.
		mInsButton.setOnLongClickListener(this);		
		mDecButton.setOnLongClickListener(this);		
		
		mInsButton.setOnKeyListener(mBTkeyListener);
		
	}
	
	/**
	 * Detaches all listeners and drops the context and handler; after this no value messages reach
	 * a handler, because sendMessage checks mHandler.
	 */
	public void finalizeWheelButtonVertical()
	{
		if(mGallery != null)
		{
			mGallery.setOnItemSelectListener(null);
			mGallery.setOnItemScrollListener(null);
			mGallery.setOnKeyListener(null);
		}
		
		if(mInsButton != null)
		{
			mInsButton.setOnKeyListener(null);
			mInsButton.setOnClickListener(null);
			mInsButton.setOnLongClickListener(null);
		}
		
		if(mDecButton != null)
		{
			mDecButton.setOnClickListener(null);
			mDecButton.setOnLongClickListener(null);
		}
		
		if(mContext != null)
		{
			mContext = null;
		}
		
		if(mHandler != null)
		{
			mHandler = null;
		}
	}
	
	/**
	 * Sets m_bSendMsg first so the scroll caused by this click is forwarded to the handler. For
	 * example, with mButtonUint 5 the prev arrow calls goLeft(5) and moves back five rows.
	 */
	public void onClick(View v)
	{
		m_bSendMsg = true;		
		
		final int index = v.getId();

		if(index == com.veltazo.office.reader.team.R.id.sb_prev)
		{			
			mGallery.goLeft(mButtonUint);			
		}
		else if (index == com.veltazo.office.reader.team.R.id.sb_next)
		{
			mGallery.goRight(mButtonUint);
		}		
		// Reads the wheel position after the move, so the arrow at a reached end is disabled.
		buttonEnable();		
	}
	
	public boolean onLongClick(View v)
	{
		m_bSendMsg = true;		
		
		final int index = v.getId();

		if(index == com.veltazo.office.reader.team.R.id.sb_prev)
		{			
			mGallery.goStart();
		}
		else if (index == com.veltazo.office.reader.team.R.id.sb_next)
		{
			mGallery.goEnd();
		}		
		buttonEnable();		
		return true;
	}

	/**
	 * Clamps and selects without notifying the handler, and unlike setSelection it does not
	 * refresh the arrow states.
	 */
	public void setSelectionDirect( int val )
	{
		if( val < m_nMin )
			val = m_nMin;
		if( val > m_nMax )
			val = m_nMax;			
		// Converts a value into its row index in the wheel's data list.
		int nPos = mGallery.getIndex(val);
		
		m_bSendMsg = false;	// don't send message
		mGallery.setSelectionDirect(nPos);
	}
	
	
	// update button
	private void buttonEnable(int nPos)
	{
		if(isEnabled())
		{		
			if(nPos == 0)
			{
				mDecButton.setEnabled(false);
				mInsButton.setEnabled(true);
			}
			else if(nPos == mGallery.getMaxDataIndex())
			{
				mDecButton.setEnabled(true);
				mInsButton.setEnabled(false);
			}
			else
			{
				if(!mDecButton.isEnabled())
					mDecButton.setEnabled(true);
				if(!mInsButton.isEnabled())
					mInsButton.setEnabled(true);
			}
		}
	}
	
	// update button
	private void buttonEnable()
	{
		mDecButton.setPressed(false);
		mInsButton.setPressed(false);
		int position = mGallery.getSelectedItemPosition();
		
		if(position == 0)
		{
			mDecButton.setEnabled(false);
			mInsButton.setEnabled(true);
		}
		else if(position == mGallery.getMaxDataIndex())
		{
			mDecButton.setEnabled(true);
			mInsButton.setEnabled(false);
		}
		else
		{
			mDecButton.setEnabled(true);
			mInsButton.setEnabled(true);
		}
			
	}
	
	
	
	// setSelection key input
	public void setSelection( int val )
	{
		if( val < m_nMin )
			val = m_nMin;
		if( val > m_nMax )
			val = m_nMax;
		
		int nPos = mGallery.getIndex(val);
		
		m_bSendMsg = false;	// don't send message
		mGallery.setSelectionDirect(nPos);
		buttonEnable(nPos);
	}

	// setSelection key input
	public void setSelection( float val )
	{
		// The cast truncates, so 1.25 becomes 12.5 and then 12.
		int nVal = (int)(val*10);
		if( nVal < m_nMin )
			nVal = m_nMin;
		if( nVal > m_nMax )
			nVal = m_nMax;
		
		// The bounds m_nMin and m_nMax are in the x10 scale after addFloatData, so val is scaled
		// before it is clamped. For min 0.5, m_nMin is 5, so a val of 0.5 is looked up as 5.
		int nPos = mGallery.getIndex(nVal);
		
		m_bSendMsg = false;
		mGallery.setSelectionDirect(nPos);
		
		buttonEnable(nPos);
	}
	
	// setSelection key input
	public void setSelectionDirect( float val )
	{
		// Same tenths scaling and clamping as setSelection(float), but without refreshing the
		// arrows.
		int nVal = (int)(val*10);
		if( nVal < m_nMin )
			nVal = m_nMin;
		if( nVal > m_nMax )
			nVal = m_nMax;
		
		int nPos = mGallery.getIndex(nVal);
		
		m_bSendMsg = false;	// don't send message
		mGallery.setSelectionDirect(nPos);
	}

	// it is for gallery's selected item
	public int getIntData()
	{
		// A negative position means nothing is selected, and 0 is returned.
		int data = 0, position = mGallery.getSelectedItemPosition();
		
		if(position < 0)
			return 0;
		
		data = mGallery.getData(position);
		
		return data;
	}
	

	/**
	 * Converts stored tenths back to a float, so stored 15 returns 1.5; with no selection it
	 * returns 0.
	 */
	public Float getFloatData()
	{
		int data = 0, position = mGallery.getSelectedItemPosition();
		
		if(position < 0)
			return 0.00f;
		
		data = mGallery.getData(position);
		float fData = data/10.0f;
		
		return fData;
	}
	
	/**
	 * The shorter overloads fill in the fonts and row count chosen by initLayout.
	 */
	public void addIntData(int min, int max, int count, int step, int nCurVal, int title)
	{
		mEnd = false;
		addIntData(min, max, count, step, nCurVal, title, mFontSizeCenter, mFontSizeSide, mVisibleViews);
	}
	
	public void addIntData(int min, int max, int count, int step, int nCurVal, int title, boolean end)
	{
		mEnd = end;
		addIntData(min, max, count, step, nCurVal, title, mFontSizeCenter, mFontSizeSide, mVisibleViews);
	}
	
	/**
	 * Builds up to count values min, min+step, and so on, stopping at the first one above max.
	 * Example: min 8, max 14, step 2, count 5 gives 8, 10, 12, 14, because 16 breaks the loop;
	 * nCurVal 12 sets mCurrentSelection to 2.
	 */
	public void addIntData(int min, int max, int count, int step, int nCurVal, int titleint, int fontB, int fontS, int visibleviews)
	{	
		m_nTitle = titleint;
		ArrayList<Integer> data = new ArrayList<Integer>();
		
		m_nMin = min;
		m_nMax = max;
		
		for (int i = 0; i < count; ++i)
		{
			int index = i*step+m_nMin;
			
			// If nCurVal is not on the step grid, no row matches and the earlier selection index
			// is used.
			if( index == nCurVal )
			{
				mCurrentSelection = i;
			}
				
			if(index > max)
			{
				break;
			}
			data.add(index);
		}
		
		mGallery.initView(this.getContext(), data, true, fontB, fontS, visibleviews);
		mGallery.setOnItemSelectListener(this);
		mGallery.setOnItemScrollListener(this);
		mGallery.getView().setCurrentPosition(mCurrentSelection);
		// Clears the flag so that the next onItemScroll is swallowed instead of posted to the
		// handler.
		m_bSendMsg = false;	// don't send message
		mGallery.getView().setCurrentPosition(mCurrentSelection);
		mGallery.setSelectionDirect(mCurrentSelection);
		buttonEnable(mCurrentSelection);		
		
		setEnd();
	}
	
	/**
	 * nButtonUnit sets how many rows each arrow click moves.
	 */
	public void addIntData(int min, int max, int count, int step, int nCurVal, int titleint, int nButtonUnit, boolean end)
	{
		mEnd = end;
		mButtonUint = nButtonUnit;
		addIntData(min, max, count, step, nCurVal, titleint, mFontSizeCenter, mFontSizeSide, mVisibleViews);
	}
	
	public void addIntData(int min, int max, int count, int step, int nCurVal, int titleint, int nButtonUnit)
	{
		mEnd = false;
		mButtonUint = nButtonUnit;
		addIntData(min, max, count, step, nCurVal, titleint, mFontSizeCenter, mFontSizeSide, mVisibleViews);
	}
	
	/**
	 * Scales every argument to whole tenths before building the rows. Example: min 0.5, max 3.0,
	 * step 0.5, current 1.5 gives minI 5, maxI 30, stepI 5, valI 15, so row 2 is selected. The
	 * truncation drops finer steps, so 0.25 becomes 2.
	 */
	public void addFloatData(float min, float max, int count, float step, float nCurVal, int titleint, int fontB, int fontS, int visibleviews)
	{	
		m_nTitle = titleint;
		setTitle(m_nTitle);
		
		int minI = (int)(min * 10.0f);
		m_nMin = minI;
		int maxI = (int)(max * 10.0f);
		m_nMax = maxI;
		int valI = (int)(nCurVal * 10.0f);
		int stepI = (int)(step * 10.0f);
		
		ArrayList<Integer> data = new ArrayList<Integer>();
		
		for (int i = 0; i < count; ++i)
		{
			int index = i*stepI+minI;
			if( index == valI )
			{
				mCurrentSelection = i;
			}
			if(index > maxI)
			{
				break;
			}
			data.add(index);
		}
		
		mGallery.initView(this.getContext(), data, false, fontB, fontS, visibleviews);
		mGallery.setOnItemSelectListener(this);
		mGallery.setOnItemScrollListener(this);
		
		m_bSendMsg = false;		
		mGallery.getView().setCurrentPosition(mCurrentSelection);			
		mGallery.setSelectionDirect(mCurrentSelection);
				
		setEnd();
	
		buttonEnable(mCurrentSelection);
	}

	public void addFloatData(float min, float max, int count, float step, float nCurVal, int titleint, boolean end)
	{
		mEnd = end;
		addFloatData(min, max, count, step, nCurVal, titleint, mFontSizeCenter, mFontSizeSide, mVisibleViews);
	}
	
	public void addFloatData(float min, float max, int count, float step, float nCurVal, int titleint)
	{
		mEnd = false;
		addFloatData(min, max, count, step, nCurVal, titleint, mFontSizeCenter, mFontSizeSide, mVisibleViews);
	}
		
	public void setTitle(int nTitle, int nTitleLength)
	{
		if(-1 == nTitle)
			return;
		m_nTitle = nTitle;
	}
	
	/**
	 * nSpinType becomes msg.what in every message this spinner sends.
	 */
	public void addHandler(Handler handler, int nSpinType)
	{
		mHandler = handler;
		mSpinType = nSpinType;
	}

	/**
	 * arg1 carries the raw wheel value, which is tenths for float data, so 1.5 arrives as 15.
	 */
	private void sendMessage(int nPos) 
	{			
		// Resets the flag here so that exactly one callback is swallowed after each programmatic
		// selection.
		if( !m_bSendMsg )
		{
			m_bSendMsg = true;
		}
		else if( mHandler != null && m_bSendMsg)
		{
			Message msg = Message.obtain();
			msg.what = mSpinType;
			msg.arg1 = mGallery.getData(nPos);
			mHandler.sendMessage(msg);
			// Refreshes the arrows after a forwarded scroll so the end states follow the new
			// position.
			buttonEnable();			
		}
	}

	/**
	 * Ignores selection while the control is disabled or while keypad use is turned off.
	 */
	public void onItemSelect(int position) 
	{
		if( !isEnabled() )
			return;
		if( m_bUseKeypad == false )
			return;			
		getIntData();
	}

	/**
	 * Every scroll position is routed through sendMessage, which decides whether the handler hears
	 * about it.
	 */
	public void onItemScroll(int position) 
	{
		sendMessage(position);
	}

	/**
	 * Dereferences the buttons and the wheel, so it must not run before initLayout.
	 */
	@Override
	public void setEnabled( boolean enabled )
	{		
		super.setEnabled(enabled);
		mDecButton.setEnabled(enabled);

		mInsButton.setEnabled(enabled);
		
		mGallery.setEnabled(enabled);
	}	
	
	/**
	 * After a resize it clears the pressed states and reselects the current value 200 ms later.
	 * getIntData returns tenths for float data, which fits setSelection(int) because the bounds
	 * are in tenths as well.
	 */
	@Override
	protected void onSizeChanged( int w, int h, int oldw, int oldh )
	{
		super.onSizeChanged(w, h, oldw, oldh);
		
		if( mGallery == null || mGallery.getView() == null)
		{
			return;
		}
		
		mDecButton.setPressed(false);
		mInsButton.setPressed(false);
		
		Handler postHandler = new Handler();
		postHandler.postDelayed(new Runnable() {
            public void run() {
            	int nCurrentData = getIntData();
            	setSelection(nCurrentData);
            	
            }
        }, 200);
	}
	
	private void setEnd()
	{
	}
	
}
