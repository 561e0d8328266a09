// Stand-in for the Facebook Audience Network SDK's AdSize: the banner size the app asks for.
package com.facebook.ads;

public final class AdSize {

    /** A banner 50 dp high. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    /**
     * Carries no width or height, unlike the SDK's AdSize.
     */
    private AdSize() {
    }
}
