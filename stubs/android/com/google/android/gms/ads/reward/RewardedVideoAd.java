// Stand-in for Google Mobile Ads' RewardedVideoAd: the members MainActivity calls.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * A rewarded video ad, obtained from MobileAds.getRewardedVideoAdInstance.
 */
public interface RewardedVideoAd {

    void loadAd(String adUnitId, AdRequest adRequest);

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void show();

    void pause(Context context);

    void resume(Context context);

    void destroy(Context context);
}
