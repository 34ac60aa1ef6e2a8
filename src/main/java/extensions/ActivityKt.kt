/*
 * Activity helper that recreates an AppCompatActivity from the main thread.
 */
package extensions

import android.view.KeyEvent
import androidx.annotation.Keep
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import timber.log.Timber

const val DEFAULT_FLAGS = 0

@Keep
private val KEY_EVENT_BACK = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)

@MainThread
fun AppCompatActivity.restartActivity() {
    Timber.d("Restarting activity: ${this::class.qualifiedName}")
    // The log line is written first, but an activity that is already finishing is not recreated;
    // any exception from recreation is logged and swallowed.
    if (isFinishing) return
    try {
        ActivityCompat.recreate(this)
    } catch (e: Exception) {
        Timber.e(e)
    }
}
