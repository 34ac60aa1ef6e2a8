// Stand-in for com.google.android.play.core.appupdate.AppUpdateManager: the app store service can't be had
// here; see AppUpdateManagerFactory for what it answers.
package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public interface AppUpdateManager {

    Task<AppUpdateInfo> getAppUpdateInfo();

    Task<Integer> startUpdateFlow(AppUpdateInfo appUpdateInfo, Activity activity, AppUpdateOptions options);

    void registerListener(InstallStateUpdatedListener listener);

    Task<Void> completeUpdate();
}
