// Stand-in for Facebook Audience Network's AdError: the error onError reports.
package com.facebook.ads;

/**
 * An ad error with its code and message. NO_FILL is the only one the stand-in reports.
 */
public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;
    public static final AdError NO_FILL = new AdError(NO_FILL_ERROR_CODE, "No Fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
