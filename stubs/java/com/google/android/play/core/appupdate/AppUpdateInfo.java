// Stand-in for com.google.android.play.core.appupdate.AppUpdateInfo: the app store service can't be had
// here, so the info says that no update is available; only a test's own call
// (setAvailableVersionCodeForTest) makes one available.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    // UpdateAvailability.UPDATE_NOT_AVAILABLE and InstallStatus.UNKNOWN of the real library
    private static final int UPDATE_NOT_AVAILABLE = 1;
    private static final int INSTALL_STATUS_UNKNOWN = 0;

    private static volatile int availableForTest;
    private final String packageName;
    private final int available = availableForTest;

    /** For tests: the version code the store offers from now on (0: none). Nothing else sets one. */
    public static void setAvailableVersionCodeForTest(int versionCode) {
        availableForTest = versionCode;
    }

    AppUpdateInfo(String packageName) {
        this.packageName = packageName;
    }

    public int updateAvailability() {
        return available > 0 ? 2 /* UpdateAvailability.UPDATE_AVAILABLE */ : UPDATE_NOT_AVAILABLE;
    }

    public int installStatus() {
        return INSTALL_STATUS_UNKNOWN;
    }

    /** No newer version is known here unless a test offers one. */
    public int availableVersionCode() {
        return available;
    }
}
