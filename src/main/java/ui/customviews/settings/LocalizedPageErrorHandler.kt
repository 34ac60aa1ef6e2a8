/*
 * Handles a failed page load by logging the URL and the code, then loading this template into the
 * same view, with its tags replaced from SettingsItemView.TAGS_EN.
 */
package ui.customviews.settings

import android.view.View
import app.activity.ViewUtils
import app.activity.replaceTags
import timber.log.Timber
import java.io.IOException

internal class LocalizedPageErrorHandler(
    private val view: View,
    private val template: String
) : (String, Int) -> Unit {
    override fun invoke(url: String, code: Int) {
        Timber.e(IOException("Error ($code) loading page: $url"))
        // The second load gets a LoadPageErrorHandler as its callback, and that handler loads no
        // template, so failures do not keep chaining.
        ViewUtils.loadAsync(
            view,
            template.replaceTags(SettingsItemView.TAGS_EN),
            LoadPageErrorHandler(view)
        )
    }
}
