/*
 * A one-argument callback whose index decides how source and ignoreRestriction are read. Index 0
 * runs a RunnableAction and then clears focus. Index 1 calls onHidden if a SheetState is no longer
 * visible. Any other index filters a loaded shop list by id. The secondary constructor builds the
 * index-1 form.
 */
package app.ui.common2

import androidx.compose.material3.SheetState
import androidx.compose.ui.focus.FocusManager
import app.atom.Content
import app.atom.Failure
import app.atom.IdleResult
import app.atom.TypedBase
import core.model.Shop
import core.model.ShopID
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class FilterShopsLambda(val index: Int, val source: Any?, val ignoreRestriction: Any?) : Lambda<Any?>(1), Function1<Any?, Any?> {

    constructor(state: SheetState, onHidden: () -> Unit) : this(1, state, onHidden)

    override fun invoke(p1: Any?): Any? {
        when (index) {


            0 -> {
                (source as RunnableAction).run()

                (this.ignoreRestriction as FocusManager).clearFocus()

                return Unit
            }
            1 -> {
                // Whatever throwable arrives, including null, onHidden runs only when the sheet
                // reports it is not visible. A sheet still showing leaves the callback unrun.
                val e = p1 as Throwable?
                if (!(source as SheetState).isVisible) {
                    (this.ignoreRestriction as () -> Unit).invoke()
                }
                return Unit


            }
            else -> {
                // A null result stays null, and Failure and IdleResult pass through unchanged. For
                // example, Content of shops with ids 1, 2 and 3 and a set {3, 1} gives Content of
                // shops 1 and 3, in list order. Any other subtype throws
                // NoWhenBranchMatchedException.
                val typed = source as TypedBase<*, *>?
                // keeps only the loaded shops whose id is in the given set
                return typed?.let {
                    when (it) {
                        is Content<*> -> Content((it.value as Iterable<*>).map { it as Shop }.filter { (ignoreRestriction as Set<ShopID?>).contains(it.id) }
                        )
                        is Failure<*>, IdleResult -> it
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
        }

    }


}
