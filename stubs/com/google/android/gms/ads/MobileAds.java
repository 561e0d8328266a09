// Stand-in for the Google Mobile Ads SDK's MobileAds: there is no ad network here, so there is
// nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    /** Does nothing: no SDK to start. */
    public static void initialize(Context context, String applicationCode) {
    }
}
