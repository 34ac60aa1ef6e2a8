package scaffold

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The frame of a screen: its [content], pull to refresh calling [onRefresh] (when given) with the
 * refresh indicator shown while [isRefreshing], and a thin progress bar at the top while
 * [isLoading].
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppScaffoldComposable(
    isLoading: Boolean = false,
    isRefreshing: Boolean = false,
    onRefresh: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    val refreshState = rememberPullRefreshState(isRefreshing, { onRefresh?.invoke() })
    val modifier = if (onRefresh != null) Modifier.fillMaxSize().pullRefresh(refreshState) else Modifier.fillMaxSize()
    Box(modifier, contentAlignment = Alignment.TopStart) {
        content()
        if (isLoading) {
            LinearProgressIndicator(Modifier.fillMaxWidth().align(Alignment.TopCenter))
        }
        if (onRefresh != null) {
            PullRefreshIndicator(isRefreshing, refreshState, Modifier.align(Alignment.TopCenter))
        }
    }
}
