// Stand-in for the Google Mobile Ads SDK's AdListener: the ad events the app overrides, each a
// no-op until overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when a shown ad is closed. */
    public void onAdClosed() {
    }

    /** Called when a load ends without an ad (here always with AdRequest.ERROR_CODE_NO_FILL). */
    public void onAdFailedToLoad(int errorCode) {
    }
}
