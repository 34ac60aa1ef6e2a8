/*
 * A single static helper that sets a job builder's maximum delay, in milliseconds, before
 * content-change triggers run the job.
 */
package androidx.compose.ui.graphics;

import android.app.job.JobInfo;

public final class u_2 {
    public static void d(JobInfo.Builder builder, long j) {
        builder.setTriggerContentMaxDelay(j);
    }
}
