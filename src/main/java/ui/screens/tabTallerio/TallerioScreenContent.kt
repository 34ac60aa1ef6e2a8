/*
 * Lays out the tallerio tab body as a lazy list built by TallerioListContent, with a full-screen
 * loader, an error view and a shadow divider stacked over it in one Box. What appears depends on
 * the tallerio state: an idle state shows the loader, and a Failure shows the error view wired to
 * the retry state. The divider is always drawn and follows the list state and the scroll
 * behaviour. The list builder is remembered, so it is recreated only when one of its keyed inputs
 * changes.
 */
package ui.screens.tabTallerio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.atom.ErrorWithMsg
import app.atom.Failure
import app.atom.TypedBase
import app.atom.isIdle
import app.atom.statedValueOrNull
import app.toolbar.FullscreenLoadingIndicator
import app.toolbar.LazyListShadowDivider
import com.seldavel.tallerio.TallerioFilter
import core.model.LeafletThumbnail
import ui.ErrorView
import ui.LeafletWrapper
import ui.screens.ScreenType
import kotlin.jvm.functions.Function3

/**
 * Composable body of the tallerio tab. It gets the padding, the composer and the change flags, and
 * draws the list with loading, error and divider views on top.
 */
class TallerioScreenContent(
    private val listState: LazyListState,
    private val tallerio: TypedBase<ErrorWithMsg, List<LeafletThumbnail>>,
    private val cityMode: Boolean,
    private val filter: TallerioFilter,
    private val title: MutableState<String>,
    private val wrapper: LeafletWrapper,
    private val scrollBehavior: TopAppBarScrollBehavior,
    private val retryAction: MutableState<() -> Unit>
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(
        paddingValues: PaddingValues,
        composer: Composer,
        changed: Int
    ) {
        // Returns early and keeps the previous output when the flags report no changed input and
        // the composer is skipping. This happens before the trace start, so each trace start is
        // still matched by an end.
        if ((changed and 0x51).xor(0x10) == 0 && (composer.skipping)) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                2111601378,
                changed,
                -1,
                "ui.screens.tabTallerio.TallerioComposeAct.Content.<anonymous>.<anonymous> (tab_tallerio.kt:146)"
            )
        }
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // The content padding leaves 14 dp above the first item and 72 dp below the last,
                // with 12 dp between items.
                LazyColumn(
                    state = listState,
                    contentPadding = PaddingValues(0.dp, 14.dp, 0.dp, 72.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    content = remember(tallerio, cityMode, filter, listState, title, wrapper) {
                        // The key is the state object title, not title.value, so a new title text
                        // alone does not rebuild the builder. retryAction and scrollBehavior are
                        // not keys.
                        TallerioListContent(
                            tallerioResult = tallerio,
                            showCityTallerio = cityMode,
                            filter = filter,
                            listState = listState,
                            wrapper = wrapper,
                            onFullyVisible = title
                        )::invoke
                    }
                )
                // Later children of the Box draw over earlier ones, so the loader and the error
                // view cover the list, and the divider is drawn on top of everything.
                if (tallerio.isIdle) {
                    FullscreenLoadingIndicator(true, composer, 0)
                }
                if (tallerio is Failure) {
                    // retry is remembered without keys, so one InvokeCallbackAction holding the
                    // retryAction state is kept while the error view stays shown. The error passed
                    // may be null when there is no stated value.
                    ErrorView(
                        errWithMsg = tallerio.statedValueOrNull?.error,
                        type = ScreenType.TAB_TALLERIO,
                        retry = remember { InvokeCallbackAction(retryAction) },
                        composer = composer,
                        changed = 0
                    )
                }
                LazyListShadowDivider(listState, scrollBehavior, 15.0f, composer, 0)
            }
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
