/*
 * Adds one to the Int state on each call, so 2 becomes 3; the WebView argument is not read.
 */
package unnamed

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class WebViewLoadCounter(val state: MutableState<Int>) : Lambda<Unit>(1),
    Function1<WebView, Unit> {
    override fun invoke(view: WebView) {
        val stateVal = state.value
        state.value = stateVal + 1
    }
}
