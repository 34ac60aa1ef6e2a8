/*
 * Bundles five one-argument callbacks behind a single Function1 and dispatches on the integer
 * kind. The target field holds whatever the chosen branch uses as its receiver or captured value.
 * Four branches hand off to static helpers, while the last one places a stored Placeable inside
 * the placement scope passed in.
 */
package androidx.compose.foundation

import androidx.compose.foundation.lazy.LazyListCacheWindowScope
import androidx.compose.foundation.lazy.LazyListPrefetchResultScope
import androidx.compose.foundation.text.SecureTextFieldController
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.Placeable

class BranchingLambda(target: Any?, kind: Int) : Function1<Any?, Any?> {
    val target = target
    val kind = kind

    override fun invoke(p: Any?): Any? {
        // Any kind other than 0 to 3 reaches the placement branch below.
        when (this.kind) {
            0 -> return BorderModifierNode.b(this.target as BorderModifierNode, p as CacheDrawScope)
            1 -> return LazyListCacheWindowScope.a(this.target as Function2<Any?, Any?, Any?>, p as LazyListPrefetchResultScope)
            2 -> return SecureTextFieldController.a(this.target as SecureTextFieldController, p as FocusState)
            3 -> return TextFieldDecoratorModifierNode.e(this.target as TextFieldDecoratorModifierNode, p as DragAndDropEvent)
            else -> {
                p as Placeable.PlacementScope
                val placeable = this.target as Placeable
                // placeRelative positions the Placeable at the origin and mirrors its x offset
                // under right-to-left layout direction, and the branch then yields Unit.
                p.placeRelative(placeable, 0, 0)
                return Unit
            }
        }
    }
}
