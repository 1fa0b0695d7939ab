/*
 * Runs the spreadsheet formula keypad: an open/close button that toggles a paged grid of key
 * buttons. createView must run first, because it adds the button, inflates the keypad stub, and
 * connects the ViewPager to its adapter and to a wrap-around page handler. Pressing a key sends
 * its lowercased label to the editor activity's inputFxChar. show and showSheetFxBar change only
 * visibility and the toggle button's icon.
 */
package com.veltazo.office.uxcontrol.uicontrol.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.sheet.UxSheetEditorActivity;

public class UiSheetFxBar {
	private UxSheetEditorActivity mActivity;
	
	private CoCoreFunctionInterface m_oCoreInterface;
	
	private ImageButton mSheetFxBarOpenBtn;
	private LinearLayout mSheetFxBarBtnLayout;
	private LinearLayout mSheetFxBarLayout;
	private ViewPager mFxBarPager;

	
	public UiSheetFxBar( Activity oActivity, CoCoreFunctionInterface oUiSheetObject ){
		mActivity = (UxSheetEditorActivity)oActivity;
	
		m_oCoreInterface	= oUiSheetObject;
	}
	
	/**
	 * Has to run before show or showSheetFxBar, since those use the views that are looked up here.
	 */
	public void createView(){
		mSheetFxBarOpenBtn = new ImageButton(mActivity);
		
		mSheetFxBarOpenBtn.setBackgroundResource(R.drawable.p7_ed_btn_toolbar_open);
		mSheetFxBarOpenBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The toggle is posted to run later instead of running inside the click callback;
				// it flips the keypad based on whether it is currently GONE.
				new Handler().post(new Runnable()
						{
							@Override
							public void run() {
								showSheetFxBar(mSheetFxBarLayout.getVisibility() == View.GONE);
							}
						});
			}
		});
		
		mSheetFxBarBtnLayout = (LinearLayout) mActivity.findViewById(R.id.sheet_fx_toolbar_open);
		mSheetFxBarBtnLayout.addView(mSheetFxBarOpenBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)); 
		
		ViewStub sheet_fx_bar_stub = (ViewStub)mActivity.findViewById(R.id.stub_sheet_fx_bar);
		
		// A ViewStub leaves the hierarchy once inflated, so a repeated call finds null here and
		// reuses the keypad that was inflated before.
		if(sheet_fx_bar_stub != null) sheet_fx_bar_stub.inflate();
		
		mSheetFxBarLayout = (LinearLayout) mActivity.findViewById(R.id.fx_keypad_toolbar);
		
		mFxBarPager = (ViewPager)mActivity.findViewById(R.id.fx_pager);
		
		PagerAdapterClass pagerAdapter = new PagerAdapterClass(mActivity);
		mFxBarPager.setAdapter(pagerAdapter);
		mFxBarPager.setOnPageChangeListener(new CircularViewPagerHandler(mFxBarPager));
		// A limit of 4 keeps every one of the 5 pages alive on either side of the current one, so
		// wrap-around jumps never wait for a page to be rebuilt.
		mFxBarPager.setOffscreenPageLimit(4);
		// Starts on page 1, the first real page; page 0 is only the wrap-around copy.
		mFxBarPager.setCurrentItem(1, true);
	}
	
	/**
	 * Hiding also closes the keypad and resets the button icon, so it is closed when the button
	 * reappears.
	 */
	public void show(boolean show) {
		if(show) {
			mSheetFxBarBtnLayout.setVisibility(View.VISIBLE) ;
		} else {
			mSheetFxBarBtnLayout.setVisibility(View.GONE) ;
			showSheetFxBar(false);
		}
	}
	
	public void showSheetFxBar(boolean show) {
		if(show) {
			mSheetFxBarLayout.setVisibility(View.VISIBLE);
			mSheetFxBarOpenBtn.setBackgroundResource(R.drawable.p7_ed_btn_toolbar_close);
		} else {
			mSheetFxBarLayout.setVisibility(View.GONE);
			mSheetFxBarOpenBtn.setBackgroundResource(R.drawable.p7_ed_btn_toolbar_open);
		}
	}
	
	/**
	 * Serves five pages laid out as number, operator, symbol, number, operator. Pages 0 and 4 copy
	 * pages 3 and 1, which is what lets CircularViewPagerHandler wrap around.
	 */
	private class PagerAdapterClass extends PagerAdapter {
		private LayoutInflater mInflater;
		Context mContext;

		public PagerAdapterClass(Context c){
			mContext = c;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return 5;
		}

		@Override
		public Object instantiateItem(View pager, int position) {
			View view = mInflater.inflate(R.layout.sheet_fx_page, null);
			int id = R.array.sheet_fx_number;
			// Positions 0 and 3 get numbers and 2 gets symbols; 1, 4 and any other position fall
			// through to default and get operators.
			switch(position) {
			case 0:
			case 3:
				id = R.array.sheet_fx_number;
				break;
			default:
				id = R.array.sheet_fx_operator;
				break;
			case 2:
				id = R.array.sheet_fx_symbol;
				break;
			}
			GridView gv = (GridView)view.findViewById(R.id.fx_container);
			
			// The last argument is the number of keys per row; the adapter stores it, but neither
			// getCount nor getView reads it.
			gv.setAdapter(new GridButtonArrayAdaptor(mContext, id,  10));

			((ViewPager) pager).addView(view, 0);
			return view;
		}

		@Override
		public void destroyItem(View pager, int position, Object view) {
			((ViewPager) pager).removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View pager, Object obj) {
			return pager == obj;
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}
	
	/**
	 * Maps a typed-array resource of key labels to grid cells, one cell per entry, each labelled
	 * with that entry's string.
	 */
	public class GridButtonArrayAdaptor extends BaseAdapter
	{
		protected Context mContext = null;
		protected int m_nItemCountInRow = 0;
		protected TypedArray m_ResIDArray;

		public GridButtonArrayAdaptor(Context context, int resId, int nCountInRow)
		{
			mContext = context;
			m_ResIDArray = mContext.getResources().obtainTypedArray(resId);
			m_nItemCountInRow = nCountInRow;
		}

		@Override
		public int getCount()
		{
			return m_ResIDArray.length();
		}

		@Override
		public Object getItem(int index)
		{
			return m_ResIDArray.getString(index);
		}

		@Override
		public long getItemId(int index)
		{
			return index;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parents)
		{
			// Reuses a recycled row view when the GridView passes one in and inflates a new one
			// only when none is given.
			LinearLayout mainLayout = (LinearLayout) convertView;
			if (mainLayout == null)
			{
				LayoutInflater inflater = LayoutInflater.from(mContext);
				mainLayout = (LinearLayout) inflater.inflate(R.layout.sheet_fx_key, parents, false);
			}

			TextView TextBtn = (TextView) mainLayout.findViewById(R.id.fx_btn);

			if (TextBtn != null)
			{
				TextBtn.setText(m_ResIDArray.getString(index));
			}

			// A new listener is attached each time a view is bound, so recycled views always send
			// their current label and not an earlier one.
			TextBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView TxtV = (TextView) v;
					String strFX = TxtV.getText().toString();
					strFX = strFX.toLowerCase();
					mActivity.inputFxChar(strFX);
				}
			});
			
			return mainLayout;
		}
		
	}
	
	public class CircularViewPagerHandler implements ViewPager.OnPageChangeListener {
	    private ViewPager mViewPager;
	    public CircularViewPagerHandler(final ViewPager viewPager){
	        mViewPager = viewPager;
	    }
	    @Override
	    public void onPageScrollStateChanged(final int state) {
	        // Once scrolling settles on an edge copy it jumps without animation to the matching
	        // inner page: with 5 pages, idle at 0 goes to 3 and idle at 4 goes to 1.
	        if (state == ViewPager.SCROLL_STATE_IDLE) {
	            int pageCount = this.mViewPager.getAdapter().getCount();
	            // Wrap around: the outer pages mirror the inner ones
	            if (this.mViewPager.getCurrentItem() == 0) {
	                this.mViewPager.setCurrentItem(pageCount - 2, false);
	            } else if (this.mViewPager.getCurrentItem() == pageCount - 1) {
	                this.mViewPager.setCurrentItem(1, false);
	            }
	        }
	    }
	    @Override
	    public void onPageScrolled(final int arg0, final float arg1, final int arg2) {           
	    }
	    @Override
	    public void onPageSelected(final int arg0) {
	    }           
	}
}
