/*
 * Logs through Timber's debug tree and, for warnings, also shows the message as a long toast.
 */
package common.timber

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.annotation.Keep
import app.App
import timber.log.Timber

@Keep
class ToastDebugTree(val context: Context) : Timber.DebugTree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        super.log(priority, tag, message, t)

        if (priority == Log.WARN) {
            // Toasts only when context is App, and any exception is swallowed so logging
            // continues.
            try {
                if (context is App) {
                    Toast.makeText(context, "WARN: " + message, Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
            }
        }
    }
}
