/*
 * Dialog that lets the user toggle header/footer options: a different first page, different
 * odd/even pages, and linking the header or the footer to the previous section. newInstance packs
 * the engine's current option object and a header-or-footer flag into the arguments. onCreate
 * turns these, together with the current page's section info, into a list of checkable items. Row
 * clicks flip only the local checked state. Nothing reaches the engine until onDismiss collects
 * every item and sends all four flags in one setHeaderFooterOption call.
 */
package com.veltazo.office.uxcontrol.uicontrol.word;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.veltazo.office.reader.team.R;

import java.util.ArrayList;

public class UiHeaderFooterMenuFragment extends DialogFragment implements AdapterView.OnItemClickListener
{
	public static final String TAG = "UiHeaderFooterMenuFragment";

	private HeaderFooterListAdaptor		mAdapter;
	private ListView					mLvHeaderFooter;
	/**
	 * Single list shared by this fragment and the adapter, holding three items: two page options
	 * and one link option.
	 */
	private ArrayList<HeaderFooterItem> mHeaderFooterItems;
	
	private EV.HEADER_FOOTER_OPTION		mHeaderFooterOption;
	private boolean						mIsHeader;
	
	/**
	 * The title resource id also serves as the item's key: onDismiss uses it to tell which option
	 * each item holds.
	 */
	public class HeaderFooterItem
	{
		public int mTitleId;
		public boolean mIsChecked;
		/**
		 * Defaults to true; only the link-to-previous item can be disabled, in onCreate.
		 */
		public boolean mIsEnabled = true;
	}
	
	private class HeaderFooterListAdaptor extends ArrayAdapter<HeaderFooterItem>
	{
		public HeaderFooterListAdaptor(Context context, int resource)
		{
			// ArrayAdapter keeps the list it is given, so toggles made in onItemClick appear after
			// notifyDataSetChanged.
			super(context, resource, mHeaderFooterItems);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = convertView;
			if(view == null)
				view = LayoutInflater.from(getContext()).inflate(R.layout.header_footer_menu_item, parent, false);
			// The position is stored as a tag because convertView may be recycled; the click
			// listener reads the row's current index instead of a captured one.
			view.setTag(position);
			view.setOnClickListener(new View.OnClickListener() 
			{	
				@Override
				public void onClick(View view)
				{
					int nPos = (Integer) view.getTag();	
					// Row clicks are sent to onItemClick with a null parent and the view id as id;
					// onItemClick uses only the position.
					UiHeaderFooterMenuFragment.this.onItemClick(null, view, nPos, view.getId());
				}
			});
			final HeaderFooterItem item = getItem(position);
			view.setEnabled(item.mIsEnabled);
			TextView textTitle = (TextView)view.findViewById(com.ge.firebase.R.id.title);
			textTitle.setText(getString(item.mTitleId));
			CheckBox check = (CheckBox)view.findViewById(R.id.check);
			check.setChecked(item.mIsChecked);
			check.setEnabled(item.mIsEnabled);
			return view;
		}
	};
	
	public static UiHeaderFooterMenuFragment newInstance(EV.HEADER_FOOTER_OPTION option, boolean isHeader)
	{
		UiHeaderFooterMenuFragment fragment = new UiHeaderFooterMenuFragment();
		Bundle args = new Bundle();
		// The cast requires the option object to implement Parcelable; otherwise a
		// ClassCastException is thrown here.
		args.putParcelable("option", (Parcelable) option);
		args.putBoolean("isHeader", isHeader);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setCancelable(true);
		// STYLE_NO_FRAME with theme 0 keeps the default theme for that style.
		setStyle(DialogFragment.STYLE_NO_FRAME, 0);

		Bundle args = getArguments();
		// The reads of mHeaderFooterOption below depend on the arguments set by newInstance.
		if(args != null)
		{
			mHeaderFooterOption = (EV.HEADER_FOOTER_OPTION) args.getParcelable("option");
			mIsHeader = args.getBoolean("isHeader");
		}
		mHeaderFooterItems = new ArrayList<HeaderFooterItem>();
		
		final HeaderFooterItem diffFirstPage = new HeaderFooterItem();
		diffFirstPage.mTitleId = R.string.string_word_headerfooter_menu_diff_first_page;
		diffFirstPage.mIsChecked = mHeaderFooterOption.bOptionDifferentFirstPage;
		mHeaderFooterItems.add(diffFirstPage);
		
		final HeaderFooterItem diffOddEvenPage = new HeaderFooterItem();
		diffOddEvenPage.mTitleId = R.string.string_word_headerfooter_menu_diff_odd_even_page;
		diffOddEvenPage.mIsChecked = mHeaderFooterOption.bOptionDifferentOddEvenPage;
		mHeaderFooterItems.add(diffOddEvenPage);
		
		// Looks up the section that contains the current page.
		EV.SECTION_INFO sectionInfo = CoCoreFunctionInterface.getInstance().getSectionInfo(
				CoCoreFunctionInterface.getInstance().getCurrentPageNumber());
		
		// True only when the document has several sections and the current one is not the first:
		// section 1 of 3 gives false, which disables the link item, while section 2 of 3 gives
		// true.
		final boolean bMultiSection = (sectionInfo.nTotalSectionNum > 1 && sectionInfo.nSectionNum > 1);
		// Only one link item is added, for the header or for the footer, so the list always has
		// three rows.
		if(mIsHeader)
		{
			final HeaderFooterItem linkToPrevHeader = new HeaderFooterItem();
			linkToPrevHeader.mTitleId = R.string.string_word_headerfooter_menu_link_to_prev_header;
			linkToPrevHeader.mIsChecked = mHeaderFooterOption.bHeaderLinkedToPreviousSection;
			linkToPrevHeader.mIsEnabled = bMultiSection;
			mHeaderFooterItems.add(linkToPrevHeader);
		}
		else
		{
			final HeaderFooterItem linkToPrevHeader = new HeaderFooterItem();
			linkToPrevHeader.mTitleId = R.string.string_word_headerfooter_menu_link_to_prev_footer;
			linkToPrevHeader.mIsChecked = mHeaderFooterOption.bFooterLinkedToPreviousSection;
			linkToPrevHeader.mIsEnabled = bMultiSection;
			mHeaderFooterItems.add(linkToPrevHeader);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.header_footer_menu, container, false);

		mAdapter = new HeaderFooterListAdaptor(getActivity(), R.layout.header_footer_menu_item);
		
		mLvHeaderFooter = (ListView)rootView.findViewById(R.id.list);
        mLvHeaderFooter.setAdapter(mAdapter);
        mLvHeaderFooter.setOnItemClickListener(this);

		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Positioning is done here, when the dialog and its window are available.
		onCalculatePosition();
	}
	
	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		HeaderFooterItem item = mHeaderFooterItems.get(position);
		// Disabled rows ignore clicks, so their checked state stays as the engine reported it.
		if(!item.mIsEnabled)
			return;
		
		item.mIsChecked = !item.mIsChecked;
		mHeaderFooterItems.set(position, item);
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// The link flag for the side not shown in the list has no item, so it stays false and is
		// sent as false.
		boolean bDiffFirstPage = false, bDiffOddEvenPage = false, bHeaderLinkToPrev = false, bFooterLinkToPrev = false;
		for(HeaderFooterItem item : mHeaderFooterItems) {
			if(item.mTitleId == R.string.string_word_headerfooter_menu_diff_first_page) {
				bDiffFirstPage = item.mIsChecked;
			}
			else if(item.mTitleId == R.string.string_word_headerfooter_menu_diff_odd_even_page) {
				bDiffOddEvenPage = item.mIsChecked;
			}
			else if(item.mTitleId == R.string.string_word_headerfooter_menu_link_to_prev_header) {
				bHeaderLinkToPrev = item.mIsChecked;
			}
			else if(item.mTitleId == R.string.string_word_headerfooter_menu_link_to_prev_footer) {
				bFooterLinkToPrev = item.mIsChecked;
			}
		}
		// The argument order is header link, footer link, first page, odd/even, which differs from
		// the order of the list.
		CoCoreFunctionInterface.getInstance().setHeaderFooterOption(
				bHeaderLinkToPrev, bFooterLinkToPrev, bDiffFirstPage, bDiffOddEvenPage);
		super.onDismiss(dialog);
	}
	
	public void onCalculatePosition()
	{
		// Width comes from a fixed dimension, and the height wraps the list.
		getDialog().getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.search_option_menu_width), WindowManager.LayoutParams.WRAP_CONTENT);
		if(getShowsDialog())
		{
			Dialog dialog = getDialog();
			dialog.setCanceledOnTouchOutside(true);
			dialog.getWindow().setGravity(Gravity.TOP|Gravity.RIGHT);
			WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
			// Offsets the top-right dialog downward by the action bar height, so the activity must
			// be an AppCompatActivity with a support action bar.
			// the editors show no action bar: the menu then sits at the top
			ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
			wl.y = actionBar == null ? 0 : actionBar.getHeight();
		}
	}
}
