package dev.dworks.libs.astickyheader.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for the astickyheader library's PinnedSectionListView (not served by Maven Central):
 * a ListView that keeps the section row of the first visible item drawn at its top.
 */
public class PinnedSectionListView extends ListView {

	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int position);
	}

	private View mPinnedView;
	private int mPinnedPosition = -1;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ListAdapter adapter = getAdapter();
		if (!(adapter instanceof PinnedSectionListAdapter) || getChildCount() == 0)
			return;
		int first = getFirstVisiblePosition();
		int section = -1;
		for (int i = Math.min(first, adapter.getCount() - 1); i >= 0; i--) {
			if (((PinnedSectionListAdapter) adapter).isItemViewTypePinned(i)) {
				section = i;
				break;
			}
		}
		// The section row itself at the very top needs no copy.
		if (section < 0 || (section == first && getChildAt(0).getTop() >= 0))
			return;
		if (section != mPinnedPosition) {
			mPinnedView = adapter.getView(section, mPinnedView, this);
			mPinnedPosition = section;
		}
		mPinnedView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mPinnedView.layout(0, 0, getWidth(), mPinnedView.getMeasuredHeight());
		mPinnedView.draw(canvas);
	}
}
