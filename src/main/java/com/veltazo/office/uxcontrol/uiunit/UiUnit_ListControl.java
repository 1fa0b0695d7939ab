package com.veltazo.office.uxcontrol.uiunit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * List unit: a ListView of text items, one row layout each; the event set with setEvent sends its
 * command, with the item's position, to the registered listener.
 */
public class UiUnit_ListControl extends UiUnitView
{
	public static class Item
	{
		private final String mText;

		public Item(String text)
		{
			mText = text;
		}

		@Override
		public String toString()
		{
			return mText;
		}
	}

	private final ListView mListView;
	private UiUnitView.OnCommandListener mCommandListener = null;
	private UiEnum.EUnitCommand mSelectCommand = null;

	/** @param nLayoutId the row layout, a TextView */
	public UiUnit_ListControl(Context context, int nLayoutId, List<Item> items)
	{
		mListView = new ListView(context);
		mListView.setAdapter(new ArrayAdapter<Item>(context, nLayoutId, items));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (mSelectCommand != null && mCommandListener != null)
					mCommandListener.onCommand(UiUnit_ListControl.this, mSelectCommand, position);
			}
		});
	}

	public ListView getNativeView()
	{
		return mListView;
	}

	public void setEvent(UiEnum.EUnitEvent eEvent, UiEnum.EUnitCommand eCommand)
	{
		if (eEvent == UiEnum.EUnitEvent.eUE_ItemSelected)
			mSelectCommand = eCommand;
	}

	public void registerCommandListener(UiUnitView.OnCommandListener listener)
	{
		mCommandListener = listener;
	}

	public void setWidth(int nWidth)
	{
		mListView.setLayoutParams(new ViewGroup.LayoutParams(nWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setDividerHeight(int nHeight)
	{
		mListView.setDividerHeight(nHeight);
	}
}
