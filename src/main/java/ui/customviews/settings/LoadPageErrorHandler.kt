/*
 * Acts as a page-load error callback that takes a URL and a status code, logs both as an
 * IOException, and then makes the view visible.
 */
package ui.customviews.settings

import android.view.View
import timber.log.Timber
import app.ui.helpers.ViewExtensions
import java.io.IOException

internal class LoadPageErrorHandler(
    private val view: View
) : (String, Int) -> Unit {
    override fun invoke(url: String, code: Int) {
        Timber.e(IOException("Error ($code) loading page: $url"))
        ViewExtensions.runOnUiThread(view) {
            ViewExtensions.show(view)
        }
    }
}
