/*
 * Hosts one UiCommonBaseFragment inside a dropdown frame that has a title bar, a back button and a
 * configurable right button. The caller creates it with newInstance and sets the content with
 * setShowingFragment before the view is built. onCreateView then styles the frame for the
 * controller's fragment UI type, and onStart adds the content as a child fragment tagged with its
 * simple class name. A global-layout listener records the first measured size and asks the
 * navigation controller to resize. On pause the view is captured into a bitmap, onDestroyView
 * paints that bitmap in place of the live content, and onResume or onDestroy recycle it.
 */
package com.veltazo.office.uxcontrol.fragment;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.util.DeviceUtil;

public class UiBaseRibbonDropdownFragment extends Fragment {

    /**
     * Content set by setShowingFragment. While it is null, onCreateView pops this frame at once
     * and onStart adds nothing; onDestroy clears it.
     */
    private UiCommonBaseFragment showingFragment;
    /**
     * Manager passed to newInstance. Only its back-stack count is read, to tell in UI type 1
     * whether this frame is the first entry.
     */
    private FragmentManager fragmentManager;

    private int x;
    private int y;

    private ImageView backButton;
    private ImageView rightButton;

    /**
     * Looked up from layout_root only in onDestroyView, and only when a snapshot exists, then kept
     * so onDestroy can clear its background.
     */
    private View rootView;
    private View selfView;

    /**
     * Snapshot of the view taken in onPause. When it is non-null, onDestroyView shows it instead
     * of the live content. onResume and onDestroy recycle it and reset it.
     */
    private Bitmap bitmapDummy = null;
    /**
     * Measured size recorded once. A value of 0 means nothing has been recorded yet, and the
     * layout listener uses that as its one-shot guard.
     */
    private int originalHeight = 0;
    private int originalWidth  = 0;

    public int getOriginalHeight() {
        return originalHeight;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public static final UiBaseRibbonDropdownFragment newInstance(FragmentManager fragmentManager) {

        final UiBaseRibbonDropdownFragment fragment = new UiBaseRibbonDropdownFragment();

        fragment.fragmentManager = fragmentManager;

        return fragment;
    }

    public void setShowingFragment(final UiCommonBaseFragment fragment) {
        this.showingFragment = fragment;
    }

    public UiCommonBaseFragment getShowingFragment() {
        return this.showingFragment;
    }

    public void setShowingPosition(final int x, final int y) {

        this.x = x;
        this.y = y;
    }

    /**
     * Only the height is applied; newWidth is ignored. A zero height, or a view that does not
     * exist yet, leaves the layout unchanged. For example, requestResize(300, 480) sets the height
     * to 480 and requests a layout pass.
     */
    public void requestResize(int newWidth, int newHeight) {

        if(this.getView() == null)
            return;

        if(newHeight == 0)
            return;

        this.getView().getLayoutParams().height = newHeight;
        this.getView().requestLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The frame holds two content containers, one inside a scroll view and one without. One is
        // chosen below and the other is hidden.
        selfView = inflater.inflate(com.veltazo.office.reader.team.R.layout.ribbon_dropdown_frame, container, false);

        // Without content the frame pops itself off the controller's back stack but still returns
        // the inflated view.
        if(showingFragment == null) {

            dismissThisFragment();
            return selfView;
        }

        View fragmentArea;
        // If the content asks for no scroll view, the whole scroll view is hidden. Otherwise only
        // the plain container is hidden.
        if(showingFragment.doNotAddScrollView() == true) {
            fragmentArea = selfView.findViewById(com.veltazo.office.reader.team.R.id.fragmentAreaWithoutScrollView);
            selfView.findViewById(com.veltazo.office.reader.team.R.id.fragmentAreaScrollView).setVisibility(View.GONE);
        }
        else {

            fragmentArea = selfView.findViewById(com.veltazo.office.reader.team.R.id.fragmentAreaInScrollView);
            selfView.findViewById(com.veltazo.office.reader.team.R.id.fragmentAreaWithoutScrollView).setVisibility(View.GONE);
        }

        // Removing top and bottom padding also clears the sides. The bottom-only option keeps the
        // top padding but still zeroes left and right.
        if(showingFragment.needRemoveTopBottomPadding() == true) {
            fragmentArea.setPadding(0, 0, 0, 0);
        }
        else if(showingFragment.needRemoveBottomPadding() == true) {
            fragmentArea.setPadding(0, fragmentArea.getPaddingTop(), 0, 0);
        }


        // The listener runs on every layout pass and is never removed, so the guards make it act
        // at most once. It skips UI type 0, waits until the content reports its inner measure
        // finished, and stops once originalHeight is non-zero. A measured height of 0 lets it try
        // again on a later pass.
        fragmentArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (UiNavigationController.getInstance().getFragmentUiType() == 0) {
                    return;
                }

                if (getView() == null)
                    return;

                if (showingFragment.isInnerViewMeasureFinished() == false) {
                    return;
                }

                if (originalHeight != 0)
                    return;

                originalHeight = getView().getMeasuredHeight();
                originalWidth = getView().getMeasuredWidth();

                // Asks the controller to resize for this content only after the original size has
                // been stored, so the getters already return it.
                UiNavigationController.getInstance().requestResizeFragment(getShowingFragment());
            }
        });

        // A null title is shown as an empty string.
        String title = showingFragment.getTitleString(UiNavigationController.getInstance().getActivity());
        if(title == null)
            title = "";
        ((TextView)selfView.findViewById(com.veltazo.office.reader.team.R.id.dropdown_title)).setText(title);

        backButton = (ImageView) selfView.findViewById(com.veltazo.office.reader.team.R.id.left_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissThisFragment();
            }
        });

        rightButton = (ImageView) selfView.findViewById(com.veltazo.office.reader.team.R.id.right_button);

        // In UI type 0 the None style still shows a close icon; in other types None hides the
        // button. Close adds the top shadow only in type 0.
        switch (showingFragment.getNavigationRightButtonStyle()) {

            case NavigationRightButtonStyle_None:

                if(UiNavigationController.getInstance().getFragmentUiType() == 0) {

                    rightButton.setImageResource(com.veltazo.office.reader.team.R.drawable.p7_pn_ico_close);
                }
                else {

                    rightButton.setVisibility(View.GONE);
                }
                break;

            case NavigationRightButtonStyle_Close:

                if(UiNavigationController.getInstance().getFragmentUiType() == 0) {

                    selfView.findViewById(com.veltazo.office.reader.team.R.id.panel_shadow_top).setVisibility(View.VISIBLE);
                }

                rightButton.setImageResource(com.veltazo.office.reader.team.R.drawable.p7_ed_btn_close);
                break;

            case NavigationRightButtonStyle_Commit:

                rightButton.setImageResource(com.veltazo.office.reader.team.R.drawable.cmd_toolbar_ico_check_n);
                break;

            case NavigationRightButtonStyle_RemoveAll:

                rightButton.setImageResource(com.veltazo.office.reader.team.R.drawable.p7_pop_ico_title_deleteall);
                break;
        }

        // What a click does depends on the UI type. In type 0 the parent, cast to
        // UiDummyRibbonDropdownFragment, slides down; for style None it also hides the ribbon
        // content in document viewers; the content's own click handler is not called. In other
        // types the content handles the click first and then the controller dismisses.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UxOfficeBaseActivity activity = UiNavigationController.getInstance().getActivity();

                if (UiNavigationController.getInstance().getFragmentUiType() == 0) {

                    ((UiDummyRibbonDropdownFragment)getParentFragment()).dismissToBottomForPhoneUI();

                    if (showingFragment.getNavigationRightButtonStyle() == NavigationRightButtonStyle.NavigationRightButtonStyle_None) {

                        if (activity instanceof UxDocViewerBase)

                            ((UxDocViewerBase) activity).getRibbonProvider().getRibbonTabGroupManager().setRibbonContentShow(false);
                    }
                } else {

                    showingFragment.onNavigationRightButtonClick();
                    UiNavigationController.getInstance().dismiss();
                }
            }
        });

        // Type 2 always hides the back button. Type 1 acts only on the first back-stack entry: it
        // hides the back button if the title must always show, and the whole toolbar otherwise.
        // Type 0 hides the back button only when the title must always show.
        if(UiNavigationController.getInstance().getFragmentUiType() == 2){
            backButton.setVisibility(View.GONE);
        }
        else if(UiNavigationController.getInstance().getFragmentUiType() == 1){
            if(fragmentManager.getBackStackEntryCount() == 0){
                if(showingFragment.needShowTitleAlways()){
                    backButton.setVisibility(View.GONE);
                }else {
                    selfView.findViewById(com.veltazo.office.reader.team.R.id.toolbarArea).setVisibility(View.GONE);
                }
            }
        }
        else if(UiNavigationController.getInstance().getFragmentUiType() == 0){
            if(showingFragment.needShowTitleAlways()){
                backButton.setVisibility(View.GONE);
            }
        }

        // Type 2 wraps its content on a white background. Type 0 spans the full width at a fixed
        // height.
        if(UiNavigationController.getInstance().getFragmentUiType() == 2) {

            selfView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            selfView.findViewById(com.veltazo.office.reader.team.R.id.toolbarArea).setBackgroundColor(Color.rgb(255, 255, 255));
            selfView.setBackgroundColor(Color.WHITE);
        }
        else if (UiNavigationController.getInstance().getFragmentUiType() == 0){

            selfView.findViewById(com.veltazo.office.reader.team.R.id.toolbarArea).setBackgroundColor(Color.rgb(245, 245, 245));
            selfView.findViewById(com.veltazo.office.reader.team.R.id.tab_line).setVisibility(View.VISIBLE);

            //phone버전
            int height;
            // The panel is exactly the navigation bar plus the ribbon's content area tall, so the
            // content area does not set the height here.
            int nNormalBarHeight = (int)getActivity().getResources().getDimension(com.veltazo.office.reader.team.R.dimen.panel_navigation_bar_height);
            int shadow = (int)getActivity().getResources().getDimension(com.veltazo.office.reader.team.R.dimen.ribbon_panel_content_height);
            // For example, a 48 px bar dimension and a 200 px content dimension give a 248 px tall
            // panel.
            height = nNormalBarHeight + shadow;

            selfView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height));
            selfView.setBackgroundColor(Color.WHITE);
        }

        return selfView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //phone버전이면 Navigation의 높이를 다시 계산함
        if(UiNavigationController.getInstance().getFragmentUiType() == 0){

            // Dimension resources can differ after a configuration change, so type 0 re-reads
            // them. It reapplies the toolbar height and the panel height, summed the same way as
            // in onCreateView.
            ViewGroup.LayoutParams layout = selfView.findViewById(com.veltazo.office.reader.team.R.id.toolbarArea).getLayoutParams();
            layout.height = (int)getActivity().getResources().getDimension(com.veltazo.office.reader.team.R.dimen.panel_navigation_bar_height);
            selfView.findViewById(com.veltazo.office.reader.team.R.id.toolbarArea).setLayoutParams(layout);

            ViewGroup.LayoutParams navLayout = selfView.getLayoutParams();
            int nNormalBarHeight = (int)getActivity().getResources().getDimension(com.veltazo.office.reader.team.R.dimen.panel_navigation_bar_height);
            int shadow = (int)getActivity().getResources().getDimension(com.veltazo.office.reader.team.R.dimen.ribbon_panel_content_height);
            navLayout.height  = nNormalBarHeight + shadow;
            selfView.setLayoutParams(navLayout);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if(showingFragment ==  null)
            return;

        // The tag lookup keeps a stop-and-start cycle from adding the same content twice. The
        // target container matches the one left visible in onCreateView.
        if(getChildFragmentManager().findFragmentByTag(showingFragment.getClass().getSimpleName()) == null) {

            if(showingFragment.doNotAddScrollView() == true) {

                getChildFragmentManager().beginTransaction().
                        add(com.veltazo.office.reader.team.R.id.fragmentAreaWithoutScrollView, showingFragment, showingFragment.getClass().getSimpleName()).commit();
            }
            else {

                getChildFragmentManager().beginTransaction().
                        add(com.veltazo.office.reader.team.R.id.fragmentAreaInScrollView, showingFragment, showingFragment.getClass().getSimpleName()).commit();
            }
        }

    }

    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onDestroyView() {

        // With a snapshot, layout_root takes the bitmap as its background and the live content
        // area is made invisible, so the frame keeps showing the captured picture.
        if(bitmapDummy != null) {

            BitmapDrawable dummy = new BitmapDrawable(bitmapDummy);
            rootView = getView().findViewById(com.veltazo.office.reader.team.R.id.layout_root);

            if(rootView != null) {

                // setBackground exists from API 16. Older devices use setBackgroundDrawable.
                if(DeviceUtil.checkEnableVersion(android.os.Build.VERSION_CODES.JELLY_BEAN))
                    rootView.setBackground(dummy);
                else
                    rootView.setBackgroundDrawable(dummy);

                View fragmentArea;
                if(showingFragment != null && showingFragment.doNotAddScrollView() == true)
                    fragmentArea = selfView.findViewById(com.veltazo.office.reader.team.R.id.fragmentAreaWithoutScrollView);
                else
                    fragmentArea = selfView.findViewById(com.veltazo.office.reader.team.R.id.fragmentAreaInScrollView);

                fragmentArea.setVisibility(View.INVISIBLE);
            }
        } else {

            // rootView is assigned only on the snapshot path, so this hides a root kept from an
            // earlier onDestroyView.
            if(rootView != null)
                rootView.setVisibility(View.GONE);
        }

        super.onDestroyView();
    }

    @Override
    public void onPause() {

        // While the parent is being removed, a snapshot is taken only if this content is the top
        // fragment the controller names. Any other pause always captures one.
        if(getParentFragment().isRemoving() == true)  {

            String removingClassName = UiNavigationController.getInstance().getTopFragmentClassName();
            if(removingClassName != null) {

                if(showingFragment != null && removingClassName.compareTo(showingFragment.getClass().getSimpleName()) == 0) {

                    // The result can be null for a zero-size view or when memory runs out, and
                    // then onDestroyView takes the non-snapshot path.
                    bitmapDummy = loadBitmapFromView(getView());

                }
            }
        }
        else {

            bitmapDummy = loadBitmapFromView(getView());
        }


        super.onPause();
    }

    @Override
    public void onResume() {

        // Once the fragment is resumed, the live view is shown again, so the snapshot's memory is
        // freed.
        if(bitmapDummy != null && bitmapDummy.isRecycled() == false) {

            bitmapDummy.recycle();
            bitmapDummy = null;
        }

        super.onResume();
    }

    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onDestroy() {

        // The background is cleared before recycling so the root view is not left holding a
        // recycled bitmap.
        if(bitmapDummy != null && bitmapDummy.isRecycled() == false) {

            if(rootView != null) {

                if(DeviceUtil.checkEnableVersion(android.os.Build.VERSION_CODES.JELLY_BEAN))
                    rootView.setBackground(null);
                else
                    rootView.setBackgroundDrawable(null);
            }

            rootView = null;
            bitmapDummy.recycle();
            bitmapDummy = null;
        }

        // Dropping the view and content references lets them be collected even if this instance is
        // kept.
        selfView = null;

        showingFragment = null;
        super.onDestroy();
    }

    /**
     * Pops the controller's back stack, then notifies the content. The back button,
     * onBackButtonPressed and the no-content case all go through here.
     */
    private void dismissThisFragment() {

        UiNavigationController.getInstance().popBackStack();

        if(showingFragment != null)
            showingFragment.onDismiss();
    }

    /**
     * Draws the view into an RGB_565 bitmap of its current size, which uses two bytes per pixel
     * and has no alpha. It returns null for a null or zero-size view, and also when allocation
     * throws OutOfMemoryError, since b is still null then. For example, a 720 by 400 view needs
     * 720*400*2 = 576,000 bytes.
     */
    public Bitmap loadBitmapFromView(View v) {

        if (v == null) {
            return null;
        }

        if(v.getWidth() == 0 || v.getHeight() == 0)
            return null;

        Bitmap b = null;
        try {
            b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(b);

            // Lays the view out at the origin with its current size so that drawing lands inside
            // the bitmap.
            v.layout(0, 0, v.getWidth(), v.getHeight());
            v.draw(c);
        } catch (OutOfMemoryError e) {

        }

        return b;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        Fragment parent = getParentFragment();

        // Only exit animations while the parent is being removed are customised. The content the
        // controller names as top gets navigation_none, and any other gets navigation_hide. Every
        // other case returns null and keeps the default.
        if(enter == false && parent != null && parent.isRemoving() == true) {

            String removingClassName = UiNavigationController.getInstance().getTopFragmentClassName();
            if(removingClassName != null) {

                if(showingFragment != null && removingClassName.compareTo(showingFragment.getClass().getSimpleName()) == 0) {

                    return AnimationUtils.loadAnimation(getActivity(), com.privenex.akaribbon.R.anim.navigation_none);
                }

            }

            return AnimationUtils.loadAnimation(getActivity(), com.privenex.akaribbon.R.anim.navigation_hide);
        }
        else
            return null;
    }

    /**
     * 백버튼이 눌렸을 때 불릴 함수
     * 현재 fragment를 닫는다.
     *
     * @return 항상 true : 백버튼 액션을 내에서 처리하겠다
     */
    public boolean onBackButtonPressed() {

        dismissThisFragment();
        return true;
    }

}
