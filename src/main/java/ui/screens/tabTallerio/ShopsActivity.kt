package ui.screens.tabTallerio

import androidx.annotation.Keep
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import app.atom.selectCom
import app.compose.BaseActivity
import base.ShowSnackbarHostMessage
import screen.ScreenContainer
import ui.stringCategory

@Keep
class ShopsActivity : BaseActivity() {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val context = LocalContext.current
        // Starts as the no-op EmptyAction, so onAction does nothing until the list body stores a
        // real action here.
        val callback = remember { mutableStateOf<() -> Unit>(EmptyAction) }
        // This is a plain local, not state, and is never reassigned, so ScreenContainer and
        // ShopListBody always receive false.
        var enabled = false
        val scroll = rememberScrollState()
        // Remembered so the chosen category survives recomposition; it starts from the context's
        // stringCategory.
        val category = remember { mutableStateOf(context.stringCategory()) }
        val categories = selectCom { this.categories }
        val shopLiked = selectCom { shopLikedInteraction }
        val scope = rememberCoroutineScope()
        val snackbarHostState = remember { SnackbarHostState() }

        ShowSnackbarHostMessage(
            shopLiked,
            ShowShopSnackbarAction(
                shopLiked,
                scope,
                snackbarHostState,
                this
            )
        )

        // Runs whatever action the list body has stored in the callback state
        val onAction = remember { InvokeStoredCallback(callback) }
        ScreenContainer(enabled = enabled, onAction = onAction) {
            // The same behavior feeds the nestedScroll modifier and the app bar, so the bar hides
            // and shows as the list scrolls.
            val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
            Scaffold(
                modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
                topBar = { ShopsAppBarLambda(scrollBehavior, context) },
                content = {
                    ShopListBody(
                        scroll,
                        categories,
                        callback,
                        enabled,
                        category
                    )
                }
            )
        }
    }

}
