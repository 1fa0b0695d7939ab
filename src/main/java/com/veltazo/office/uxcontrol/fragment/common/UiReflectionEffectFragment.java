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
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.ribbon.unit.CommonControl;
import com.veltazo.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.veltazo.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;

/**
 * NOTE : Shape Reflection Effect Fragment
 */
public class UiReflectionEffectFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, E.EV_SHAPE_REFLECTION_PRESET
{
	private ListView 				m_oNoEffectListView;
	private GridView 				m_oReflectionGridView;

	/**
	 * Holds the engine's preset type; 0 means no reflection and makes the no-effect row show its
	 * check mark.
	 */
	private int 					m_nCurrentPresetType = 0;

	private CoCoreFunctionInterface mCoreInterface;


	public static UiReflectionEffectFragment newInstance()
	{
		UiReflectionEffectFragment fragment = new UiReflectionEffectFragment();
		return fragment;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.style.TextAppearance_AppCompat_Widget_PopupMenu_Small, container, false);

		m_oNoEffectListView = (ListView) v.findViewById(com.veltazo.office.reader.team.R.id.no_effect_listview);
		m_oNoEffectListView.setAdapter(new NoEffectListAdapter());
		m_oNoEffectListView.setOnItemClickListener(this);

		m_oReflectionGridView = (GridView) v.findViewById(com.veltazo.office.reader.team.R.id.reflection_effect_gridview);
		ReflectionEffectGridAdapter arrReflect = new ReflectionEffectGridAdapter(getActivity(),com.veltazo.office.reader.team.R.array.array_effect_reflection);
		m_oReflectionGridView.setAdapter(arrReflect);
		m_oReflectionGridView.setOnItemClickListener(this);

		// Set here but first used in onStart. It is read again only on click, after the view
		// exists.
		mCoreInterface = CoCoreFunctionInterface.getInstance();

		return v;
	}

	/**
	 * Engine presets 0 and 1 have no grid cell; preset n lights grid cell n - 2. Preset 1 leaves
	 * the stored type unchanged.
	 */
	private void refreshReflection()
	{
		EV.SHAPE_REFLECTION sReflect = mCoreInterface.getShapeEffectReflection();
		if(sReflect == null)
			return;

		if(sReflect.nPreset >= 2) {
			m_oReflectionGridView.setItemChecked(sReflect.nPreset - 2, true);
			m_nCurrentPresetType = sReflect.nPreset;
		}
		else if(sReflect.nPreset == 0)
			m_nCurrentPresetType = 0;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if ( parent == m_oReflectionGridView )
		{
			// Grid positions map to engine reflection presets; 101 is the preset used for no reflection
			int selectItem = 101;
			// Positions 0 to 8 map to presets 113 to 120 and 121. Any other position falls through
			// to 101.
			switch (position)
			{
				case 0:
					selectItem = 113;
					break;
				case 1:
					selectItem = 114;
					break;
				case 2:
					selectItem = 115;
					break;
				case 3:
					selectItem = 116;
					break;
				case 4:
					selectItem = 117;
					break;
				case 5:
					selectItem = 118;
					break;
				case 6:
					selectItem = 119;
					break;
				case 7:
					selectItem = 120;
					break;
				case 8:
					selectItem = 121;
					break;
			}
			// The second and third arguments are the same as in the no-effect path.
			mCoreInterface.setShapeEffectReflection(selectItem, 0, true);
		}
		else if( parent == m_oNoEffectListView )
		{
			// Grid checks are cleared before the engine is told there is no reflection, so no
			// stale cell stays highlighted.
			setClearCheck();
			mCoreInterface.setShapeEffectReflection(101, 0, true);
		}
		UiNavigationController.getInstance().dismiss();
	}

	private void setClearCheck()
	{
		for(int i = 0 ; i < m_oReflectionGridView.getCount(); i++)
			m_oReflectionGridView.setItemChecked(i, false);
	}

	@Override
	public String getTitleString( Activity activity )
	{
		return activity.getResources().getString(com.veltazo.office.reader.team.R.string.string_panel_effect_reflect);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// The state is refreshed on each start so the grid matches the currently selected shape.
		refreshReflection();
	}

	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	private class NoEffectListAdapter extends BaseAdapter
	{
		private final int mDrawableId;
		private final int mTextId;

		public NoEffectListAdapter()
		{
			mDrawableId = com.veltazo.office.reader.team.R.drawable.p7_rb_ico_effectnone;
			mTextId = com.veltazo.office.reader.team.R.string.string_panel_effect_no_reflection;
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

			ImageView optionImage = (ImageView)convertView.findViewById(com.veltazo.office.reader.team.R.id.option);
			// Any nonzero preset hides the check mark.
			if(m_nCurrentPresetType != 0)  // 선밑띄우거나 체크 미표시.
			{
				optionImage.setVisibility(View.GONE);
			}
			else {  //체크 표시만 보이게.
				optionImage.setBackgroundResource(com.veltazo.office.reader.team.R.drawable.p7_ed_btn_done);
			}

			TextView text = (TextView) convertView.findViewById(com.veltazo.office.reader.team.R.id.name);
			text.setText(mTextId);

			return convertView;
		}
	}

	private  class  ReflectionEffectGridAdapter  extends RadioGridImageArrayAdaptor
	{
		public ReflectionEffectGridAdapter(Activity activity, int nArrstyleId)
		{
			// The third argument differs from the pen style grid's 0. Its meaning lives in the
			// base adaptor.
			super(activity, nArrstyleId, 3);
		}

		@Override
		public View getView( int position, View convertView, ViewGroup parent )
		{
			CheckableLinearLayout view = (CheckableLinearLayout) convertView;
			if (view == null)
				view = (CheckableLinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.checkable_image_grid_item, parent, false);

			ImageView icon = (ImageView) view.findViewById(com.talralin.library.R.id.image);
			icon.setImageDrawable(CommonControl.getEnableStateDrawable(getActivity(), m_ResIDArray.getResourceId(position, 0)));

			UiReflectionEffectFragment.this.setViewBackground(view, CommonControl.getCommonCheckBackground());
			return view;
		}
	}
}
