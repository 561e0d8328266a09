// Stand-in for the Google Mobile Ads SDK's AdView: an empty banner slot that layouts can hold.
// No ad fills here: a load gets no ad, and the slot stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    /**
     * The ad size and unit id in the XML attributes are not read here.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Gets no ad; nothing listens, so nothing more happens. */
    public void loadAd(AdRequest request) {
    }

    /** Does nothing: no ad runs. */
    public void resume() {
    }

    /** Does nothing: no ad runs. */
    public void pause() {
    }

    /** Does nothing: no ad is held. */
    public void destroy() {
    }
}
