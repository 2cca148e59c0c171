// Stand-in for Google Mobile Ads' MobileAds: no ad network is reached; the rewarded ad it hands out
// never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Entry point of the ads stand-in. initialize does nothing; getRewardedVideoAdInstance returns a
 * rewarded ad whose loads always fail with "no fill".
 */
public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new NoFillRewardedVideoAd();
    }

    /**
     * loadAd posts onRewardedVideoAdFailedToLoad to the main thread, so the caller's code after
     * loadAd runs first. The listener is read when the callback is delivered.
     */
    private static class NoFillRewardedVideoAd implements RewardedVideoAd {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private RewardedVideoAdListener listener;

        @Override
        public void loadAd(String adUnitId, AdRequest adRequest) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    }
                }
            });
        }

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        /** Nothing is ever loaded, so there is nothing to show. */
        @Override
        public void show() {
        }

        @Override
        public void pause(Context context) {
        }

        @Override
        public void resume(Context context) {
        }

        /** Drops the listener, so a load still pending reports to no one. */
        @Override
        public void destroy(Context context) {
            listener = null;
        }
    }
}
