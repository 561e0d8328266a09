// Stand-in for the Google Mobile Ads SDK's VideoController: the video of a native ad. No ad here
// carries video.
package com.google.android.gms.ads;

public final class VideoController {

    /** False: the stand-in has no video. */
    public boolean hasVideoContent() {
        return false;
    }

    /** Does nothing: with no video there is no event to send. */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    /** Video events; none is ever sent, as there is no video. */
    public abstract static class VideoLifecycleCallbacks {
    }
}
