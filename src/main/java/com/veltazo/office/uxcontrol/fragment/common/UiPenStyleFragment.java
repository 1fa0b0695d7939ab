package com.veltazo.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.ribbon.unit.CommonControl;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.veltazo.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uicontrol.common.UiTableInfo;

/**
 * Pen style picker for table borders: a one-row "no outline" list above a grid of line styles.
 * Picking either applies it through UiTableInfo and pops this page off the navigation stack.
 */
public class UiPenStyleFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener
{
	private ListView m_oNoStyleListView;
	private GridView mPenStyleGridView;
    private int m_nSelectIndex = -1;

	public static UiPenStyleFragment newInstance()
	{
		UiPenStyleFragment fragment = new UiPenStyleFragment();
		return fragment;
	}

	/**
	 * Doc type 3 gets the slide style array; 1, 6 and any other type fall back to the general pen
	 * style array.
	 */
	protected int getDrawableArrayId()
	{
		int docType = CoCoreFunctionInterface.getInstance().getCurrentDocType();

		switch( docType )
		{
			case 3:
				return R.array.style_table_slide_penstyle;

			case 1:
			case 6:
			default:
				return R.array.style_table_penstyle;
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(com.facebook.R.style.TextAppearance_Compat_Notification_Line2, container, false);

		m_oNoStyleListView = (ListView) v.findViewById(R.id.no_effect_listview);
		m_oNoStyleListView.setAdapter(new NoEffectListAdapter());
		m_oNoStyleListView.setOnItemClickListener(this);

		mPenStyleGridView = (GridView) v.findViewById(R.id.option_gridview);
		PenStyleArrayAdaptor darrstyle = new PenStyleArrayAdaptor(getActivity(), getDrawableArrayId());
		mPenStyleGridView.setAdapter(darrstyle);
		mPenStyleGridView.setOnItemClickListener(this);
        // The preselected index is read per doc type. Any type other than 1, 3 or 6 keeps -1, so
        // nothing in the grid is checked.
        int docType = CoCoreFunctionInterface.getInstance().getCurrentDocType();

        switch( docType )
        {
            case 1:
            {
                m_nSelectIndex = UiTableInfo.getInstance().getTableLineStyleIndex(1);
            }
            break;

            case 3:
            {
                m_nSelectIndex = UiTableInfo.getInstance().getTableLineStyleIndex(3);
            }
            break;

            case 6:
            {
                m_nSelectIndex = UiTableInfo.getInstance().getTableLineStyleIndex(6);
            }
            break;
        }
        // With m_nSelectIndex still -1 this checks no grid item. The no-style row reads the same
        // field to decide whether to show its check mark.
        mPenStyleGridView.setItemChecked(m_nSelectIndex, true);

		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Grid positions are passed straight through as line style indexes, so the order of the
		// drawable array must match the engine's style order.
		if ( parent == mPenStyleGridView )
		{
            int docType = CoCoreFunctionInterface.getInstance().getCurrentDocType();

            switch( docType )
            {
                case 1:
                {
                    UiTableInfo.getInstance().setWordLineStyle(position);
                }
                break;

                case 3:
                {
                    UiTableInfo.getInstance().setSlideLineStyle(position);
                }
                break;

                case 6:
                {
                    UiTableInfo.getInstance().setHwpLineStyle(position);
                }
                break;
            }
            mPenStyleGridView.setItemChecked(position, true);
		}
		else if( parent == m_oNoStyleListView )
		{
			UiTableInfo.getInstance().setBorderStyleNone();
		}

		// Both lists pop back after a click, so the checked state set above matters only if this
		// page is shown again.
		UiNavigationController.getInstance().popBackStack();
	}

	@Override
	public String getTitleString( Activity activity )
	{
		return activity.getResources().getString(R.string.common_pen_style);
	}

	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	/**
	 * Grid adapter that draws each style icon from the resource array in its enabled-state form,
	 * on the common check background.
	 */
	public class  PenStyleArrayAdaptor extends RadioGridImageArrayAdaptor
	{
		private Activity mActivity;

		public PenStyleArrayAdaptor(Activity activity, int nArrstyleId)
		{
			super(activity, nArrstyleId, 0);
			mActivity = activity;
		}

		@Override
		public View getView( int position, View convertView, ViewGroup parent )
		{
			CheckableLinearLayout view = (CheckableLinearLayout) convertView;
			if (view == null)
			{
				view = (CheckableLinearLayout) LayoutInflater.from(mContext).inflate(R.layout.checkable_image_grid_item, parent, false);
			}
			ImageView icon = (ImageView)view.findViewById(com.talralin.library.R.id.image);
			icon.setImageDrawable(CommonControl.getEnableStateDrawable(mActivity, m_ResIDArray.getResourceId(position, 0)));
			UiPenStyleFragment.this.setViewBackground(view, CommonControl.getCommonCheckBackground());

			return view;
		}

		@Override
		public int getCount()
		{
			return super.getCount();
		}

		@Override
		public long getItemId(int position)
		{
			// Every item reports id 0; the click handling uses only the position.
			return 0;
		}

	}

	/**
	 * Single-row list for "no outline". Its check mark shows only when no grid style was
	 * preselected.
	 */
	private class NoEffectListAdapter extends BaseAdapter
	{
		private final int mDrawableId;
		private final int mTextId;

		public NoEffectListAdapter()
		{
			mDrawableId = R.drawable.p7_rb_ico_colornone;
			mTextId = R.string.string_object_no_outline;
		}

		@Override
		public int getCount()
		{
			return 1;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
				convertView = LayoutInflater.from(getActivity()).inflate(com.veltazo.office.reader.team.R.layout.ui_listview_common_item_layout, parent, false);

			ImageView image = (ImageView) convertView.findViewById(com.talralin.library.R.id.image);
			image.setBackgroundResource(mDrawableId);

			ImageView optionImage = (ImageView) convertView.findViewById(R.id.option);
            // A valid style index hides the check mark; with -1 the done icon is shown.
            if ( m_nSelectIndex != -1)  // 선밑띄우거나 체크 미표시.
            {
                optionImage.setVisibility(View.GONE);
            }
            else {  //체크 표시만 보이게.
                optionImage.setImageResource(R.drawable.p7_ed_btn_done);
            }

			TextView text = (TextView) convertView.findViewById(R.id.name);
			text.setText(mTextId);
			return convertView;
		}
	}
}
