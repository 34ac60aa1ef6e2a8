// Stand-in for com.uxcam.UXCam (the session-recording SDK is not served): the service can't be had
// here, so nothing is recorded or uploaded; starting only keeps the configuration.
package com.uxcam;

import com.uxcam.datamodel.UXConfig;

public class UXCam {
    private static UXConfig configuration;

    private UXCam() {
    }

    public static synchronized void startWithConfiguration(UXConfig config) {
        configuration = config;
    }

    /** No session is recorded here, so none waits for upload. */
    public static int pendingUploads() {
        return 0;
    }
}
