// Stand-in for com.google.android.play.core.install.model.AppUpdateType: the app store service can't be had
// here; the two kinds of in-app update.
package com.google.android.play.core.install.model;

public @interface AppUpdateType {
    int FLEXIBLE = 0;
    int IMMEDIATE = 1;
}
