/*
 * Emits one lazy-grid item by driving the Composer directly: a full-width column holding a 16 dp
 * spacer, a divider in the palette's divider color, and a second 16 dp spacer. invoke first uses
 * the flags in p3 and p2.skipping to decide whether to run or skip the whole group. When it runs,
 * it opens the column node and sets its measure policy, composition locals, key hash and modifier.
 * It then emits the three children and closes the node.
 */
package ui.shoppingcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette

internal object DividerItemLambda : Function3<LazyGridItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyGridItemScope, p2: Composer, p3: Int) {
        // Runs unless (p3 and 0b1010001) xor 0b0010000 is zero and the composer is skipping. For
        // example, p3 = 16 gives 16 xor 16 = 0, so a skipping composer jumps to the group end,
        // while p3 = 0 gives 16 and the column is always emitted.
        if ((p3 and 0b1010001 xor 0b0010000) != 0 || !p2.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -228832593,
                    p3,
                    -1,
                    "ui.screens.tabShoppingCard.ComposableSingletons\$Tab_cardsKt.lambda-2.<anonymous> (tab_cards.kt:279)"
                )
            }
            // Full-width column: spacer, divider, spacer
            val modifier = Modifier.fillMaxWidth()
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, p2, 0)
            val compositeKeyHashCode = p2.compositeKeyHashCode
            // Folds the 64-bit key hash into an Int by xoring its high 32 bits into the low ones
            // before truncating.
            val compositeKeyHash = (compositeKeyHashCode xor (compositeKeyHashCode ushr 32)).toInt()
            val localMap = p2.currentCompositionLocalMap
            val materialized = p2.materializeModifier(modifier)
            val constructor = ComposeUiNode.Constructor
            if (p2.applier !is Applier<*>) {
                invalidApplier()
            }
            // While inserting, a new node is created; on recomposition the existing node is
            // reused. Every child emitted below attaches to this node until endNode.
            p2.startReusableNode()
            if (p2.inserting) {
                p2.createNode(constructor)
            } else {
                p2.useNode()
            }
            // Pushes the column measure policy, the current composition locals, the folded key
            // hash and the materialized modifier onto the node.
            Updater<ComposeUiNode>(p2).run {
                set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                set(materialized, ComposeUiNode.SetModifier)
            }
            Spacer(Modifier.height(16.dp), p2, 6)
            Divider(null, 0f, ColorPalette.divider, p2, 384, 3)
            Spacer(Modifier.height(16.dp), p2, 6)
            // Closes the node opened by startReusableNode, after all three children have been
            // emitted into it.
            p2.endNode()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping leaves the column from the previous composition in place.
            p2.skipToGroupEnd()
        }
    }
}
