/*
 * A composable block that shows WebViewComposable for its stored url when invoked.
 */
package unnamed

import androidx.compose.runtime.Composable
import kotlin.jvm.internal.Lambda

class WebViewContentAlt(val url: String, val changed: Int) : Lambda<Unit>(2), @Composable () -> Unit {
    @Composable
    override fun invoke() {
        WebViewComposable(url = url)
    }
}
