// Stand-in for Google Mobile Ads' RewardedVideoAdListener: the callbacks MainActivity implements.
package com.google.android.gms.ads.reward;

/**
 * Rewarded video ad events.
 */
public interface RewardedVideoAdListener {

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoCompleted();
}
