// Stand-in for com.google.android.play.core.install.model.InstallStatus: the app store service can't
// be had here; the install status that a flexible update reports once its download has finished.
package com.google.android.play.core.install.model;

public @interface InstallStatus {
    int DOWNLOADED = 11;
}
