/*
 * Turns a broadcast PinningFailureReport into an IOException whose message starts with "SSL ERROR
 * REPORT" and lists the noted host, the server host and the validation result, then logs it at
 * error level through Timber.
 */
package app.jalrinia

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.io.IOException
import timber.log.Timber
import com.datatheorem.android.trustkit.reporting.PinningFailureReport

class SslErrorReportReceiver : BroadcastReceiver() {
    /**
     * onReceive never checks the intent action, so any intent with a "Report" extra is handled
     * whatever filter it came through.
     */
    val reportFilter = IntentFilter("com.datatheorem.android.trustkit.reporting.BackgroundReporter" + ":" + "REPORT_VALIDATION_EVENT")

    override fun onReceive(context: Context, intent: Intent) {
        // Intents without a "Report" extra are ignored. A "Report" extra of any type other than
        // PinningFailureReport makes the cast throw.
        intent.getSerializableExtra("Report")?.let { report ->
            report as PinningFailureReport

            // Passing a Throwable makes Timber log the report text together with a stack trace.
            Timber.e(
                    IOException(
                    "SSL ERROR REPORT:\n" +
                    "NOTED HOST NAME: ${report.notedHostname}\n" +
                    "SERVER HOST NAME: ${report.serverHostname}\n" +
                    "VALIDATION RESULT: ${report.validationResult}\n"))
        }
    }
}
