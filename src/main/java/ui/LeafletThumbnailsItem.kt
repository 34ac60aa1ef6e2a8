/*
 * Lazy-list item content that draws a FavoriteLeafletDuoCard.
 */
package ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import core.model.LeafletThumbnail
import favorites.FavoriteLeafletDuoCard

internal class LeafletThumbnailsItem(
    private val thumbnails: List<LeafletThumbnail>,
    private val selectedTitle: androidx.compose.runtime.MutableState<String?>
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
        lazyItemScope: LazyItemScope,
        composer: Composer,
        int: Int
    ) {
        androidx.savedstate.a_2.b(16, Modifier)
        // The card receives two values derived from thumbnails and the current selectedTitle
        // value. That value is read on each invocation and never written here.
        FavoriteLeafletDuoCard(
            bc.z_2.V(thumbnails),
            bc.z_2.W(1, thumbnails),
            selectedTitle.value
        )
    }
}
