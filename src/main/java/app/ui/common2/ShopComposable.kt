/*
 * A restartable composable body whose constructor picks the target. The Shop constructor sets
 * start to 1, and invoke draws a ShopItemCard. The content constructor sets start to 0, and invoke
 * calls Fullscreen with the action and the content. The saved changed flags are refreshed through
 * updateChangedFlags, with the lowest bit set, on every call.
 */
package app.ui.common2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import core.model.Shop
import favorites.ShopItemCard
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ShopComposable : Lambda<Unit>, Function2<Composer, Int, Unit> {
    /**
     * start is never passed in. It is fixed by the constructor that ran and read only by invoke.
     */
    val start: Int
    /**
     * Holds a Shop? when start is 1 and a ComposableLambda when start is 0. invoke casts it to
     * match.
     */
    val baseshop: Any?
    val action: () -> Unit
    val changedFlags: Int

    constructor(baseshop: Shop?, action: () -> Unit, changedFlags: Int) : super(2) {
        this.start = 1
        this.baseshop = baseshop
        this.action = action
        this.changedFlags = changedFlags
    }

    constructor(action: () -> Unit, content: ComposableLambda, changedFlags: Int) : super(2) {
        this.start = 0
        this.action = action
        this.baseshop = content
        this.changedFlags = changedFlags
    }

    override fun invoke(p1: Composer, p2: Int) {
        when (start) {

            0 -> {
                Fullscreen(action,
                    baseshop as ComposableLambda, p1, updateChangedFlags(changedFlags or 1))
            }
            else -> {

                ShopItemCard(
                    baseshop as Shop?, action, p1,
                    updateChangedFlags(changedFlags or 1)
                )

            }
        }

    }
}
