// Stand-in for the Google Mobile Ads SDK's AdLoader: loads native ads. No ad fills here: every
// load ends in the AdListener's onAdFailedToLoad(ERROR_CODE_NO_FILL), unless a test has handed
// in an ad with fill(), which the next load delivers to the listener of its kind.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public final class AdLoader {

    /** The ad a test handed in, taken by the next load. */
    private static Object filled;

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /** For tests only: the next load delivers this ad (a NativeContentAd or NativeAppInstallAd). */
    public static void fill(Object ad) {
        filled = ad;
    }

    /**
     * Posts to the main looper either the handed-in ad, to the listener registered for its kind,
     * or a no-fill to the AdListener.
     */
    public void loadAd(AdRequest request) {
        final Object ad = filled;
        filled = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad instanceof NativeContentAd && builder.contentListener != null) {
                builder.contentListener.onContentAdLoaded((NativeContentAd) ad);
            } else if (ad instanceof NativeAppInstallAd && builder.appInstallListener != null) {
                builder.appInstallListener.onAppInstallAdLoaded((NativeAppInstallAd) ad);
            } else if (builder.adListener != null) {
                builder.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder {

        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private AdListener adListener;

        /**
         * The context and ad unit id are ignored here; the SDK's builder uses them to make its
         * requests.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        /**
         * The options are dropped here, so video settings have no effect.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
