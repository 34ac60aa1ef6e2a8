package ui.screens.tabTallerio

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import core.Categories
import core.model.Category
import kotlin.jvm.internal.Ref
import ui.screens.tab_shops.AllShopsTab

// Composable που αντιπροσωπεύει το περιεχόμενο της στήλης ShopsActivity
class ShopsColumnContent(
    private val scrollState: ScrollState,
    private val categoriesState: TypedBase<ErrorWithMsg, Categories>,
    private val sheetOpenState: MutableState<() -> Unit>,
    private val visibleFlag: Ref.BooleanRef,
    private val selectedCategory: MutableState<Category>
) : @Composable (PaddingValues) -> Unit {

    /**
     * Connects AllShopsTab to holders owned by the caller. The tab reads and writes them only
     * through these callbacks.
     */
    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // setRefreshAction stores the given lambda for the caller to invoke later. visibleFlag is a
            // plain Ref, so writing it triggers no recomposition. selectedCategory is state, so
            // changing it recomposes this tab.
            AllShopsTab(
                setRefreshAction = { sheetOpenState.value = it },
                setPending = { visibleFlag.element = it },
                selectedCategory = selectedCategory.value,
                setSelectedCategory = { selectedCategory.value = it },
                categoriesScrollState = scrollState,
                categoriesResult = categoriesState
            )
        }
    }
}
