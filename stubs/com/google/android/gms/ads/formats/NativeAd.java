// Stand-in for the Google Mobile Ads SDK's NativeAd: the base of the native ad kinds, and the
// image type they hand out. Abstract, so a test can make one.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    /** An image asset of an ad. */
    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
