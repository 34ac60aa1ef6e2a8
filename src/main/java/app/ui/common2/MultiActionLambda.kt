/*
 * A one-argument callback whose argumentCount selects both the job and the casts of selfNull and
 * the argument. Counts 0 and 2 write a string into a StringInput or a MutableState. Count 1 reads
 * a shop's favourite state from an AppState. Count 3 reads through a ChainedLens. Any other count
 * installs selfNull as a banner's composable content. A mismatched pairing of count and types
 * throws ClassCastException.
 */
package app.ui.common2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.common.StringInput
import app.atom.Content
import core.AppState
import core.model.Shop
import databinding.ComposeBannerBinding
import lens.ChainedLens
import kotlin.jvm.internal.Lambda

class MultiActionLambda(val selfNull: Any?, val argumentCount: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (this.argumentCount) {
            0 -> {
                val p1 = p1 as String
                (this.selfNull as StringInput).setValue(p1)
                return Unit

            }
            1 -> {
                val p1 = p1 as AppState
                // A null shop looks up a null id. A missing entry leaves shopFavorite null.
                val shopFavorite = p1.favouriteShops[(this.selfNull as Shop?)?.id]
                val favorite = shopFavorite?.favorite
                // shops without a stored favourite state count as not favourite
                return favorite ?: Content(false)

            }
            2 -> {
                val p1 = p1 as String
                (this.selfNull as MutableState<String>).value = p1
                return Unit

            }
            // The head getter's result must be a Map, and the mapLens getter then reads from that
            // map. The result is the inner lens applied to what the head lens returns.
            3 -> {
                val receiver = selfNull as ChainedLens
                return receiver.mapLens.getter(receiver.head.getter(p1) as Map<Any, Any?>)
            }
            else -> {
                val p1 = p1 as ComposeBannerBinding
                // ComposeView.setContent replaces any content the banner showed before.
                p1.bannerContent.setContent(this.selfNull as @Composable () -> Unit)
                return Unit
            }
        }
    }
}
