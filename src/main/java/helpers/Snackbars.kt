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

/** Shows [message] in a long snackbar with no action, when [canShowSnackbar] allows it. */
fun View.showSnackBarWithEmptyLambda(message: String) {
    if (canShowSnackbar(this)) {
        Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()
    }
}
