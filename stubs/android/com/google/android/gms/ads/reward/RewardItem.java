// Stand-in for Google Mobile Ads' RewardItem: the reward handed to onRewarded.
package com.google.android.gms.ads.reward;

/**
 * A reward earned by watching a rewarded ad. The stand-in never grants one.
 */
public interface RewardItem {
}
