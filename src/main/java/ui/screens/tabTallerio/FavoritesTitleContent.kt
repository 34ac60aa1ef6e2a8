/*
 * Draws the favourites toolbar title, using the bundle's custom title resource when one is given
 * and the default favourites-shops string otherwise.
 */
package ui.screens.tabTallerio

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import app.myaccount.toolBarText
import favourites.tallerio.TallerioBundle
import sk.kimbinogreen.kimbino.R
import kotlin.jvm.functions.Function2

class FavoritesTitleContent(private val bundle: TallerioBundle?): Function2<Composer, Int, Unit>  {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips this call and keeps the previous output when the change flags show no new input
        // and the composer allows skipping.
        if ((changed and 0b1011) == 0b10 && (composer.skipping)) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                1857168244,
                changed,
                -1,
                "ui.screens.tabTallerio.MyFavoriteActivity.Content.<anonymous>.<anonymous>.<anonymous> (tab_favourite_tallerio.kt:177)"
            )
        }
        // A null bundle and a null customTitleResId both fall back to
        // R.string.tap_home__favourites_shops_title.
        toolBarText(
            textToShow = stringResource(bundle?.customTitleResId ?: R.string.tap_home__favourites_shops_title, composer, 0),
            composer = composer,
            changed = 0
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

}
