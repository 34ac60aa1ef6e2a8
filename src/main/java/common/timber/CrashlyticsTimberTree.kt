/*
 * Sends Timber logs above debug priority to Crashlytics as non-fatal exceptions, each with
 * priority, tag and message keys.
 */
package common.timber

import android.util.Log
import androidx.annotation.Keep
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

@Keep
class CrashlyticsTimberTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return
        }

        // A message-only log is wrapped in an Exception so it can still be recorded.
        val throwable = t ?: Exception(message)
        val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

        // Keys are set first so they attach to this report; a null tag becomes an empty string.
        crashlytics.setCustomKey(CRASHLYTICS_KEY_PRIORITY, priority)
        crashlytics.setCustomKey(CRASHLYTICS_KEY_TAG, tag ?: "")
        crashlytics.setCustomKey(CRASHLYTICS_KEY_MESSAGE, message)
        crashlytics.recordException(throwable)
    }

    companion object {
        @Keep
        const val CRASHLYTICS_KEY_PRIORITY = "priority"

        @Keep
        const val CRASHLYTICS_KEY_TAG = "tag"

        @Keep
        const val CRASHLYTICS_KEY_MESSAGE = "message"
    }
}
