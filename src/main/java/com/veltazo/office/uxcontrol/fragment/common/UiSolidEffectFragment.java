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

import com.facebook.R;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.ribbon.unit.CommonControl;
import com.veltazo.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.veltazo.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;

/**
 * Bevel preset picker; grid position p maps to engine bevel type p + START_INDEX, and engine type
 * 0 is the "no solid effect" row.
 */
public class UiSolidEffectFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener {

	private CoCoreFunctionInterface mCoreInterface;
	private GridView m_oBevelGridView;
	private ListView m_oNoEffectListView;
	/**
	 * Grid position of the current preset, or -1 when the engine reports no bevel; the no-effect
	 * row shows its done icon only at -1.
	 */
	private int m_nCurrentPreset = 0;

	public static UiSolidEffectFragment newInstance(){
		return new UiSolidEffectFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.style.TextAppearance_AppCompat_Widget_TextView_SpinnerItem, container, false);
		m_oNoEffectListView = (ListView) view.findViewById(com.veltazo.office.reader.team.R.id.no_effect_listview);
		m_oNoEffectListView.setAdapter(new NoEffectListAdapter());
		m_oNoEffectListView.setOnItemClickListener(this);

		SolidEffectGridAdapter oGridAdapter = new SolidEffectGridAdapter(getActivity(), com.veltazo.office.reader.team.R.array.array_effect_solid_image);

		m_oBevelGridView = (GridView)view.findViewById(com.veltazo.office.reader.team.R.id.solid_effect_gridview);
		m_oBevelGridView.setAdapter(oGridAdapter);
		m_oBevelGridView.setOnItemClickListener(this);
		mCoreInterface = CoCoreFunctionInterface.getInstance();

		return view;
	}

	/**
	 * Single "no solid effect" row shown above the bevel preset grid.
	 */
	private class NoEffectListAdapter extends BaseAdapter{
		private final int mDrawableId = com.veltazo.office.reader.team.R.drawable.p7_rb_ico_effectnone;
		private final int mTextId= com.veltazo.office.reader.team.R.string.string_panel_effect_no_solid;

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = LayoutInflater.from(getActivity()).inflate(com.veltazo.office.reader.team.R.layout.ui_listview_common_item_layout, parent, false);
			}
			((ImageView)convertView.findViewById(com.talralin.library.R.id.image)).setBackgroundResource(mDrawableId);

			ImageView btn = (ImageView)convertView.findViewById(com.veltazo.office.reader.team.R.id.option);
			// The row's check icon is hidden unless no preset is selected, so it marks the
			// no-effect state.
			if(m_nCurrentPreset != -1)
				btn.setVisibility(View.GONE);
			else
				btn.setImageResource(com.veltazo.office.reader.team.R.drawable.p7_ed_btn_done);

			((TextView)convertView.findViewById(com.veltazo.office.reader.team.R.id.name)).setText(mTextId);
			return convertView;
		}
	}

	private class SolidEffectGridAdapter extends RadioGridImageArrayAdaptor{
		public SolidEffectGridAdapter(Activity activity, int arrayRes) {
			super(activity, arrayRes, 3);
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled views are reused as-is; only a null convertView is inflated.
			CheckableLinearLayout ll = (CheckableLinearLayout)convertView;
			if(convertView == null){
				ll = (CheckableLinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.checkable_image_grid_item, parent, false);
			}
			((ImageView)ll.findViewById(com.talralin.library.R.id.image)).setImageDrawable(CommonControl.getEnableStateDrawable(getActivity(), m_ResIDArray.getResourceId(position, 0)));
			setViewBackground(ll, CommonControl.getCommonCheckBackground());
			return ll;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
		if (parent == m_oBevelGridView) {
			m_nCurrentPreset = p;
			// Offset by START_INDEX so grid position 0 becomes engine bevel type 1, keeping 0 free
			// for "none".
			mCoreInterface.setShapeEffect3DFormat(110, m_nCurrentPreset + START_INDEX, true);
		} else if (parent == m_oNoEffectListView) {
			// Grid checks are cleared first so no bevel cell stays checked after choosing no
			// effect.
			setClearCheck();
			mCoreInterface.setShapeEffect3DFormat(110, 0, true);
		}
		UiNavigationController.getInstance().dismiss();
	}

	/**
	 * Offset between grid position and engine bevel type; refresh3DFormat subtracts it, so both
	 * directions must change together.
	 */
	final private int START_INDEX = 1;
	private void setClearCheck(){
		for(int i=0;i<m_oBevelGridView.getCount();++i) m_oBevelGridView.setItemChecked(i, false);
	}

	private void refresh3DFormat() {
		EV.SHAPE_3D_FORMAT f = mCoreInterface.getShapeEffect3DFormat();
		if (f == null)
			return;

		// Type 0 means no bevel and maps to -1; any other type t checks grid cell t - 1.
		if (f.nBevelTopType == 0)
			m_nCurrentPreset = -1;	//NoEffect
		else {
			m_nCurrentPreset = f.nBevelTopType - START_INDEX;
			m_oBevelGridView.setItemChecked(m_nCurrentPreset, true);
		}
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getResources().getString(com.veltazo.office.reader.team.R.string.string_panel_effect_solid);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so the checked cell follows the engine's current shape, not the
		// last click.
		refresh3DFormat();
	}

	@Override
	protected int getPopupFragmentWidthFromChild() {
		return -1;
	}
}
