/*
 * Shows a colour-choice panel: a list whose rows are subclass-supplied items above and below one
 * embedded colour grid, with the choice forwarded to the abstract colour hooks. onCreateView asks
 * the subclass to fill both item lists before the adapter is attached, so getCount and getView
 * treat their sizes as fixed. The adapter maps list position to the upper list, then the single
 * palette row at index upperListViewItems.size(), then the bottom list, and onItemClick uses the
 * same mapping. Ribbon colour-bar views handed in through sendData are repainted whenever a colour
 * is picked and whenever the ribbon queries isEnable. Refreshes after colour-picker or
 * thickness/dash screens are deferred through needUpdatePaletteView and applied by
 * updatePaletteView.
 */
package com.veltazo.office.uxcontrol.fragment.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonDataAccessExtension;
import com.privenex.akaribbon.util.Utils;
import com.privenex.common.UDM;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;
import com.veltazo.office.uxcontrol.uicontrol.UiColorPickerDialogFragment;
import com.veltazo.office.uxcontrol.uicontrol.common.ColorPickerListener;
import com.veltazo.office.uxcontrol.uicontrol.common.UiColorPaletteView;

import java.util.ArrayList;

public abstract class UiColorPaletteFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, RibbonDataAccessExtension ,UiColorPaletteView.OnColorChangedListener{

    /**
     * Shared engine-facing instance, obtained once when the fragment object is constructed.
     */
    protected CoCoreFunctionInterface mCoreInterface = CoCoreFunctionInterface.getInstance();

    /**
     * Filled by setUpperListViewItems in onCreateView; these rows occupy positions 0 to size-1,
     * before the palette row.
     */
    protected ArrayList<ColorPaletteListItem> upperListViewItems;
    /**
     * Filled by setBottomListViewItems; these rows sit after the palette row, so list position p
     * maps to index p - upperListViewItems.size() - 1.
     */
    protected ArrayList<ColorPaletteListItem> bottomListViewItems;
    /**
     * Created lazily by sendData and null until the first View arrives, which is why every loop
     * over it checks for null first.
     */
    protected ArrayList<View> ribbonColorBarList;
    /**
     * Recreated each time the adapter builds the palette row, so it holds the most recently built
     * instance; null until the list first renders that row.
     */
    protected UiColorPaletteView colorPaletteView;
    protected ListView colorPaletteListView;

    /**
     * Captured in onCreateView and used by the adapter for inflation, resources and building the
     * palette view, so the adapter depends on onCreateView having run while attached to an
     * activity.
     */
    private FragmentActivity  mFragmentActivity;

    /**
     * Set whenever a colour or line setting changes while another screen or dialog is shown;
     * updatePaletteView only refreshes the list while this is true and then clears it.
     */
    private boolean      needUpdatePaletteView = false;

    public abstract UDM.preferenceColor getPreferenceColor();
    protected abstract int getColorFromEngine();
    protected abstract void onColorChanged(UiColorPaletteView colorPaletteView, int colorValue, int alpha);
    protected abstract void setUpperListViewItems(ArrayList<ColorPaletteListItem> List);
    protected abstract void setBottomListViewItems(ArrayList<ColorPaletteListItem> List);

    protected int getOpacityFromEngine() { return 0; };

    protected boolean isCheckedTransparentColor() { return true; };
    /**
     * Sentinel compared against getColorFromEngine to decide the transparent row's check mark and
     * whether the grid is seeded with the engine colour.
     */
    protected int getTransparentColorValue() { return 313249263; };
    protected boolean isCurrentColorAutoColor() { return false; };
    /**
     * Column count handed to the palette view each time its row is built.
     */
    protected int setNumColumns() { return 8; };
    protected void onUpperListViewItemSelected(View v, int position) {};
    protected void onBottomListViewItemSelected(View v, int position) {};

    public boolean doNotUseOpacityInColorPicker() { return false; };

    @Override
    public boolean isEnable(RibbonCommandEvent event)
    {
        // Keeps every ribbon colour bar in step with the engine colour each time the ribbon asks
        // for enable state; with no bars registered the engine is not queried here.
        if(ribbonColorBarList != null && ribbonColorBarList.size() > 0)
        {
            int color = getColorFromEngine();
            for(View v : ribbonColorBarList)
            {
                v.setBackgroundColor(color);
            }
        }

        return super.isEnable(event);
    }

    @Override
    public boolean doNotAddScrollView() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Fresh lists on every view creation, so items added by an earlier creation do not pile up
        // when the subclass fills them again below.
        upperListViewItems = new ArrayList<ColorPaletteListItem>();
        bottomListViewItems = new ArrayList<ColorPaletteListItem>();

        if (getActivity() != null) {
            mFragmentActivity = getActivity();
        }

        // Must run before the adapter is set: the adapter reads both list sizes for getCount and
        // position mapping.
        setUpperListViewItems(upperListViewItems);
        setBottomListViewItems(bottomListViewItems);

        View view = inflater.inflate(com.veltazo.office.reader.team.R.layout.ui_color_palette_sub_layout, container, false);

        colorPaletteListView = (ListView) view.findViewById(com.veltazo.office.reader.team.R.id.color_palette_listview);
        colorPaletteListView.setAdapter(new ColorPaletteAdapter(this));
        colorPaletteListView.setOnItemClickListener(this);


        return view;
    }

    /**
     * Immutable row description; targetFragment, when non-null, is the screen pushed on tap and
     * makes the row show an arrow.
     */
    public class ColorPaletteListItem {
        public final int stringId;
        public final int imageId;
        public final UiCommonBaseFragment targetFragment;
        public final ColorPaletteListItemType type;

        public ColorPaletteListItem(int stringId, int imageId, UiCommonBaseFragment targetFragment) {
            this(stringId, imageId, targetFragment, ColorPaletteListItemType.NomalItem);
        }

        public ColorPaletteListItem(int stringId, int imageId, UiCommonBaseFragment targetFragment, ColorPaletteListItemType type) {
            this.stringId = stringId;
            this.imageId = imageId;
            this.targetFragment = targetFragment;
            this.type = type;
        }
    }

    protected class ColorPaletteAdapter extends BaseAdapter {

        protected UiColorPaletteFragment colorPaletteFragment;

        public ColorPaletteAdapter(UiColorPaletteFragment colorPaletteFragment) {
            this.colorPaletteFragment = colorPaletteFragment;
        }

        @Override
        public int getCount() {
            // One extra row for the palette. For example, 2 upper and 3 bottom items give 6 rows:
            // 0-1 upper, 2 palette, 3-5 bottom.
            return upperListViewItems.size() + bottomListViewItems.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            if(position < upperListViewItems.size()){
                return upperListViewItems.get(position);
            }else if(position == upperListViewItems.size()) {
                // The palette row has no item object.
                return null;
            }else
                return bottomListViewItems.get(position - upperListViewItems.size() - 1);
        }

        @Override
        public long getItemId(int position) {
            // All rows report the same id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;
            // A recycled view tagged "palette" has had its children replaced by the grid, so it
            // cannot serve as a normal item and a fresh item layout is inflated instead; views
            // tagged "item" are reused.
            if (view == null || ((String) view.getTag()).equalsIgnoreCase("palette")) {
                LayoutInflater layoutInflater = (LayoutInflater) mFragmentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                view = layoutInflater.inflate(com.veltazo.office.reader.team.R.layout.ui_listview_common_item_layout, parent, false);
                view.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.setTag("item");
                view.setPadding(0, 0, 0, 0);
            }

            // The palette row reuses the item layout as a container: its children are cleared and
            // a new UiColorPaletteView is added, and the "palette" tag marks it so it is not
            // recycled as a normal row.
            if (position == upperListViewItems.size()) {
                LinearLayout linearLayout = (LinearLayout) view;
                linearLayout.removeAllViews();
                view.setTag("palette");
                // 16dp horizontal padding with half that vertically, for example 32px and 16px at
                // a 2x density.
                int offset = Utils.dipToPixel(view.getContext(), 16);
                view.setPadding(offset, offset / 2, offset, offset / 2);
                colorPaletteView = new UiColorPaletteView(mFragmentActivity);
                // Taps on the grid reach this fragment's OnColorChanged.
                colorPaletteView.setOnColorChangedListener(colorPaletteFragment);

                // The second argument is false only for the slide-animation preference set and
                // true for every other preference set.
                if (colorPaletteFragment.getPreferenceColor() == UDM.preferenceColor.SLIDE_ANIMATION_COLORS) {
                    colorPaletteView.setPreferenceColors(colorPaletteFragment.getPreferenceColor(), false);
                }
                else
                {
                    colorPaletteView.setPreferenceColors(colorPaletteFragment.getPreferenceColor(), true);
                }
                colorPaletteView.setColorColumnCount(setNumColumns());
                linearLayout.addView(colorPaletteView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // Makes the row itself non-clickable so only the grid handles touches.
                view.setClickable(false);

				// The grid is seeded with the engine colour unless the engine reports the
				// transparent sentinel while auto colour is current, in which case no grid colour
				// is set.
				if (! (getColorFromEngine() == getTransparentColorValue() && isCurrentColorAutoColor()))
				{
					colorPaletteView.setColorWithoutCallBack(getColorFromEngine());
				}

                // When no upper items exist the palette is the first row and gets extra top
                // padding in place of the item top spacer.
                if (position == 0) {
                    colorPaletteView.setPadding(0, view.getContext().getResources().getDimensionPixelOffset(com.veltazo.office.reader.team.R.dimen.framgent_list_item_up_down_padding), 0, 0);
                }
            } else {

                // The icon area may have been hidden by another user of this shared layout, so it
                // is made visible on every bind.
                RelativeLayout iconLayout = (RelativeLayout)view.findViewWithTag("icon_layout");
                if(iconLayout != null)
                {
                    iconLayout.setVisibility(View.VISIBLE);
                }

                TextView textView = (TextView) view.findViewWithTag("name");
                ImageView imageView = (ImageView) view.findViewWithTag("image");
                ImageView optionView = (ImageView) view.findViewWithTag("option");

                View top_padding = view.findViewById(com.veltazo.office.reader.team.R.id.top_padding);
                View bottom_padding = view.findViewById(com.veltazo.office.reader.team.R.id.bottom_padding);

                ColorPaletteListItem listItem = null;

                // Same position mapping as getItem; listItem stays null only at the palette index,
                // which the outer branch already excludes.
                if(position < upperListViewItems.size()){
                    listItem = upperListViewItems.get(position);
                }else if(position == upperListViewItems.size()) {
                    listItem = null;
                }else
                    listItem = bottomListViewItems.get(position - upperListViewItems.size() - 1);

                if (listItem != null) {
                    textView.setText(mFragmentActivity.getResources().getText(listItem.stringId));

                    // Auto-colour rows overlay a check mark on the auto icon when the current
                    // colour is auto; other rows use their own image.
                    if (listItem.type == ColorPaletteListItemType.AutoColor) {
                        if (isCurrentColorAutoColor() == true) {
                            Resources r = view.getContext().getResources();
                            Drawable[] layers = new Drawable[2];
                            layers[0] = r.getDrawable(com.veltazo.office.reader.team.R.drawable.color_palette_auto_color);
                            layers[1] = r.getDrawable(com.veltazo.office.reader.team.R.drawable.p7_pop_ico_colorcheck);
                            imageView.setImageDrawable(new LayerDrawable(layers));
                        } else {
                            imageView.setImageResource(com.veltazo.office.reader.team.R.drawable.color_palette_auto_color);
                        }
                    } else {
                        imageView.setImageResource(listItem.imageId);
                    }

                    // Rows that open another screen or the colour picker show an arrow; the
                    // transparent row shows a done mark only when the engine colour equals the
                    // sentinel and the subclass allows the check; otherwise the option icon is
                    // hidden.
                    if (listItem.targetFragment != null || listItem.type == ColorPaletteListItemType.MoreColor) {
                        optionView.setVisibility(View.VISIBLE);
                        optionView.setImageResource(com.veltazo.office.reader.team.R.drawable.p7_pop_ico_listarrow);
                    } else if (listItem.type == ColorPaletteListItemType.TransparentColor
                            && getColorFromEngine() == getTransparentColorValue()
                            && isCheckedTransparentColor()) {
                        optionView.setVisibility(View.VISIBLE);
                        optionView.setImageResource(com.veltazo.office.reader.team.R.drawable.p7_ed_btn_done);
                    } else {
                        optionView.setVisibility(View.GONE);
                    }

                    View upperDividerView = view.findViewById(com.veltazo.office.reader.team.R.id.upperDivider);
                    // A divider is shown above an auto-colour row unless it is first in the upper
                    // list, and above the first bottom row; indexOf is -1 for items not in a list,
                    // so upper items never match the bottom test.
                    if(listItem.type == ColorPaletteListItemType.AutoColor &&
                            upperListViewItems.indexOf(listItem) != 0)
                        upperDividerView.setVisibility(View.VISIBLE);
                    else if (bottomListViewItems.indexOf(listItem) == 0) {
                        upperDividerView.setVisibility(View.VISIBLE);
                    } else {
                        upperDividerView.setVisibility(View.GONE);
                    }

                    // Only the very first list row gets the top spacer.
                    if(position == 0){
                        top_padding.setVisibility(View.VISIBLE);
                    } else {
                        top_padding.setVisibility(View.GONE);
                    }
                    // True only for the last row: with 2 upper and 3 bottom items, position 5
                    // gives 5 - 2 = 3, which equals the bottom count.
                    if(bottomListViewItems.size() == position - upperListViewItems.size()){
                        bottom_padding.setVisibility(View.VISIBLE);
                    } else {
                        bottom_padding.setVisibility(View.GONE);
                    }
                }
            }

            return view;
        }
    }

    public enum ColorPaletteListItemType {
        NomalItem, TransparentColor, AutoColor, MoreColor
    }

    @Override
    public boolean needRemoveTopBottomPadding() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

		// Upper rows call the subclass hook first and then navigate to the row's target screen if
		// it has one.
		if(position < upperListViewItems.size())
		{
			onUpperListViewItemSelected(view, position);

			UiCommonBaseFragment targetFragment = upperListViewItems.get(position).targetFragment;
			if (targetFragment != null) {
				UiNavigationController.getInstance().show(targetFragment);
			}
		}
		else if(position == upperListViewItems.size())
		{
		}
		else
		{
			// Converts the list position to a bottom-list index, skipping the upper rows and the
			// palette row.
			int bottomListPosition = position - upperListViewItems.size() - 1;
			onBottomListViewItemSelected(view, bottomListPosition);

			UiCommonBaseFragment targetFragment = bottomListViewItems.get(bottomListPosition).targetFragment;
			if(targetFragment != null)
			{
                // Thickness and dash screens get a callback so changes made there mark the list
                // stale and refresh it immediately.
                if(targetFragment instanceof UiLineThicknessFragment)
                {
                    ((UiLineThicknessFragment)targetFragment).setListener(new UiImageBorderColorPaletteFragment.OnDestroyListener()
                    {
                        @Override
                        public void onForceUpdate()
                        {
                            needUpdatePaletteView = true;
                            updatePaletteView();
                        }
                    });
                }
                else if(targetFragment instanceof UiLineDashFragment)
                {
                    ((UiLineDashFragment)targetFragment).setListener(new UiImageBorderColorPaletteFragment.OnDestroyListener()
                    {
                        @Override
                        public void onForceUpdate()
                        {
                            needUpdatePaletteView = true;
                            updatePaletteView();
                        }
                    });
                }

				UiNavigationController.getInstance().show(targetFragment);
			}

			// A MoreColor row opens the picker, seeded with the current engine colour and opacity.
			if(bottomListViewItems.get(bottomListPosition).type == ColorPaletteListItemType.MoreColor)
			{
				UiColorPickerDialogFragment colorPickerDialog = UiColorPickerDialogFragment.newInstance(getColorFromEngine(), getOpacityFromEngine());

				colorPickerDialog.setOnColorChangeListener(new ColorPickerListener()
				{
					@Override
					public void onColorChanged(int color, int alpha)
					{
                        // The picker's result is applied under a class-wide lock, so all instances
                        // of this fragment share it.
                        synchronized (UiColorPaletteFragment.class) {
                            onColorChangedWithOpacity(color, alpha);

							// Updates the grid without going through OnColorChanged, so the colour
							// is applied only once, through onColorChangedWithOpacity.
							colorPaletteView.setColorWithoutCallBack(color);

                            // The list is refreshed on the next onResume, picking up state such as
                            // the transparent check mark.
                            needUpdatePaletteView = true;
                        }
                    }

					@Override
					public boolean isUseAlpha() {
						return ! doNotUseOpacityInColorPicker();
					}
				});

				colorPickerDialog.show();
			}
		}
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Applies any refresh deferred while another screen or dialog covered this fragment.
        updatePaletteView();
    }

    private void updatePaletteView()
    {
        if(needUpdatePaletteView)
        {
            ((BaseAdapter)colorPaletteListView.getAdapter()).notifyDataSetChanged();

            // If the list already has a layout pending, the request is passed to the nearest
            // ancestor that does not.
            if(!colorPaletteListView.isLayoutRequested())
            {
                colorPaletteListView.requestLayout();
            }
            else
            {
                recursiveRequestLayout(colorPaletteListView.getParent());
            }

            needUpdatePaletteView = false;
        }
    }

    /**
     * Walks up the parent chain and requests layout on the first ancestor with no pending request;
     * it stops without action at the root.
     */
    private void recursiveRequestLayout(ViewParent parent)
    {
        if(parent == null)
            return;

        if(!parent.isLayoutRequested())
        {
            parent.requestLayout();
        }
        else
            recursiveRequestLayout(parent.getParent());
    }

    @Override
    public void OnColorChanged(UiColorPaletteView view, int colorValue) {
        // Grid taps carry no opacity, so the fixed value -18 is passed as the alpha argument.
        onColorChanged(view, colorValue, -18);

        if(ribbonColorBarList != null)
        {
            for(View v : ribbonColorBarList)
            {
                v.setBackgroundColor(colorValue);
            }
        }
    }

	private void onColorChangedWithOpacity(int colorValue, int alpha)
	{
		// Picker results have no grid view to pass, so the subclass receives null for the view.
		onColorChanged(null, colorValue, alpha);

		if(ribbonColorBarList != null)
		{
			for(View v : ribbonColorBarList)
			{
				v.setBackgroundColor(colorValue);
			}
		}
	}

    @Override
    public void sendData(RibbonCommandEvent event, Object data)
    {
        // Only View payloads are collected; any other data is ignored.
        if(!(data instanceof View))
            return;

        if(ribbonColorBarList == null)
        {
            ribbonColorBarList = new ArrayList<View>();
        }

        View colorBar = (View)data;
        // No duplicate check: a bar sent twice is stored twice and simply repainted twice.
        ribbonColorBarList.add(colorBar);
    }

    @Override
    public void onDocumentObjectChangedToSameType()
    {
        // Re-seeds the grid when another object of the same type is selected, without firing the
        // colour-changed callback.
        if(colorPaletteView != null)
        {
            colorPaletteView.setColorWithoutCallBack(getColorFromEngine());
        }
    }
}
