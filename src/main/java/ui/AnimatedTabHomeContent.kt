/*
 * Composable content that draws a NavigateTopArrow; tapping it runs a LaunchScrollResetAction that
 * scrolls the list and top app bar back to the top.
 */
package ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope

internal class AnimatedTabHomeContent(private val scope: CoroutineScope,
                                      private val listState: LazyListState,
                                      private val scrollBehavior: TopAppBarScrollBehavior,
                                      private val context: Context) {
    @Suppress("INACCESSIBLE_TYPE") @Composable
    operator fun invoke(visibilityScope: AnimatedVisibilityScope) {
        // A new LaunchScrollResetAction is built on each recomposition and captures the
        // constructor's scope, list state, scroll behavior and context.
        NavigateTopArrow(LaunchScrollResetAction(scope, listState, scrollBehavior, context))
    }
}
