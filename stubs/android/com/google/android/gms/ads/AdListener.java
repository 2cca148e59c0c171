// Stand-in for Google Mobile Ads' AdListener: the callbacks MainActivity overrides.
package com.google.android.gms.ads;

/**
 * Ad event callbacks; each does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
