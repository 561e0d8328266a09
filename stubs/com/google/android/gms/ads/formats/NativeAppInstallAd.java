// Stand-in for the Google Mobile Ads SDK's NativeAppInstallAd: the assets of an app-install ad.
// Abstract, so a test can make one to hand to AdLoader.fill(); no other ad ever arrives.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

public abstract class NativeAppInstallAd extends NativeAd {

    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract CharSequence getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract List<NativeAd.Image> getImages();

    /** The store rating, or null. */
    public abstract Double getStarRating();

    /** The price, or null. */
    public abstract CharSequence getPrice();

    /** The store name, or null. */
    public abstract CharSequence getStore();

    public abstract VideoController getVideoController();

    /** Told when an app-install ad has loaded. */
    public interface OnAppInstallAdLoadedListener {

        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
