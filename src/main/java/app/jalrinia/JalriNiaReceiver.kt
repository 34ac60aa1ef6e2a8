/*
 * Logs each TrustKit pinning-failure report broadcast to this receiver as an error through Timber,
 * with the host names and validation result in an IOException message.
 */
package app.jalrinia

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.io.IOException
import timber.log.Timber
import com.datatheorem.android.trustkit.reporting.PinningFailureReport

class JalriNiaReceiver : BroadcastReceiver() {
    /**
     * Matches the action made of the TrustKit BackgroundReporter name, a colon and
     * REPORT_VALIDATION_EVENT.
     */
    val reportFilter = IntentFilter("com.datatheorem.android.trustkit.reporting.BackgroundReporter" + ":" + "REPORT_VALIDATION_EVENT")

    override fun onReceive(context: Context, intent: Intent) {
        intent.getSerializableExtra("Report")?.let { report ->
            report as PinningFailureReport

            // The IOException only carries the report text; it is logged, never thrown.
            Timber.e(IOException(
                    "SSL REPORT:\n" +
                    "NOTED HOST NAME: ${report.notedHostname}\n" +
                    "SERVER HOST NAME: ${report.serverHostname}\n" +
                    "VALIDATION RESULT: ${report.validationResult}\n"))
        }
    }
}
