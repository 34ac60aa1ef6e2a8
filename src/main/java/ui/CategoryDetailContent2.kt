/*
 * Composable body for a category detail screen: a LazyColumn of leaflets and shops, filled by
 * CategoryDetailContent, with a loading indicator, an error view and a shadow divider stacked over
 * it in one Box. Both loads arrive as TypedBase values. Idle leaflets show the fullscreen
 * indicator. A Failure in either load shows ErrorView, whose dismiss runs the callback that
 * onDismissState holds at that moment. Children of the Box draw in call order, so each overlay
 * added later sits above the list.
 */
package ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.atom.Failure
import app.atom.TypedBase
import app.atom.ErrorWithMsg
import app.atom.isIdle
import app.atom.statedValueOrNull
import com.seldavel.tallerio.TallerioFilter
import core.model.LeafletThumbnail
import core.model.Shop
import core.shops.ShopsFilter
import app.toolbar.FullscreenLoadingIndicator
import app.toolbar.LazyListShadowDivider
import ui.screens.ScreenType

/**
 * onDismissState is read only when the error is dismissed, so a new callback stored there later
 * takes effect without rebuilding this object.
 */
internal class CategoryDetailContent2(private val leafletListState: LazyListState,
                                      private val leafletThumbnails: TypedBase<ErrorWithMsg, out List<LeafletThumbnail>>,
                                      private val shops: TypedBase<ErrorWithMsg, out List<Shop>>,
                                      private val scrollBehavior: TopAppBarScrollBehavior,
                                      private val shopsFilter: ShopsFilter,
                                      private val context: Context,
                                      private val showPlaceholder: Boolean,
                                      private val tallerioFilter: TallerioFilter,
                                      private val leafletWrapper: LeafletWrapper,
                                      private val categoryName: MutableState<String>,
                                      private val onDismissState: MutableState<() -> Unit>) {

    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // Padding is 14dp at the top and 72dp at the bottom, with 12dp between items; the
                // divider below reuses leafletListState to follow this list's scroll.
                LazyColumn(state = leafletListState, contentPadding = PaddingValues(0.dp, 14.dp, 0.dp, 72.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        content = CategoryDetailContent(shops, shopsFilter, context, leafletThumbnails, showPlaceholder,
                                tallerioFilter, leafletListState, leafletWrapper, categoryName))


                if (leafletThumbnails.isIdle()) {
                    FullscreenLoadingIndicator(true)
                }

                if (leafletThumbnails is Failure || shops is Failure) {
                    // The error passed on comes from leafletThumbnails alone, and tallerio is null
                    // when statedValueOrNull yields nothing.
                    val tallerio = leafletThumbnails.statedValueOrNull()

                    // remember keeps one InvokeStoredCallbackAction across recompositions, and it
                    // reads onDismissState's value when invoked, not when created.
                    ErrorView(tallerio?.error, ScreenType.CATEGORY_DETAIL, remember { InvokeStoredCallbackAction(onDismissState) })
                }

                // Called last, so the divider draws above the list and any loading or error
                // overlay.
                LazyListShadowDivider(leafletListState, scrollBehavior, 15f)
            }
        }
    }
}
