// Stand-in for the Facebook Audience Network SDK's AdView: an empty banner. No ad fills here: a
// load gets no ad, and the banner stays empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    /**
     * The placement id and size are ignored here.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** Gets no ad; nothing listens, so nothing more happens. */
    public void loadAd() {
    }

    /** Does nothing: no ad is held. */
    public void destroy() {
    }
}
