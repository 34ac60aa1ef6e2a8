/*
 * Adds a modifier that waits 500 ms after this element or a descendant gains focus, then asks
 * scrollable parents to bring it into view.
 */
package app.ui.common2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
fun Modifier.scrollOnFocus() = composed {
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()
    this
        .bringIntoViewRequester(bringIntoViewRequester)
        .onFocusChanged { state ->
            if (state.hasFocus) {
                // Each focus gain starts its own job; the remembered scope cancels pending jobs
                // when the element leaves composition.
                scope.launch {
                    delay(500)
                    bringIntoViewRequester.bringIntoView()
                }
            }
        }
}
