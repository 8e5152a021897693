// Stand-in for the Audience Network SDK's AdSettings: there is no ad server to tell of test devices.
package com.facebook.ads;

public class AdSettings {

    /**
     * Ignores the hash here; the SDK records it so that device is served test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
