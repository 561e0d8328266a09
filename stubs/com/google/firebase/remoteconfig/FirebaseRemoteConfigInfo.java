// Stand-in for Firebase Remote Config's FirebaseRemoteConfigInfo: the state of the config, here
// only its settings.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigInfo {

    private final FirebaseRemoteConfigSettings configSettings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings configSettings) {
        this.configSettings = configSettings;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return configSettings;
    }
}
