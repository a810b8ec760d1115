// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only the
// members this app calls. Native ads answer loaded with an empty creative; interstitials answer no fill.
package com.facebook.ads;

public final class AdSettings {
    public enum MultiprocessSupportMode {
        MULTIPROCESS_SUPPORT_MODE_ON, MULTIPROCESS_SUPPORT_MODE_OFF
    }

    private AdSettings() {
    }

    public static void setMultiprocessSupportMode(MultiprocessSupportMode mode) {
    }

    public static void addTestDevice(String deviceHash) {
    }
}
