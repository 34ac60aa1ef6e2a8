// Stand-in for com.google.android.play.core.install.InstallState: the app store service can't be had here,
// so no install state is ever reported.
package com.google.android.play.core.install;

public abstract class InstallState {

    public InstallState() {
    }

    public abstract int installStatus();
}
