// Stand-in for the Google Mobile Ads SDK's NativeContentAd: the assets of a content ad. Abstract,
// so a test can make one to hand to AdLoader.fill(); no other ad ever arrives.
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class NativeContentAd extends NativeAd {

    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract CharSequence getCallToAction();

    public abstract CharSequence getAdvertiser();

    public abstract List<NativeAd.Image> getImages();

    /** The advertiser's logo, or null. */
    public abstract NativeAd.Image getLogo();

    /** Told when a content ad has loaded. */
    public interface OnContentAdLoadedListener {

        void onContentAdLoaded(NativeContentAd ad);
    }
}
