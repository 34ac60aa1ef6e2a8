/*
 * Wraps three zero-argument callbacks in one Function0 whose body is picked by kind. Each branch
 * casts target and secondary to the types of its static helper and returns that helper's result.
 */
package androidx.compose.foundation

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import hf.a0_2
import kotlin.jvm.internal.m0_2

class BranchingThunk(kind: Int, target: Any?, secondary: Any?) : Function0<Any?> {
    val kind = kind
    val target = target
    val secondary = secondary

    override fun invoke(): Any? {
        // Every kind except 0 and 1 runs the text context menu toolbar branch.
        when (this.kind) {
            0 -> return BasicTooltipKt.h(this.target as BasicTooltipState, this.secondary as a0_2)
            1 -> return FocusableNode.b(this.target as m0_2, this.secondary as FocusableNode)
            else -> return AndroidTextContextMenuToolbarProvider.b(this.target as AndroidTextContextMenuToolbarProvider, this.secondary as TextContextMenuDataProvider)
        }
    }
}
