// Stand-in for Google Mobile Ads' AdRequest: carries nothing, since no request is ever sent.
package com.google.android.gms.ads;

/**
 * An empty ad request, made through Builder.
 */
public class AdRequest {
    /** Error code of a load that found no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
