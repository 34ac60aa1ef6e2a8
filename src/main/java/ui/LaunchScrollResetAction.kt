/*
 * Zero-argument action that launches a coroutine in the given scope, which runs ScrollToTopAction
 * on the list state, scroll behavior and context.
 */
package ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.TopAppBarScrollBehavior
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchScrollResetAction(private val scope: CoroutineScope,
                                       private val listState: LazyListState,
                                       private val scrollBehavior: TopAppBarScrollBehavior,
                                       private val context: Context) : () -> Unit {

    @Suppress("INACCESSIBLE_TYPE") override fun invoke() {
        // launch returns at once, so the caller does not wait for the scroll, and each invocation
        // builds a fresh ScrollToTopAction.
        scope.launch { ScrollToTopAction(listState, scrollBehavior, context).run() }
    }
}
