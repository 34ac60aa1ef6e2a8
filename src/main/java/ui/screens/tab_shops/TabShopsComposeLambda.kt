package ui.screens.tab_shops

import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import actions.StateResetLambda
import app.atom.selectCom
import interactions.HandleInteractions
import kotlin.jvm.internal.Ref
import placeholders.BonusPageItem
import sheets.DismissibleLayout
import ui.myShopsScreenWidth
import ui.screenWidth
import ui.screens.onboarding.LoginEntryPoint

/**
 * caseId decides the type of view: a ComposeView for 0, a MutableState<Int> otherwise. Any other
 * type fails the cast.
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
                val sheetContent = remember { mutableStateOf(EmptySheetContent) }
                // Shared with the tab content, which may change it
                val sheetVisible = Ref.BooleanRef()
                val selectedTab = remember { mutableStateOf(0) }
                val scrollState = rememberScrollState()
                val holder = view as ComposeView
                // Remembered once from the context, then overwritten below when the login flow
                // targets the shops tab.
                val screenWidth = remember { mutableStateOf(holder.context.screenWidth()) }
                val locationState = selectCom(SelectLocationState)
                val bottomBarNav = selectCom(SelectBottomBarNav)
                val entryPoint = bottomBarNav.loginFlow?.second
                // This runs on every composition while that entry point remains, so tab 1 and the
                // wider width are reapplied each time.
                if (entryPoint is LoginEntryPoint.NavigateToMyShopsTab) {
                    screenWidth.value = holder.context.myShopsScreenWidth()
                    selectedTab.value = 1
                }
                val interactions = selectCom(SelectShopLikedInteraction)
                // The snackbar uses its own scope, separate from the one given to the tab content.
                val snackbarScope = rememberCoroutineScope()
                val snackbarHostState = remember { SnackbarHostState() }

                HandleInteractions(
                    interactions = interactions,
                    snackbarHost = FavoriteSnackbarAction(
                        interactions,
                        snackbarScope,
                        snackbarHostState,
                        holder
                    )
                )
                // Remembered so DismissibleLayout gets the same dismiss callback on each
                // recomposition.
                val onDismiss = remember { StateResetLambda(sheetContent, 3) }
                // The ref is read only at composition time. Writing it is not snapshot state, so
                // that alone does not recompose.
                DismissibleLayout(
                    visible = sheetVisible.element,
                    onDismiss = onDismiss,
                    content = ShopsTabContent(
                        scrollState,
                        locationState,
                        selectedTab,
                        coroutineScope,
                        sheetContent,
                        sheetVisible,
                        screenWidth,
                        holder
                    )
                )
            }
            else -> {
                // A new key value discards BonusPageItem's remembered state and builds it again.
                key((view as MutableState<Int>).value) {
                    BonusPageItem(6, 0f)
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
