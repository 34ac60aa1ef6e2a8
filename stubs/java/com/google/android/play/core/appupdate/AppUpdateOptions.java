// Stand-in for com.google.android.play.core.appupdate.AppUpdateOptions: the app store service can't be had
// here; the update type an update flow would use.
package com.google.android.play.core.appupdate;

public abstract class AppUpdateOptions {

    public AppUpdateOptions() {
    }

    public abstract int appUpdateType();

    public static AppUpdateOptions defaultOptions(int appUpdateType) {
        return new AppUpdateOptions() {
            @Override
            public int appUpdateType() {
                return appUpdateType;
            }
        };
    }
}
