// Stand-in for com.uxcam.datamodel.UXConfig (the session-recording SDK is not served): the service
// can't be had here; the configuration only carries the app key it was built with.
package com.uxcam.datamodel;

public class UXConfig {
    private final String appKey;

    private UXConfig(String appKey) {
        this.appKey = appKey;
    }

    public static class Builder {
        private final String appKey;

        public Builder(String appKey) {
            this.appKey = appKey;
        }

        public UXConfig build() {
            return new UXConfig(appKey);
        }
    }
}
