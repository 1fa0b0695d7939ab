/*
 * Holds the Context, the AdType and a set of layout and view resource ids that say where each part
 * of a native ad goes. Instances come only from Builder, since the constructor is private. Builder
 * setters fill a Params object, and create copies every value into a new instance, which exposes
 * getters only. Any id the caller never set stays 0, the int default.
 */
package com.privenex.advertisement.info;

import android.content.Context;

public class POAdvertisementInfo {

    /**
     * Keeps a reference to whatever Context the builder was given.
     */
    private Context mContext;

    private POAdvertisementDefine.AdType mAdType;

    /**
     * 0 when never set. Android resource ids are nonzero, so readers can treat 0 as absent.
     */
    private int mLayoutID;

    // adIconImage
    private int mIconImageID;
    /**
     * Set separately from mIconImageID, so a layout can supply the image view id, the container
     * id, or both.
     */
    private int mIconViewContainerID;
    // adTitle
    private int mTitleID;
    // adSubtitle
    private int mSubtitleID;
    // adBodyText
    private int mBodyTextID;
    // adStore
    private int mStoreID;
    // adCallToAction
    private int mCallToActionBtnID;
    // adInstallStars
    private int mInstallStarsID;

    /**
     * Read through getMediaViewContainerID; there is no getter named after this field.
     */
    private int mMediaID;
    // adcoverImage
    private int mMainImageID;

    /**
     * Read through getMultiImageHolderID and set through setMultiImageHolderID, not under the
     * field's own name.
     */
    private int mMultiImageID;
    //Image 형태의 광고 닫기 버튼
    private int mADCloseID;

    private int mPrivacyImageID;

    private int mIconPlaceAdBadgeID;
    private int mRightPlaceAdBadgeID;
    private int mRatingBarID;

    /**
     * Private, so Builder.create is the only way to get an instance.
     */
    private POAdvertisementInfo() {}

    public Context getContext() { return this.mContext; }

    public POAdvertisementDefine.AdType getAdType() { return this.mAdType; }

    public int getLayoutID() {
        return this.mLayoutID;
    }

    public int getIconImageID() {
        return mIconImageID;
    }

    public int getTitleID() {
        return mTitleID;
    }

    public int getSubtitleID() {
        return mSubtitleID;
    }

    public int getMainImageID() {
        return mMainImageID;
    }

    public int getCallToActionBtnID() {
        return mCallToActionBtnID;
    }

    public int getInstallStarsID() {
        return mInstallStarsID;
    }

    public int getBodyTextID() {
        return mBodyTextID;
    }

    public int getStoreID() {
        return mStoreID;
    }

    public int getMultiImageHolderID() {
        return mMultiImageID;
    }

    public int getADCloseID() { return this.mADCloseID; }

    public int getMediaViewContainerID() {
        return this.mMediaID;
    }

    public int getIconViewContainerID() {
        return mIconViewContainerID;
    }

    public int getIconPlaceAdBadgeID() {
        return mIconPlaceAdBadgeID;
    }

    public int getRightPlaceAdBadgeID() {
        return mRightPlaceAdBadgeID;
    }

    public int getRatingBarID() {
        return mRatingBarID;
    }

    public int getPrivacyImageID() {
        return mPrivacyImageID;
    }

    /**
     * Each setter returns this for chaining, e.g. new Builder(ctx,
     * AdType.BANNER).setLayoutID(l).settitleID(t).create(). Values are copied at create, so setter
     * calls made afterwards do not change an instance that was already created, and calling create
     * again gives a second instance.
     */
    public static class Builder {
        /**
         * Collects the values until create runs. Fields never set keep 0 or null.
         */
        private POAdvertisementInfo.Builder.Params P;

        /**
         * Context and AdType are the only values set at construction, and every other id is
         * optional.
         */
        public Builder(Context context, POAdvertisementDefine.AdType adType) {
            this.P = new POAdvertisementInfo.Builder.Params();
            this.P.context = context;
            this.P.adType = adType;
        }
        public Builder setLayoutID(int layoutID) {
            this.P.layoutID = layoutID;
            return this;
        }

        public Builder seticonImageID(int iconImageID) {
            this.P.iconImageID = iconImageID;
            return this;
        }

        public Builder setIconViewContainerID(int iconViewContainerID) {
            this.P.iconViewContainerID = iconViewContainerID;
            return this;
        }

        public Builder settitleID(int titleID) {
            this.P.titleID = titleID;
            return this;
        }

        public Builder setsubtitleID(int subtitleID) {
            this.P.subtitleID = subtitleID;
            return this;
        }

        public Builder setmainImageID(int mainImageID) {
            this.P.mainImageID = mainImageID;
            return this;
        }

        public Builder setcallToActionBtnID(int callToActionBtnID) {
            this.P.callToActionBtnID = callToActionBtnID;
            return this;
        }

        public Builder setinstallStarsID(int installStarsID) {
            this.P.installStarsID = installStarsID;
            return this;
        }

        public Builder setbodyTextID(int bodyTextID) {
            this.P.bodyTextID = bodyTextID;
            return this;
        }

        public Builder setStoreID(int storeID) {
            this.P.storeID = storeID;
            return this;
        }

        public Builder setMultiImageHolderID(int multiImageID) {
            this.P.multiImageID = multiImageID;
            return this;
        }

        public Builder setAdCloseID(int adCloseID) {
            this.P.adCloseID = adCloseID;
            return this;
        }

        public Builder setMediaID(int mediaID) {
            this.P.mediaID = mediaID;
            return this;
        }

        public Builder setIconPlaceAdBadgeID(int iconPlaceAdBadgeID) {
            this.P.iconPlaceAdBadgeID = iconPlaceAdBadgeID;
            return this;
        }
        public Builder setRightPlaceAdBadgeID(int rightPlaceAdBadgeID) {
            this.P.rightPlaceAdBadgeID = rightPlaceAdBadgeID;
            return this;
        }
        public Builder setRatingBarID(int ratingBarID) {
            this.P.ratingBarID = ratingBarID;
            return this;
        }

        public Builder setPrivacyImageID(int privacyImageID) {
            this.P.privacyImageID = privacyImageID;
            return this;
        }

        /**
         * Copies all 19 Params fields one by one. A new field must be added to Params, to a
         * setter, to this copy list and to a getter, or it always reads as its default.
         */
        public POAdvertisementInfo create() {
            POAdvertisementInfo instance = new POAdvertisementInfo();
            instance.mContext = this.P.context;
            instance.mAdType = this.P.adType;
            instance.mIconImageID = this.P.iconImageID;
            instance.mIconViewContainerID = this.P.iconViewContainerID;
            instance.mLayoutID = this.P.layoutID;
            instance.mMainImageID = this.P.mainImageID;
            instance.mSubtitleID = this.P.subtitleID;
            instance.mTitleID = this.P.titleID;
            instance.mCallToActionBtnID =  this.P.callToActionBtnID;
            instance.mInstallStarsID = this.P.installStarsID;
            instance.mBodyTextID = this.P.bodyTextID;
            instance.mStoreID = this.P.storeID;
            instance.mMultiImageID = this.P.multiImageID;
            instance.mADCloseID = this.P.adCloseID;
            instance.mMediaID = this.P.mediaID;
            instance.mIconPlaceAdBadgeID = this.P.iconPlaceAdBadgeID;
            instance.mRightPlaceAdBadgeID = this.P.rightPlaceAdBadgeID;
            instance.mRatingBarID = this.P.ratingBarID;
            instance.mPrivacyImageID = this.P.privacyImageID;
            return instance;
        }

        /**
         * Non-static inner class of Builder, so each Params holds a reference to the Builder that
         * made it. Its fields start at 0 or null, which is why unset ids read 0.
         */
        private class Params {

            Context context;

            POAdvertisementDefine.AdType adType;

            int layoutID;

            // adIconImage
            int iconImageID;
            int iconViewContainerID;
            // adTitle
            int titleID;
            // adSubtitle
            int subtitleID;
            // adBodyText
            int bodyTextID;
            // adStore
            int storeID;
            // adCallToAction
            int callToActionBtnID;
            // adInstallStars
            int installStarsID;

            int mediaID;
            // adcoverImage
            int mainImageID;

            int multiImageID;

            int adCloseID;

            int iconPlaceAdBadgeID;

            int rightPlaceAdBadgeID;

            int ratingBarID;

            int privacyImageID;
        }
    }
}
