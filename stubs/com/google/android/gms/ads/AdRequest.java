// Stand-in for the Google Mobile Ads SDK's AdRequest: a request carries nothing, since no ad
// fills here.
package com.google.android.gms.ads;

public final class AdRequest {

    /** The error code every load ends with: the network had no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
