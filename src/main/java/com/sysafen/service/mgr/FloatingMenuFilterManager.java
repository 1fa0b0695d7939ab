/*
 * Inflates a floating filter menu from a layout stub and wires its menu button and six item
 * buttons (word, sheet, slide, pdf, hwp, etc) to a FilterMenuListener that owns the current
 * filtering type. While closed, the menu button shows an icon for that type on a transparent
 * button; while open, it shows the off icon over a translucent backdrop. Choosing an item reports
 * its type and collapses the menu, and pressing the open menu button resets the filter to all
 * files. Item animations follow device orientation, and the menu hides while the soft keyboard is
 * up.
 */
package com.sysafen.service.mgr;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.privenex.common.constants.EFilteringType;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.veltazo.office.reader.team.R;

public class FloatingMenuFilterManager implements View.OnClickListener {
    private Activity mActivity;
    /**
     * All stay null when the layout has no stub_floating_action_menu; the public methods check
     * mFloatingMenuFilter for that case.
     */
    FloatingActionMenu mFloatingMenuFilter;
    FloatingActionButton mFloatingBtnWord;
    FloatingActionButton mFloatingBtnSheet;
    FloatingActionButton mFloatingBtnSlide;
    FloatingActionButton mFloatingBtnPdf;
    FloatingActionButton mFloatingBtnHwp;
    FloatingActionButton mFloatingBtnEtc;

    /**
     * Supplies the type shown on the closed menu icon and receives each choice; the click handlers
     * do nothing while it is null.
     */
    FilterMenuListener mFilterMenuListener;

    public FloatingMenuFilterManager(Activity activity, FilterMenuListener filterMenuListener) {
        mActivity = activity;
        mFilterMenuListener = filterMenuListener;

        // A ViewStub leaves the hierarchy once inflated, so a second manager on the same activity
        // finds no stub and returns here with every view null.
        ViewStub floatingActionMenuStub = (ViewStub)mActivity.findViewById(R.id.stub_floating_action_menu);
        if(floatingActionMenuStub == null) {
            return;
        }

        floatingActionMenuStub.inflate();

        mFloatingMenuFilter = (FloatingActionMenu)mActivity.findViewById(R.id.menu_filter);
        mFloatingBtnWord = (FloatingActionButton)mActivity.findViewById(R.id.menu_item_word);
        mFloatingBtnSheet = (FloatingActionButton)mActivity.findViewById(R.id.menu_item_sheet);
        mFloatingBtnSlide = (FloatingActionButton)mActivity.findViewById(R.id.menu_item_slide);
        mFloatingBtnPdf= (FloatingActionButton)mActivity.findViewById(R.id.menu_item_pdf);
        mFloatingBtnHwp = (FloatingActionButton)mActivity.findViewById(R.id.menu_item_hwp);
        mFloatingBtnEtc = (FloatingActionButton)mActivity.findViewById(R.id.menu_item_etc);

        // Menu setup runs only when the inflated layout contains the menu itself; the item buttons
        // are looked up either way.
        if(mFloatingMenuFilter != null) {
            // init Menu
            setOpenDirection();
            setMenuUI();
            mFloatingMenuFilter.setIconAnimated(false);
            mFloatingMenuFilter.setClosedOnTouchOutside(true);

            setSoftKeyCallback();
            setButtonClickListener();
        }
    }

    /**
     * Reads the orientation at each call, so rerunning it picks the animations for the orientation
     * then in effect.
     */
    public void setOpenDirection() {
        // get device orientation
        if(mFloatingMenuFilter != null) {
            int orientation = mActivity.getResources().getConfiguration().orientation;
            int direction;
            Animation showAnim;
            Animation hideAnim;

            // Only a phone in landscape gets the sideways animations; a tablet in landscape and
            // any device in portrait use the vertical pair.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE && DeviceUtil.isPhone(mActivity)) {
                // The values 2 and 0 are the direction codes of these two layouts; fab 1.6.4 takes
                // the open direction from the layout only (menu_openDirection), so it is not set here.
                direction = 2;
                showAnim = AnimationUtils.loadAnimation(mActivity, R.anim.jump_from_right);
                hideAnim = AnimationUtils.loadAnimation(mActivity, R.anim.jump_to_right);

            } else {
                direction = 0;
                showAnim = AnimationUtils.loadAnimation(mActivity, R.anim.jump_from_down);
                hideAnim = AnimationUtils.loadAnimation(mActivity, R.anim.jump_to_down);
            }


            // One Animation pair is shared by all item buttons present.
            mFloatingBtnWord.setShowAnimation(showAnim);
            mFloatingBtnWord.setHideAnimation(hideAnim);

            mFloatingBtnSheet.setShowAnimation(showAnim);
            mFloatingBtnSheet.setHideAnimation(hideAnim);

            mFloatingBtnSlide.setShowAnimation(showAnim);
            mFloatingBtnSlide.setHideAnimation(hideAnim);

            mFloatingBtnPdf.setShowAnimation(showAnim);
            mFloatingBtnPdf.setHideAnimation(hideAnim);

            mFloatingBtnEtc.setShowAnimation(showAnim);
            mFloatingBtnEtc.setHideAnimation(hideAnim);

            // The hwp item is the one item treated as optional here; its presence also decides in
            // onClickFilterButton which etc type is reported.
            if(mFloatingBtnHwp != null) {
                mFloatingBtnHwp.setShowAnimation(showAnim);
                mFloatingBtnHwp.setHideAnimation(hideAnim);
            }
        }
    }

    /**
     * Closed-state look: each listed type has its own icon, both etc variants share one, and any
     * other type falls back to fb_ico_filter_on.
     */
    private void setMenuUI() {
        EFilteringType type = mFilterMenuListener.getFilteringType();

        int resId = R.drawable.fb_ico_filter_on;

        switch (type) {
            case TypeWordFile:
                resId = R.drawable.fb_ico_filter_word;
                break;
            case TypeSheetFile:
                resId = R.drawable.fb_ico_filter_sheet;
                break;
            case TypeSlideFile:
                resId = R.drawable.fb_ico_filter_slide;
                break;
            case TypePdfFile:
                resId = R.drawable.fb_ico_filter_pdf;
                break;
            case TypeHwpFile:
                resId = R.drawable.fb_ico_filter_hwp;
                break;
            case TypeEtcFile:
            case TypeKoEtcFile:
                resId = R.drawable.fb_ico_filter_etc;
                break;
            default:
                break;
        }

        // A color of 0 is fully transparent in ARGB, so only the icon is visible on the closed
        // button.
        mFloatingMenuFilter.setMenuButtonColorNormal(0);
        mFloatingMenuFilter.setMenuButtonColorPressed(0);
        mFloatingMenuFilter.getMenuIconView().setImageResource(resId);
    }

    private void setButtonClickListener() {
        // Opening sets the backdrop to 0xa0f5f5f5, light gray (245,245,245) at alpha 160 of 255,
        // about 63%; closing restores the type icon and drops alpha to 0, leaving the backdrop
        // invisible.
        mFloatingMenuFilter.setOnMenuToggleListener(opened -> {
            int backgroundColor;

            if(opened) {
                backgroundColor = 0xa0f5f5f5;

                mFloatingMenuFilter.getMenuIconView().setImageResource(R.drawable.fb_ico_filter_off);
                mFloatingMenuFilter.setMenuButtonColorNormalResId(R.color.filtering_menu_normal);
                mFloatingMenuFilter.setMenuButtonColorPressedResId(R.color.filtering_menu_normal);

            } else {
                setMenuUI();
                backgroundColor = 0x00f5f5f5;
            }

            mFloatingMenuFilter.setBackgroundColor(backgroundColor);
        });

        // The menu button and each item route to onClick; items missing from the layout are
        // skipped.
        mFloatingMenuFilter.setOnMenuButtonClickListener(this);
        if(mFloatingBtnWord != null) mFloatingBtnWord.setOnClickListener(this);
        if(mFloatingBtnSheet != null) mFloatingBtnSheet.setOnClickListener(this);
        if(mFloatingBtnSlide != null) mFloatingBtnSlide.setOnClickListener(this);
        if(mFloatingBtnPdf != null) mFloatingBtnPdf.setOnClickListener(this);
        if(mFloatingBtnHwp != null) mFloatingBtnHwp.setOnClickListener(this);
        if(mFloatingBtnEtc != null) mFloatingBtnEtc.setOnClickListener(this);
    }

    private void setSoftKeyCallback() {
        // true from the keyboard callback hides the menu without animation, false shows it again.
        EditorUtil.registerSoftKeyboardStatus(mFloatingMenuFilter, b -> {
            if(b) hideMenu();
            else showMenu();
        });
    }

    /**
     * expand and collapse animate; showMenu and hideMenu below switch visibility at once.
     */
    public void expand() {
        if (mFloatingMenuFilter != null)
            mFloatingMenuFilter.open(true);
    }

    public void collapse() {
        if (mFloatingMenuFilter != null)
            mFloatingMenuFilter.close(true);
    }

    public void showMenu() {
        if (mFloatingMenuFilter != null)
            mFloatingMenuFilter.showMenu(false);
    }

    public void hideMenu() {
        if (mFloatingMenuFilter != null)
            mFloatingMenuFilter.hideMenu(false);
    }

    /**
     * Reports false when no menu was inflated.
     */
    public boolean isExpanded() {
        if(mFloatingMenuFilter == null) {
            return false;
        }

        return mFloatingMenuFilter.isOpened();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // The menu button and each item button share this listener, so the clicked view decides
        // the path.
        // fab 1.6.4 has no getMenuButton(); the menu button is the one view here without an id.
        if (v.getId() == View.NO_ID) {
            onClickFilterMenu();

        } else {
            onClickFilterButton(viewId);
        }
    }

    /**
     * Pressing the menu button while open clears the filter; the listener hears TypeAllFile before
     * collapse(), so the type can already be updated when closing runs setMenuUI.
     */
    private void onClickFilterMenu() {
        if (mFilterMenuListener == null) {
            return;
        }

        if (mFloatingMenuFilter.isOpened()) {
            mFilterMenuListener.onClickFilterBtn(EFilteringType.TypeAllFile);
            collapse();

        } else {
            expand();
        }
    }

    /**
     * Starting from the current type means a click on an unlisted id re-reports that type and
     * still collapses the menu.
     */
    private void onClickFilterButton(int viewId) {
        if (mFilterMenuListener == null) {
            return;
        }

        EFilteringType type  = mFilterMenuListener.getFilteringType();

        switch (viewId) {
            case R.id.menu_item_word:
                type = EFilteringType.TypeWordFile;
                break;
            case R.id.menu_item_sheet:
                type = EFilteringType.TypeSheetFile;
                break;
            case R.id.menu_item_slide:
                type = EFilteringType.TypeSlideFile;
                break;
            case R.id.menu_item_pdf:
                type = EFilteringType.TypePdfFile;
                break;
            case R.id.menu_item_hwp:
                type = EFilteringType.TypeHwpFile;
                break;
            case R.id.menu_item_etc:
                // With the hwp item present the etc item reports TypeKoEtcFile, otherwise
                // TypeEtcFile; setMenuUI gives both the same icon.
                type = mFloatingBtnHwp != null ? EFilteringType.TypeKoEtcFile : EFilteringType.TypeEtcFile;
                break;
        }

        mFilterMenuListener.onClickFilterBtn(type);
        collapse();
    }

    /**
     * getFilteringType is queried each time the closed icon is drawn; onClickFilterBtn receives
     * the type chosen through the menu.
     */
    public interface FilterMenuListener {
        EFilteringType getFilteringType();
        void onClickFilterBtn(EFilteringType type);
    }
}
