// Stand-in for Firebase Remote Config's RemoteConfigRegistrar: a(container) is the component factory
// the app's code names, and gives the Remote Config instance. The container holds nothing the
// stand-in needs.
package com.google.firebase.remoteconfig;

public class RemoteConfigRegistrar {
    public static FirebaseRemoteConfig a(Object container) {
        return FirebaseRemoteConfig.getInstance();
    }
}
