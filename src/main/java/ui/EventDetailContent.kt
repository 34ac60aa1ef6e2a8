/*
 * Renders the event detail body as a content lambda that takes padding values. A full-size column
 * holds a full-size box, and the box's children are the event list, a loading indicator while the
 * events state is idle, error content when that state is a TypedInstance, and a scroll-to-top
 * button. Each layout node is created on first insertion and reused afterwards, then given its
 * measure policy, composition locals, modifier and key hash. The list content and the error back
 * action share the caller's list state and the title and back-action MutableState holders.
 */
package ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import com.seldavel.tallerio.LocData
import components.LoadingUi
import components.ScrollToTopButton
import eventdata.EventPayload
import store.StoreEntry
import app.atom.TypedBase
import store.TypedInstance
import store.isIdle
import store.statedValueOrNull
import tracing.Tracing
import ui.screens.Screen
import unnamed.NodeKeys
import unnamed.NodeUpdates

class EventDetailContent(
    val state: LazyListState,
    val eventsState: TypedBase<StoreEntry, EventPayload>,
    val scrollBehavior: TopAppBarScrollBehavior,
    val locData: LocData,
    val context: Context,
    val titleState: MutableState<String>,
    val onBackAction: MutableState<Function0<Unit>>
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(
        paddingValues: PaddingValues,
        composer: Composer,
        changed: Int
    ) {
        // Only the exact masked value 0x10, together with a skipping composer, skips the whole
        // body. Any other combination of the 0x51 bits composes it.
        if (changed and 0x51 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1514970941,
                    changed,
                    -1,
                    "ui.EventDetail.<anonymous>.<anonymous>.<anonymous> (event_detail.kt:209)"
                )
            }
            val companion = Modifier
            val modifier = companion.fillMaxSize()
            val arrangement = Arrangement
            val top = arrangement.Top
            val companion1 = Alignment
            // outer column node
            val policy: MeasurePolicy = columnMeasurePolicy(top, companion1.Start, composer, 0)
            val keyHash = composer.compositeKeyHashCode
            // Folds the 64-bit composite key hash into an Int by xoring its high half into its low
            // half. For example, 0x0000000100000002 gives 0x0000000100000003, which truncates to
            // 3.
            val i = (keyHash xor (keyHash ushr 32)).toInt()
            val currentCompositionLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val modifier1 = composer.materializeModifier(modifier)
            val companion2 = ComposeUiNode.Companion
            val constructor = companion2.Constructor
            // invalidApplier is reached only when the composer's applier is not an Applier, and
            // this check runs before any node is created or reused.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // While inserting, a new ComposeUiNode is built with the companion's constructor. On
            // recomposition the node already at this position is reused instead.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            // The policy and locals are applied before the modifier and key hash, all through the
            // composer, so the node reflects the values of this pass.
            NodeUpdates.setPolicyAndLocals(companion2, composer, policy, composer, currentCompositionLocalMap)
            Updater<ComposeUiNode>(composer).set(modifier1, NodeKeys.setKeyHash(companion2, composer, i, composer))
            // inner box node
            val modifier2 = companion.fillMaxSize()
            // This is top-start alignment without propagating minimum constraints. In a box, later
            // children draw above earlier ones, so the loading, error and button layers sit over
            // the list.
            val policy1: MeasurePolicy = maybeCachedBoxMeasurePolicy(companion1.TopStart, false)
            val keyHash1 = composer.compositeKeyHashCode
            val i1 = (keyHash1 xor (keyHash1 ushr 32)).toInt()
            val currentCompositionLocalMap1: CompositionLocalMap = composer.currentCompositionLocalMap
            val modifier3 = composer.materializeModifier(modifier2)
            val constructor1 = companion2.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor1)
            } else {
                composer.useNode()
            }
            NodeUpdates.setPolicyAndLocals(companion2, composer, policy1, composer, currentCompositionLocalMap1)
            Updater<ComposeUiNode>(composer).set(modifier3, NodeKeys.setKeyHash(companion2, composer, i1, composer))
            val f = 0f
            // Leaves 14 dp above the first item and 72 dp below the last, with no horizontal
            // inset. Items are spaced 12 dp apart.
            val values1 = PaddingValues(Dp(f), Dp(14f), Dp(f), Dp(72f))
            val vertical = arrangement.spacedBy(Dp(12f))
            val eventListContent = EventListContent(locData, eventsState, context, state, titleState)
            LazyColumn(null, state, values1, false, vertical, null, null, false, null, eventListContent, composer, 24960, 489)
            // Each conditional part sits in its own replace group with a distinct key, so slot
            // positions stay aligned whether or not the branch composes.
            composer.startReplaceGroup(-906050445)
            if (isIdle(eventsState)) {
                LoadingUi(true, composer, 6)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-906046602)
            if (eventsState is TypedInstance<*, *>) {
                // error is null when there is no stated value or when that value carries no error.
                // ErrorContent is called with it in both cases.
                val entry = statedValueOrNull(eventsState)
                val error = entry?.error
                val screen = Screen.EVENT_DETAIL
                composer.startReplaceGroup(-906041377)
                // The back action is remembered once at this position. It is handed the
                // onBackAction holder itself rather than the holder's current value.
                var backSlot = composer.rememberedValue()
                if (backSlot === Composer.Empty) {
                    backSlot = EventErrorBackAction(onBackAction)
                    composer.updateRememberedValue(backSlot)
                }
                val back = backSlot as Function0<Unit>
                composer.endReplaceGroup()
                ErrorContent(error, screen, back, composer, 432)
            }
            composer.endReplaceGroup()
            // Placed last in the box, so it draws above the list, loading and error layers. It
            // shares the list state and the top bar scroll behaviour.
            ScrollToTopButton(state, scrollBehavior, 15.0f, composer, 384, 0)
            if (Tracing.isActive(composer)) {
                traceEventEnd()
            }
        }
    }
}
