// Stand-in for Crashlytics' CrashlyticsCore: the core crash-report kit. It records nothing and
// sends nothing, whether disabled or not.
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit {

    public static class Builder {

        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
