package logging

import android.view.View
import timber.log.Timber

/** Logs [message] as an error, tagged with the view's class. */
fun View.logError(message: String) {
    Timber.tag(javaClass.simpleName).e(message)
}
