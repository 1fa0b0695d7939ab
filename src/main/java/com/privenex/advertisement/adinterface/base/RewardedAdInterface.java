/*
 * Rewarded ad contract: check that the ad has loaded before showing it.
 */
package com.privenex.advertisement.adinterface.base;

public interface RewardedAdInterface
{
    boolean isRewardedAdLoaded();
    void showRewardedAd();
}
