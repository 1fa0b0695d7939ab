/*
 * Navigator banner that shows a title text and an optional badge image, acting as the view for a
 * presenter created in onCreate with this fragment. The presenter's status callbacks set mTitle
 * and mIsShowBadge, which getTitle and isShowBadge report back. The show and hide methods toggle
 * the whole banner layout.
 */
package com.sysafen.service.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.R;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.util.DeviceUtil;

public class FmtHomeNavigatorBanner extends FmtPOCloudBase implements FmtHomeNavigatorBannerPresenter.FmtHomeNavigatorBannerView {
    private final static String TAG = "FmtHomeNavigatorBanner";

    private RelativeLayout mLlIntroduceLevelBanner;
    private ImageView mIvIntroduceLevel;
    private TextView mTvIntroduceLevel;

    private String mTitle;
    private boolean mIsShowBadge = false;
    private FmtHomeNavigatorBannerPresenter mPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter holds this fragment as its view.
        mPresenter = new FmtHomeNavigatorBannerPresenterImpl(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mUIController = onFragmentBinded(TAG, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fmt_home_navigator_banner, null);

        mLlIntroduceLevelBanner = (RelativeLayout) rootView.findViewById(com.veltazo.office.reader.team.R.id.llIntroduceLevelBanner);
        mIvIntroduceLevel = (ImageView) rootView.findViewById(com.veltazo.office.reader.team.R.id.ivIntroduceLevel);
        mTvIntroduceLevel = (TextView) rootView.findViewById(com.veltazo.office.reader.team.R.id.tvIntroduceLevel);
        mLlIntroduceLevelBanner.setOnClickListener((v) -> onClickBanner(v));

        return rootView;
    }

    public void onClickBanner(View v) {
        // With no network, this shows a short toast and returns.
        if (!DeviceUtil.isNetworkEnable(getContext())) {
            Toast.makeText(getContext(), getString(com.veltazo.office.reader.team.R.string.err_network_connect), Toast.LENGTH_SHORT).show();
            return;
        }
    }

    public void updateUI() {
        mPresenter.updateUI();
    }

    public void show() {
        mLlIntroduceLevelBanner.setVisibility(View.VISIBLE) ;
    }

    public void hide() {
        mLlIntroduceLevelBanner.setVisibility(View.GONE) ;
    }

    @Override
    public void onInitStatus() {
        // Restores the title and badge flag from the activity's saved bundle, defaulting to
        // banner_pro and no badge. Only the title is written to the view here.
        mTitle = mActivitySavedInstanceState.getString("KEY_RECREATE_NAVI_TITLE", getString(com.veltazo.office.reader.team.R.string.banner_pro));
        mIsShowBadge = mActivitySavedInstanceState.getBoolean("KEY_RECREATE_NAVI_BADGE", false);
        mTvIntroduceLevel.setText(mTitle);
    }

    @Override
    public void onSetStatusGetPromotion() {
        mTitle = mActivity.getString(com.veltazo.office.reader.team.R.string.banner_pro_50_b);
        mIsShowBadge = true;
        mTvIntroduceLevel.setText(mTitle);
        // In this promotion state the badge image is made visible.
        mIvIntroduceLevel.setVisibility(mIsShowBadge ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSetStatusNormal() {
        // Normal state uses the banner_pro title with the badge image hidden.
        mTitle = mActivity.getString(com.veltazo.office.reader.team.R.string.banner_pro);
        mIsShowBadge = false;
        mTvIntroduceLevel.setText(mTitle);
        mIvIntroduceLevel.setVisibility(mIsShowBadge ? View.VISIBLE : View.GONE);
    }

    public boolean isShowBadge() {
        return mIsShowBadge;
    }

    public String getTitle() {
        return mTitle;
    }
}
