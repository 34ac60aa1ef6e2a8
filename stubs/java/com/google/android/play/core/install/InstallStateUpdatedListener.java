// Stand-in for com.google.android.play.core.install.InstallStateUpdatedListener: the app store service
// can't be had here, so it is never told anything.
package com.google.android.play.core.install;

import com.google.android.play.core.listener.StateUpdatedListener;

public interface InstallStateUpdatedListener extends StateUpdatedListener<InstallState> {
}
