// Stand-in for com.google.android.play.core.appupdate.AppUpdateInfo: the app store service can't be had
// here, so the info always says that no update is available.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    // UpdateAvailability.UPDATE_NOT_AVAILABLE and InstallStatus.UNKNOWN of the real library
    private static final int UPDATE_NOT_AVAILABLE = 1;
    private static final int INSTALL_STATUS_UNKNOWN = 0;

    private final String packageName;

    AppUpdateInfo(String packageName) {
        this.packageName = packageName;
    }

    public int updateAvailability() {
        return UPDATE_NOT_AVAILABLE;
    }

    public int installStatus() {
        return INSTALL_STATUS_UNKNOWN;
    }

    /** No newer version is known here. */
    public int availableVersionCode() {
        return 0;
    }
}
