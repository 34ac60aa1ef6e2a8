/*
 * Compose restart lambdas that capture a composable's arguments and changed-flags, then call it
 * again with the supplied composer when the group is replayed. ContentDispatchLambda redraws bold
 * white H3 text and ContentDispatchLambda1 redraws an ad holder; both ignore the incoming mode.
 */
package app.ui.common2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.tallerio.favorites.AdHolderCompose
import ui.ads.AdsState

class ContentDispatchLambda(
    private val size: Int,
    private val changed: Int,
    private val modifier: Modifier,
    private val text: String
) : Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        mode: Int
    ) {
        // bit 0 forces the restarted call to recompose
        TextComponents.textH3BoldWhite(size, updateChangedFlags(changed or 1), composer, modifier, text)
    }
}

/**
 * A lambda that emits an ad holder compose.
 */
class ContentDispatchLambda1(
    private val position: Int,
    private val adsState: AdsState,
    private val viewedItemsMap: MutableMap<*, *>,
    private val changed: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        mode: Int
    ) {
        // The captured flags get bit 0 set as in ContentDispatchLambda, but here they are passed
        // last, after the composer.
        AdHolderCompose(position, adsState, viewedItemsMap, composer, updateChangedFlags(changed or 1))
    }
}
