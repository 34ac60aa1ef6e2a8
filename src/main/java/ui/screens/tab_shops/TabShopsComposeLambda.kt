package ui.screens.tab_shops

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import app.compose.disposeEffect
import app.shops.ShopLike
import app.atom.IdleResult
import app.atom.selectCom
import core.model.Category
import kotlin.jvm.internal.Ref
import ui.otherInternalCategory
import ui.screens.onboarding.LoginEntryPoint

/**
 * caseId 0 shows the shops tab in view, a ComposeView; the merged class held other, unrelated
 * content under the other ids, which nothing here uses.
 */
class TabShopsComposeLambda(
    private val view: Any,
    private val caseId: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (caseId) {
            0 -> {
                val coroutineScope = rememberCoroutineScope()
                val selectedTab = remember { mutableStateOf(0) }
                val scrollState = rememberScrollState()
                val holder = view as ComposeView
                val bottomBarNav = selectCom { bottomBarNav }
                val entryPoint = bottomBarNav.loginFlow?.nav
                // This runs once each time that entry point changes, so the
                // favourite shops tab (1) is applied then and the user may leave it.
                LaunchedEffect(entryPoint) {
                    if (entryPoint is LoginEntryPoint.NavigateToMyShopsTab) {
                        selectedTab.value = 1
                    }
                }
                // Categories not asked for yet count as idle; the all-shops tab asks for them.
                val categoriesState = selectCom { categories } ?: IdleResult
                val onRetry = remember { mutableStateOf<() -> Unit>({}) }
                val loadRef = remember { Ref.BooleanRef() }
                // The first category chip is selected until the user picks another.
                val selectedCategory = remember { mutableStateOf<Category>(otherInternalCategory(holder.context)) }

                // A follow or unfollow from a card shows its snackbar, with the undo, over the tab.
                val shopLiked = selectCom(SelectShopLikedInteraction) as ShopLike?
                val snackbarHost = remember { SnackbarHostState() }
                disposeEffect(shopLiked, FavoriteSnackbarAction(shopLiked, coroutineScope, snackbarHost, holder))

                Box(Modifier.fillMaxSize()) {
                TabShopsScaffoldContent(
                    scrollState,
                    categoriesState,
                    selectedTab,
                    coroutineScope,
                    onRetry,
                    loadRef,
                    selectedCategory,
                    holder
                )()
                SnackbarHost(snackbarHost, Modifier.align(Alignment.BottomCenter))
                }
            }
        }
    }
}

/**
 * The shops tab, shown in the given view.
 */
@Composable
fun TabShopsCompose(view: ComposeView) {
    TabShopsComposeLambda(view, 0)()
}
