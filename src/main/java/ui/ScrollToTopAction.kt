/*
 * Animates the lazy list back to item 0, then fully expands the top app bar by zeroing its height
 * offset, and logs a HomePageArrowReturnTop feature event. The bar reset and the logging wait
 * until the suspending scroll finishes.
 */
package ui

import android.content.Context

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.TopAppBarScrollBehavior

import app.zalbeLor.FeatureType
import app.events.AppGlobals

import zalbeLor.EventLogger
import zalbeLor.FE

class ScrollToTopAction(
    private val listState: LazyListState,
    private val scrollBehavior: TopAppBarScrollBehavior,
    private val context: Context,
) {
    suspend fun run() {
        this.listState.animateScrollToItem(0)
        this.scrollBehavior.state.heightOffset = 0f
        EventLogger.logAnalyticsEvent(
            AppGlobals.analytics(context),
            FE.Feature(FeatureType.HomePageArrowReturnTop),
        )
    }
}
