package helpers

import android.view.View
import app.ui.helpers.isResumed
import com.google.android.material.snackbar.Snackbar

/**
 * A snackbar is shown only while the view's activity is resumed; a lookup failure counts as not
 * resumed.
 */
fun canShowSnackbar(view: View): Boolean = try {
    view.isResumed
} catch (e: Exception) {
    false
}

/**
 * Shows [message] in a long snackbar with no action, also while the view's screen is covered (by a
 * log-in flow whose screens are closing), so that it shows as that screen comes back.
 */
fun View.showSnackBarWithEmptyLambda(message: String) {
    Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()
}
