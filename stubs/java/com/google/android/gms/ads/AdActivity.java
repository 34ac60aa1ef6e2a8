// Stand-in for com.google.android.gms.ads.AdActivity: the ad service can't be had here, so this
// activity, which shows full-screen ads, is never started.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
