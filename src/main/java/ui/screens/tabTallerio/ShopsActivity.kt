package ui.screens.tabTallerio

import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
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
import app.getGson
import core.model.Category
import core.shops.ShopFilterType
import core.shops.ShopsFilter
import app.atom.IdleResult
import app.compose.disposeEffect as ShowSnackbarHostMessage
import kotlin.jvm.internal.Ref
import scaffold.AppScaffoldComposable as ScreenContainer
import ui.LeafletCategories

@Keep
class ShopsActivity : BaseActivity() {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val context = LocalContext.current
        // Starts as the no-op EmptyAction, so onAction does nothing until the list body stores a
        // real action here.
        val callback = remember { mutableStateOf<() -> Unit>(EmptyAction) }
        // A plain holder, not state: the shops column sets it, and ScreenContainer reads it only
        // when it recomposes for another reason.
        val enabled = remember { Ref.BooleanRef() }
        val scroll = rememberScrollState()
        // Remembered so the chosen category survives recomposition; it starts from the
        // category the screen was opened for, else from the first chip as on the shops tab.
        val category = remember { mutableStateOf(intent.openedCategory(context)) }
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
        ScreenContainer(isRefreshing = enabled.element, onRefresh = onAction) {
            // The same behavior feeds the nestedScroll modifier and the app bar, so the bar hides
            // and shows as the list scrolls.
            val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
            Scaffold(
                modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
                topBar = { ShopsAppBarLambda(scrollBehavior, context) },
                snackbarHost = { SnackbarHost(snackbarHostState) },
                content = {
                    ShopsColumnContent(
                        scroll,
                        categories ?: IdleResult,
                        callback,
                        enabled,
                        category
                    )(it)
                }
            )
        }
    }

}

/**
 * The chip the screen opens on: the category of the filter that ShopHelpers.openShops puts under
 * ShopsFilter's class name (all shops, one category), else the first chip (top shops).
 */
internal fun Intent.openedCategory(context: Context): Category {
    val filter = getStringExtra(ShopsFilter::class.java.name)?.let { getGson().fromJson(it, ShopsFilter::class.java) }
    return when (val type = filter?.type) {
        is ShopFilterType.All -> LeafletCategories.internalCategory(context)
        // The chips and the shops are matched by the category's id alone.
        is ShopFilterType.Specific -> Category(name = "", id = type.categoryId)
        else -> LeafletCategories.otherInternalCategory(context)
    }
}
