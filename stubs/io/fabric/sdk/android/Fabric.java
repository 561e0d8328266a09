// Stand-in for Fabric: starts no kit, records nothing and sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Unlike Fabric, with here returns void, not a Fabric instance.
 */
public class Fabric {

    private Fabric() {
    }

    /** Does nothing: the kits here record nothing. */
    public static void with(Context context, Kit... kits) {
    }
}
