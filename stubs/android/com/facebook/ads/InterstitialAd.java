// Stand-in for Facebook Audience Network's InterstitialAd: never reaches a network; every load
// fails with AdError.NO_FILL.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * loadAd posts onError(this, AdError.NO_FILL) to the main thread. The listener is read when the
 * callback is delivered; destroy drops it.
 */
public class InterstitialAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    /** Nothing is ever loaded, so there is nothing to show: returns false. */
    public boolean show() {
        return false;
    }

    public void destroy() {
        adListener = null;
    }
}
