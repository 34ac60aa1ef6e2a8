/*
 * Composable function object that, depending on kind, either builds the whole cards tab or
 * forwards to a wrapped composable lambda. For the tab, it keeps remembered slots in a fixed order
 * and reads the cards and deleted-card atoms. It then starts three keyed effects that dispatch
 * load, add and deleted-state-reset events. Finally it hands the toolbar state, the cards and a
 * snackbar host to AppScaffold, with TabCardsScaffold as content. Toolbar hiding round-trips
 * through a MutableState: the scaffold gets its value plus a callback that writes it back.
 */
package ui.shoppingcard

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.ComposeView
import app.atom.useAtom
import app.compose.keyedEffect
import scaffold.AppScaffoldComposable
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Kind 0 renders the cards tab inside [target], a [ComposeView];
 * any other kind invokes [target] as a [ComposableLambda].
 */
internal class TabCardsLambda(private val target: Any, private val kind: Int) :
    Function2<Composer, Int, Unit> {
    /**
     * p2 carries Compose change flags. Each branch skips only when its mask test yields zero and
     * the composer is skipping.
     */
    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            0 -> {
                // Computes (p2 and 0b1011) xor 0b10. For example, p2 = 2 gives 0 and allows
                // skipping, while p2 = 0 gives 2 and forces the tab to recompose.
                if ((p2 and 0b1011 xor 0b10) != 0 || !p1.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1032128807,
                            p2,
                            -1,
                            "ui.screens.tabShoppingCard.inflateTabCardsCompose.<anonymous>.<anonymous> (tab_cards.kt:87)"
                        )
                    }
                    // Remembered values are read back in call order, and Composer.Empty marks a
                    // slot being filled for the first time. Adding, removing or reordering any
                    // rememberedValue call shifts every later slot.
                    var scope = p1.rememberedValue()
                    if (scope === Composer.Empty) {
                        scope = createCompositionCoroutineScope(EmptyCoroutineContext, p1)
                        p1.updateRememberedValue(scope)
                    }
                    scope as CoroutineScope
                    // Starts at 0 and survives recomposition; AppScaffold reads it and writes back
                    // through the setter lambda below.
                    var toolbarHideState = p1.rememberedValue()
                    if (toolbarHideState === Composer.Empty) {
                        toolbarHideState = mutableStateOf(0)
                        p1.updateRememberedValue(toolbarHideState)
                    }
                    val fixedToolbarHideFlag = toolbarHideState as MutableState<Int>
                    val cards = useAtom(localCardsSelector, p1, 6)
                    val cardDeleted = useAtom(cardDeletedSelector, p1, 6)
                    // The snackbar host state lives in its own replace group, so TabCardsScaffold
                    // receives the same instance on each recomposition.
                    p1.startReplaceGroup(1391706045)
                    var snackbarHostState = p1.rememberedValue()
                    if (snackbarHostState === Composer.Empty) {
                        snackbarHostState = SnackbarHostState()
                        p1.updateRememberedValue(snackbarHostState)
                    }
                    snackbarHostState as SnackbarHostState
                    p1.endReplaceGroup()
                    // Unit and true are constant keys, so neither of these two effects ever sees
                    // its key change between recompositions.
                    keyedEffect(Unit, LoadCardsAction, p1, 0b000000110110)
                    keyedEffect(true, AddCardAction, p1, 0b000000110110)
                    p1.startReplaceGroup(1391714431)
                    // A fresh DeletedStateResetAction is built on the first pass or whenever
                    // cardDeleted changes, so the stored action wraps the newest atom value.
                    val deletedStateResetAction = p1.changed(cardDeleted)
                    var deletedStateReset = p1.rememberedValue()
                    if (deletedStateResetAction || deletedStateReset === Composer.Empty) {
                        deletedStateReset = DeletedStateResetAction(cardDeleted)
                        p1.updateRememberedValue(deletedStateReset)
                    }
                    deletedStateReset as () -> Unit
                    p1.endReplaceGroup()
                    // Keyed on cardDeleted. The action dispatches CardE.DeletedStateReset only
                    // when that atom is Content.
                    keyedEffect(cardDeleted, deletedStateReset, p1, 0b000000000000)
                    // In this branch target must be a ComposeView, or the cast throws
                    // ClassCastException. The setter lambda copies each new toolbar value from the
                    // scaffold into fixedToolbarHideFlag.
                    AppScaffoldComposable.AppScaffold(
                        null,
                        fixedToolbarHideFlag.value,
                        false,
                        { fixedToolbarHideFlag.value = it },
                        rememberComposableLambda(
                            -2119398792,
                            true,
                            TabCardsScaffold(cards, target as ComposeView, snackbarHostState),
                            p1,
                            54
                        ),
                        p1,
                        24576,
                        5
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    return
                }
                p1.skipToGroupEnd()
            }

            else -> {
                // Uses the same mask test as kind 0. Here target must be a ComposableLambda, and
                // it is invoked with change flags 0 instead of p2.
                if ((p2 and 0b1011 xor 0b10) != 0 || !p1.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1212164770,
                            p2,
                            -1,
                            "ui.screens.leafletDetail.components.composeWide22LeafletView.<anonymous>.<anonymous>.<anonymous> (components.kt:822)"
                        )
                    }
                    (target as ComposableLambda)(p1, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Skipping keeps the wrapped lambda's previous output untouched.
                    p1.skipToGroupEnd()
                }
            }
        }
    }
}
