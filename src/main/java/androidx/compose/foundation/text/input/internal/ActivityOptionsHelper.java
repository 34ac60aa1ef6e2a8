/*
 * Forwards a background activity start mode to the given ActivityOptions, to apply when a pending
 * intent started with those options launches an activity.
 */
package androidx.compose.foundation.text.input.internal;

import android.app.ActivityOptions;

public final class ActivityOptionsHelper {
    public static void setBackgroundActivityStartMode(ActivityOptions activityOptions, int i) {
        activityOptions.setPendingIntentBackgroundActivityStartMode(i);
    }
}
