package com.veltazo.office.uxcontrol.uicontrol.sheet;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.reader.team.R;

/**
 * The sheet tab bar under the document: one tab per sheet of the workbook, the current one
 * marked; a tap on a tab makes that sheet current in the engine.
 */
public class UiSheetBar implements UiSheetBarInterface
{
	private final Activity mActivity;
	private final CoCoreFunctionInterface m_oCoreInterface = CoCoreFunctionInterface.getInstance();
	/**
	 * Bound to the looper of the thread that constructs the bar, which must have one.
	 */
	private final Handler mHandler = new Handler();
	private HorizontalScrollView mScrollView;
	private LinearLayout mHolder;
	private int mSelectedIndex = 0;
	private boolean mShowPanel = true;

	public UiSheetBar(Activity activity)
	{
		mActivity = activity;
	}

	@Override
	public void createView()
	{
		// Must run before any other method here; they all use these two views.
		mScrollView = (HorizontalScrollView) mActivity.findViewById(R.id.frame_sheetbar_scroll);
		mHolder = (LinearLayout) mActivity.findViewById(R.id.holder_layout_sheetbar);
	}

	@Override
	public View getNativeView()
	{
		return mScrollView;
	}

	/** Reads the sheets from the engine and makes a tab for each. */
	@Override
	public void constructSheetbar()
	{
		// Old tabs go first, so a rebuild does not double them.
		mHolder.removeAllViews();
		for (int i = 0; i < m_oCoreInterface.getSheetCount(); i++)
			addSheet(i);
		// Selected after every tab exists, so the current index has a tab to mark.
		setSelectedSheet(m_oCoreInterface.getCurrentSheetIndex());
	}

	@Override
	public void addSheet(final int nIndex)
	{
		TextView tab = new TextView(mActivity);
		// nIndex must be a valid index into the engine's sheet names.
		tab.setText(m_oCoreInterface.getSheetNameList()[nIndex]);
		tab.setPadding(24, 0, 24, 0);
		tab.setGravity(Gravity.CENTER);
		tab.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The engine switches first, then the bar marks the tab.
				m_oCoreInterface.setCurrentSheet(nIndex);
				setSelectedSheet(nIndex);
			}
		});
		// Inserted at nIndex, so nIndex must be at most the current tab count.
		mHolder.addView(tab, nIndex, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setSelectedSheet(int nIndex)
	{
		// Kept even when no tab has this index; moveSheetbarScroll then scrolls nothing.
		mSelectedIndex = nIndex;
		for (int i = 0; i < mHolder.getChildCount(); i++)
		{
			mHolder.getChildAt(i).setSelected(i == nIndex);
			mHolder.getChildAt(i).setBackgroundResource(i == nIndex ? R.color.sheet_tab_selected : R.color.sheet_tab_normal);
		}
		moveSheetbarScroll(0);
	}

	@Override
	public int getSelectedIndex()
	{
		return mSelectedIndex;
	}

	@Override
	public int getSheetItemCount()
	{
		return mHolder.getChildCount();
	}

	@Override
	public String getSheetItemString(int nIndex)
	{
		return ((TextView) mHolder.getChildAt(nIndex)).getText().toString();
	}

	@Override
	public void show(boolean show)
	{
		// Shows only when both the caller and setShowPanel allow it.
		mScrollView.setVisibility(show && mShowPanel ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean isShow()
	{
		return mScrollView.getVisibility() == View.VISIBLE;
	}

	@Override
	public void showAnimation(boolean show)
	{
		show(show);
	}

	@Override
	public void setShowPanel(boolean enable)
	{
		mShowPanel = enable;
		// Enabling the panel also shows the bar at once.
		show(enable);
	}

	/** The bar stays under the document whether the ribbon shows or not. */
	@Override
	public void showRibbon(boolean isRibbon)
	{
	}

	/** The tabs have no popup buttons. */
	@Override
	public void dissmissPopupButton()
	{
	}

	/** The bar holds no cell state of its own. */
	@Override
	public void initializeSheetCellInfo()
	{
	}

	/** A bar wider than the screen scrolls; the selected tab is scrolled into view. */
	@Override
	public void checkSheetItemsScreenOver()
	{
		// The direction argument is not used; the scroll always targets the selected tab.
		moveSheetbarScroll(0);
	}

	@Override
	public void moveSheetbarScroll(int nLastSlideDirection)
	{
		final View tab = mHolder.getChildAt(mSelectedIndex);
		if (tab != null)
			mScrollView.post(new Runnable()
			{
				@Override
				public void run()
				{
					// Brings the tab's left edge to the bar's left, as far as the bar can scroll.
					mScrollView.smoothScrollTo(tab.getLeft(), 0);
				}
			});
	}

	@Override
	public Handler getHandler()
	{
		return mHandler;
	}

	/** Sheet names are the document's, so a new locale changes nothing. */
	@Override
	public void onLocale()
	{
	}

	@Override
	public void onChangeOrientation(int nOrientation)
	{
		checkSheetItemsScreenOver();
	}
}
