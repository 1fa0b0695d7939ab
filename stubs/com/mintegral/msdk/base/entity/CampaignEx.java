// Stand-in for the Mintegral SDK: one promoted app (a campaign) as the ad server describes it.
package com.mintegral.msdk.base.entity;

/**
 * Only five fields are kept here; the SDK's campaign carries many more, filled in from the
 * server's answer.
 */
public class CampaignEx {

    private String mAppName;
    private String mAppDesc;
    private String mIconUrl;
    private Double mRating;
    private String mSize;

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public String getAppDesc() {
        return mAppDesc;
    }

    public void setAppDesc(String appDesc) {
        mAppDesc = appDesc;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public Double getRating() {
        return mRating;
    }

    public void setRating(Double rating) {
        mRating = rating;
    }

    public String getSize() {
        return mSize;
    }

    public void setSize(String size) {
        mSize = size;
    }
}
