/*
 * Builds, places and animates the banner view itself. BannerBuilder reports the type, text and
 * function through onBannerTypeDetermined. That method forwards the type to the BannerListener
 * first. Then, if there is text and canShow allows it, it inflates the layout, wires the click and
 * touch handlers and adds the view to the parent. Tapping the body opens a UiExpandedBanner,
 * tapping the close controls slides the banner up and reports the dismissal, and button callbacks
 * from the expanded banner are relayed to the LandingPageListener. InternalBaseBanner forwards
 * mode and orientation changes, which reach the expanded banner only if it exists.
 */
package com.privenex.office.banner.internal;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.UiThread;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.R;
import com.privenex.common.util.CMLog;
import com.privenex.office.banner.BannerConstants;
import com.privenex.util.DeviceUtil;

/**
 * Built only from code with an explicit parent, so no XML inflation constructor exists.
 */
@SuppressLint("ViewConstructor")
public class UiBanner extends RelativeLayout implements ViewTreeObserver.OnPreDrawListener, BannerBuilder.BannerTypeListener, UiExpandedBanner.BannerInternalListener {

    private Context mContext;
    private ViewGroup mParent;
    private BannerListener mBannerListener;
    private LandingPageListener mLandingPageListener;
    /**
     * Created in onBannerTypeDetermined only when the banner is shown; null until then, which is
     * why the forwarding methods check it.
     */
    private UiExpandedBanner mExpandedBanner;

    private View.OnTouchListener mTouchListener;
    private View.OnClickListener mClickListener;

    private LinearLayout mContainer;
    // description area views
    private TextView mDescriptionView;
    private ImageButton mExpandButton;
    private Button mLandingButton;

    private ImageButton mCloseButton;
    // member variables determined by BannerBuilder
    BannerConstants.BANNER_TYPE mBannerType;
    BannerBuilder.FUNCTION_TYPE mFunctionType;
    String mDescription;
    String mFullDesc;

    public UiBanner(Context context, ViewGroup parentView) {
        super(context);
        this.mContext = context;
        this.mParent = parentView;
    }

    /**
     * Must be set before the builder reports a type, since onBannerTypeDetermined calls the
     * listener without a check.
     */
    public void setListener(BannerListener listener) {
        this.mBannerListener = listener;
        if (mBannerListener == null)
            throw new NullPointerException("BannerListener must not be null");
    }

    /**
     * InternalBaseBanner sets this from onBannerCreated, which runs inside onBannerTypeDetermined
     * before initialize and show, so it is in place before any click.
     */
    public void setLandingPageListener(LandingPageListener listener) {
        this.mLandingPageListener = listener;
        if (mLandingPageListener == null)
            throw new NullPointerException("LandingPageListener must not be null");
    }

    /**
     * setLayout must run first because setDescription and setEventListener use the views it looks
     * up.
     */
    private void initialize() {
        setLayout();
        setDescription();
        setEventListener();
    }

    /**
     * Adds the view to the parent with wrap-content margin params and registers a one-time
     * pre-draw hook that zeroes the margins. As in InternalBaseBanner, phones outside portrait
     * start hidden.
     */
    @UiThread
    public void show() {
        CMLog.i("ssy79", "UiBanner - show()");
        final MarginLayoutParams layoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParent.addView(this, layoutParams);
        this.getViewTreeObserver().addOnPreDrawListener(this);
        if (DeviceUtil.isPhone(mContext) && getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
            setVisibility(View.GONE);
        else
            setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onPreDraw() {
        CMLog.i("ssy79", "UiBanner - onPreDraw()");
        getViewTreeObserver().removeOnPreDrawListener(this);
        if (getParent() == null) return false;
        MarginLayoutParams layoutParams = (MarginLayoutParams) this.getLayoutParams();
        layoutParams.topMargin = 0;
        layoutParams.leftMargin = 0;
        this.setLayoutParams(layoutParams);
        return false;
    }

    // XML layout setting
    private void setLayout() {
        // attachToRoot is true, so the inflated views become children of this layout.
        LayoutInflater.from(mContext).inflate(R.layout.banner_internal, this, true);

        // description area views
        mCloseButton = (ImageButton)findViewById(com.veltazo.office.reader.team.R.id.close_button);
        mDescriptionView = (TextView) findViewById(com.veltazo.office.reader.team.R.id.description_text);
        mExpandButton = (ImageButton)findViewById(com.veltazo.office.reader.team.R.id.expand_button);
        mContainer = (LinearLayout) findViewById(com.talralin.library.R.id.container);
    }

    private void setButton() {
        switch (mFunctionType) {
            case ASK:
                mLandingButton.setText(getResources().getString(com.veltazo.office.reader.team.R.string.banner_ask_button));
                break;
            case UPGRADE:
                mLandingButton.setText(getResources().getString(com.veltazo.office.reader.team.R.string.banner_upgrade_button));
                break;
            case NETWORK_SETTING:
                mLandingButton.setText(getResources().getString(com.veltazo.office.reader.team.R.string.banner_network_setting_button));
                break;
            case MORE:
                mLandingButton.setText(getResources().getString(com.veltazo.office.reader.team.R.string.banner_more_button));
                break;
            default:
                mLandingButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The text is parsed as HTML, so markup in the description is rendered and not shown as plain
     * text.
     */
    private void setDescription() {
        if (mBannerType == BannerConstants.BANNER_TYPE.OSS_BANNER)
            addMetaphorText();
        mDescriptionView.setText(Html.fromHtml(mDescription));
    }

    private void setEventListener() {
        // The container, text and expand button all open the expanded banner; the close button and
        // its spacer both dismiss it.
        mClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case com.veltazo.office.reader.team.R.id.expand_button:
                    case com.veltazo.office.reader.team.R.id.description_text:
                    case com.veltazo.office.reader.team.R.id.container:
                        expandDescription();
                        break;
                    case com.veltazo.office.reader.team.R.id.close_button:
                    case com.veltazo.office.reader.team.R.id.close_button_spacer:
                        dismissBanner();
                        break;
                    case com.veltazo.office.reader.team.R.id.landing_button:
                        handleFunctionButton();
                        break;
                }
            }
        };

        mExpandButton.setOnClickListener(mClickListener);
        mDescriptionView.setOnClickListener(mClickListener);
        mContainer.setOnClickListener(mClickListener);
        mCloseButton.setOnClickListener(mClickListener);
        findViewById(com.veltazo.office.reader.team.R.id.close_button_spacer).setOnClickListener(mClickListener);

        // A press on any of the three views dims the close button. Returning false lets the click
        // listener still receive the event.
        mTouchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN)
                    mCloseButton.setAlpha(0.3f);
                else if(event.getAction() == MotionEvent.ACTION_UP)
                    mCloseButton.setAlpha(1.0f);
                return false;
            }
        };

        mExpandButton.setOnTouchListener(mTouchListener);
        mCloseButton.setOnTouchListener(mTouchListener);
        findViewById(com.veltazo.office.reader.team.R.id.close_button_spacer).setOnTouchListener(mTouchListener);
    }

    /**
     * Checks if banner is expanded and forwards the orientation change to it
     */
    public void onChangeOrientation() {
        CMLog.i("ssy79", "UiBanner - onChangeOrientation()");
        // Forwarded only while the expanded banner is showing.
        if(mExpandedBanner != null && mExpandedBanner.isShowing())
            mExpandedBanner.onChangeOrientation();
    }

    public void onFullMode() {

        if (mExpandedBanner != null) {
            mExpandedBanner.onFullMode();
        }
    }

    public void onNormalMode(boolean isShowing) {

        if (mExpandedBanner != null) {
            mExpandedBanner.onNormalMode(isShowing);
        }
    }

    /**
     * Expanding description preparation
     */
    private void expandDescription() {
        // Does nothing if the expanded banner is missing or already showing.
        if (mExpandedBanner != null && !mExpandedBanner.isShowing())
            mExpandedBanner.show();
    }

    /**
     * Animating to dismiss (hiding) the banner
     */
    void dismissBanner() {
        CMLog.i("OSS_BANNER", "UiBanner - dismissBanner() - for Usage");
        final int bannerHeight = getHeight();
        final ViewPropertyAnimator animator = animate()
                .translationY(-bannerHeight)
                .setInterpolator(new AccelerateInterpolator());

        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setVisibility(GONE);
                if (mBannerListener != null) {
                    mBannerListener.onBannerDismissed();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        animator.start();
    }

    private void handleFunctionButton() {

        // Function types without a case here are ignored.
        switch (mFunctionType) {
            case ASK:
                mLandingPageListener.onAskButtonClicked();
                break;
            case UPGRADE:
                mLandingPageListener.onUpgradeButtonClicked();
                break;
            case NETWORK_SETTING:
                mLandingPageListener.onNetworkSettingButtonClicked();
                break;
            case MORE:
                mLandingPageListener.onMoreButtonClicked();
                break;
            case OSS_FUNCTION:
                mLandingPageListener.onOSSButtonClicked();
                break;
        }
    }

    /**
     * Closes the expanded view first, then slides the banner out through the same path as the
     * close button.
     */
    public void onAccountUpgraded() {

        if (mExpandedBanner != null && mExpandedBanner.isShowing())
            mExpandedBanner.dismiss();

        dismissBanner();
    }

    public void onExecutedLandingPage() {
        if (mExpandedBanner != null && mExpandedBanner.isShowing())
            mExpandedBanner.dismiss();
    }

    /**
     * Only USAGE_NOT_RESET passes; the two arguments are only logged.
     */
    private boolean canShow(boolean isNotFreeFormat, String docType) {

        CMLog.i("OSS_BANNER", "UiBanner - canShow() - type : [" + mBannerType + "], isOtherApp : [" + isNotFreeFormat + "], fileFormat : [" + docType + "]");
        switch (mBannerType) {
            case USAGE_NOT_RESET:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onBannerTypeDetermined(String str, String fullDesc, int resId, BannerConstants.BANNER_TYPE bannerType, BannerBuilder.FUNCTION_TYPE
            function, boolean isNotFreeFormat, String docType) {
        // onBannerCreated runs before any view exists; for NONE the owner drops its reference even
        // if this instance goes on to build.
        mBannerType = bannerType;
        mFunctionType = function;
        mBannerListener.onBannerCreated(mBannerType);
        CMLog.i("OSS_BANNER", "UiBanner - onBannerTypeDetermined() - description : [" + str + "]");
        // str must not be null, because isEmpty is called on it directly.
        if (!str.isEmpty() && canShow(isNotFreeFormat, docType)) {
            mDescription = str;
            mFullDesc = fullDesc;
            mExpandedBanner = new UiExpandedBanner(mContext, this);
            initialize();
            show();
        } else {
            CMLog.e("OSS_BANNER", "UiBanner - onBannerTypeDetermined() - isEmpty() or canShow == false");
            if (mExpandedBanner != null && mExpandedBanner.isShowing()) {
                mExpandedBanner.dismiss();
            }
            // Relies on enum declaration order: types declared at or after USAGE_WARNING slide the
            // banner out, and earlier ones leave it as it is.
            if (mBannerType.ordinal() >= BannerConstants.BANNER_TYPE.USAGE_WARNING.ordinal())
                dismissBanner();
        }
    }

    /**
     * Relays button clicks from the expanded banner to the landing page handler.
     */
    @Override
    public void onAskButtonClicked() {
        mLandingPageListener.onAskButtonClicked();
    }

    @Override
    public void onUpgradeButtonClicked() {
        mLandingPageListener.onUpgradeButtonClicked();
    }

    @Override
    public void onNetworkSettingButtonClicked() {
        mLandingPageListener.onNetworkSettingButtonClicked();
    }

    @Override
    public void onMoreButtonClicked() {
        mLandingPageListener.onMoreButtonClicked();
    }

    @Override
    public void onOSSButtonClicked() {
        mLandingPageListener.onOSSButtonClicked();
    }

    private void addMetaphorText() {}

    interface MetaphorType {
        String FREE = "FREE";
        String NEW = "NEW";
        String EXCLAMATION = "EXCLAMATION";
        String NONE = "NONE";
        String TIP = "TIP";
        String TAP = "TAP";
    }

    /**
     * Implemented by InternalBaseBanner to learn when a type is determined, emptied or dismissed.
     */
    public interface BannerListener {
        public void onBannerCreated(BannerConstants.BANNER_TYPE bannerType);
        public void onBannerEmptied();
        public void onBannerDismissed();
    }

    /**
     * Supplied through setLandingPageListener; both the banner and its expanded view route their
     * button clicks here.
     */
    public interface LandingPageListener {
        void onAskButtonClicked();

        void onUpgradeButtonClicked();

        void onNetworkSettingButtonClicked();

        void onMoreButtonClicked();

        void onOSSButtonClicked();

        void onBannerBodyClicked();
    }
}
