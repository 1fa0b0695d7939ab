package com.sysafen.service.component;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopupWindow{
    protected final View anchor;
    protected final PopupWindow window;
    private View root;
    private Drawable background = null;
    protected final WindowManager windowManager;

    /**
     * Create a CustomPopupWindow requires of the anchor view that
     * will be the center of the popup.
     *
     * @param anchor the view on that will be need to anchor the result.
     */
    public CustomPopupWindow(View anchor) {
        if (anchor == null)
            throw new NullPointerException("Ancher is NULL");

        this.anchor = anchor;
        this.window = new PopupWindow(anchor.getContext());
        windowManager = (WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE);

        // A touch outside the popup dismisses it and consumes the event; all other touches pass
        // through.
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    window.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Called at the end of the constructor, so subclass fields with initializers are not yet
        // set when onCreate runs.
        onCreate();
    }

    /**
     * On CustomPopupWindow , the call for onCreate perform only at once on the the CustomPopupWindow constructor.
     * In subclass use this function like Constructor.
     */
    protected void onCreate() {}

    /**
     * On CustomPopupWindow, this call for onShow every single time before the CustomPopupWindow show.
     * In subclass use this function as need to perform while onCreate / onShow.
     */
    protected void onShow() {}

    /**
     * Called when the CustomPopupWindow must enable.
     */
    protected void preShow() {
        // setContentView must have been called first; showing without a content view throws.
        if (root == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        onShow();

        // A background is always set, an empty bitmap when none was given, since PopupWindow
        // relies on one for outside-touch dismissal on older platform versions.
        if (background == null) {
            window.setBackgroundDrawable(new BitmapDrawable());
        } else {
            window.setBackgroundDrawable(background);
        }

        // A showing popup is dismissed so it can be shown again with the new settings.
        if (window.isShowing()) {
            window.dismiss();
        }

        window.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);

        window.setContentView(root);
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
    }


    /**
     * Pop up popup below the anchor view
     */
    public void show() {
        // Shows at the anchor with no offset, keeping whatever animation style is already set.
        show(0,0);
    }

    /**
     * Pop up popup below the anchor view with selection animation
     */
    public void show(int animId) {
        window.setAnimationStyle(animId);
        show();
    }

    /**
     * Pop up popup below the anchor view with selection animation
     *
     * @param animId animation resource
     * @param xPositionOffset popup view offset for x
     * @param yPositionOffset popup view offset for y
     */
    public void show(int animId, int xPositionOffset, int yPositionOffset) {
        window.setAnimationStyle(animId);
        show(xPositionOffset, yPositionOffset);
    }

    /**
     * Pop up popup below the anchor view
     *
     * @param xPositionOffset popup view offset for x
     * @param yPositionOffset popup view offset for y
     */
    public void show(int xPositionOffset, int yPositionOffset) {
        preShow();

        // The computed location is not used; the popup is placed as a drop-down under the anchor
        // plus the given offsets.
        this.getShowLocation();

        window.showAsDropDown(this.anchor, xPositionOffset, yPositionOffset);
    }

    /**
     * Set the content view.
     *
     * @param root the view that will be need to display in the popup window.
     */
    public void setContentView(View root) {
        this.root = root;
        window.setContentView(root);
    }

    /**
     * Set the content view.
     *
     * @param layoutResID id to view need to display in the popup window.
     */
    public void setContentView(int layoutResID) {
        // The layout is inflated with no parent, so the root layout params in the XML are not
        // applied.
        LayoutInflater inflator = (LayoutInflater) anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(inflator.inflate(layoutResID, null));
    }

    /**
     * Set the background drawable.
     *
     * @param background the background drawable that will be set popup window.
     */
    public void setBackgroundDrawable(Drawable background) {
        // Takes effect only on the next show, when preShow applies it.
        this.background = background;
    }

    /**
     * Set the background drawable.
     *
     * @param resID the background drawable id that will be set popup window.
     */
    public void setBackgroundDrawable(int resID) {
        this.background = anchor.getContext().getResources().getDrawable(resID);
    }

    /**
     * Set CustomPopupWindow Animation
     *
     * @param resID the animation resource id
     */
    public void setPopupWindowAnimation(int resID) {
        this.window.setAnimationStyle(resID);
    }

    /**
     * set on dismiss listener
     *
     * @param listener listener called when the popup window is dismissed
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.window.setOnDismissListener(listener);
    }

    /**
     * Close dismiss popup window
     */
    public void dismiss() {
        this.window.dismiss();
    }

    /**
     * @return whether the popup window is showing
     */
    public boolean isShowing() {
        return window.isShowing();
    }

    /**
     * get the position to show popupwindow. <br>
     * default is below the anchor, horizontally centered
     *
     * @return the x and y position on screen
     */
    private int[] getShowLocation() {
        // Anchor bounds in screen coordinates.
        int location[] = new int[2];

        this.anchor.getLocationOnScreen(location);

        // get the anchor rect
        Rect anchorRect = new Rect(location[0], location[1], location[0] + this.anchor.getWidth(),
                location[1] + this.anchor.getHeight());

        // 먼저 보여지는 View를 가져오기 위해서 offscreen으로 그린다.
        int rootWidth, rootHeight;
        this.root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Measured with WRAP_CONTENT passed as the measure spec, not as a MeasureSpec value.
        this.root.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        rootWidth = this.root.getMeasuredWidth();
        rootHeight = this.root.getMeasuredHeight();

        // screen info
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        // distance from the bottom of anchor rect to bottom of screen
        int dyDistanceFromBot = screenHeight - anchorRect.bottom;

        // default position - below the anchor
        location[0] = (anchorRect.left + anchorRect.right) / 2 - (rootWidth / 2);  // left
        location[1] = anchorRect.bottom;

        // move above the anchor when it does not fit below
        if (rootHeight > dyDistanceFromBot) {
            location[1] = anchorRect.top - rootHeight;
        }

        return location;
    }
}
