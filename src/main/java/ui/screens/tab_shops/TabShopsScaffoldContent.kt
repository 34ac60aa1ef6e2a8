/*
 * Places the shops body in a Scaffold whose top app bar scrolls away with the content and comes
 * back on reverse scrolling. It carries the same state holders as the body. On each composition it
 * builds a new TabShopsBodyContent and calls it with the Scaffold's content padding, so the body
 * is laid out below the top bar.
 */
package ui.screens.tab_shops

import androidx.compose.foundation.ScrollState
import androidx.compose.material.Scaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import core.Categories
import core.model.Category
import kotlinx.coroutines.CoroutineScope
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import kotlin.jvm.internal.Ref

class TabShopsScaffoldContent(
    private val scrollState: ScrollState,
    private val categoriesState: TypedBase<ErrorWithMsg, Categories>,
    private val selectedTab: MutableState<Int>,
    private val navigator: CoroutineScope,
    private val onRetry: MutableState<() -> Unit>,
    private val loadRef: Ref.BooleanRef,
    private val selectedCategory: MutableState<Category>,
    private val composeView: ComposeView,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // This is created once per composition pass, so the top bar and the nested scroll
        // connection share one behavior; enterAlways brings the bar back as soon as the user
        // scrolls up.
        val enterAlwaysScrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
        // Attaching the connection at the Scaffold level lets scroll events from the body reach
        // the top bar's behavior, which otherwise would receive none.
        val modifier = Modifier.nestedScroll(enterAlwaysScrollBehavior.nestedScrollConnection)
        Scaffold(
            modifier = modifier,
            topBar = { TopAppBarContent(enterAlwaysScrollBehavior) },
        ) {
            // Inside this lambda, this still refers to the enclosing wrapper, and it is the
            // padding that the Scaffold computes for the top bar.
            TabShopsBodyContent(
                scrollState = this.scrollState,
                categoriesState = this.categoriesState,
                selectedTab = this.selectedTab,
                navigator = this.navigator,
                onRetry = this.onRetry,
                loadRef = this.loadRef,
                selectedCategory = this.selectedCategory,
                composeView = this.composeView,
            )(it)
        }
    }
}
