/*
 * Draws the favourites top app bar. The title comes from FavoritesTitleContent with the held
 * bundle, the navigation icon finishes the activity through CloseScreenAction, and the actions are
 * a shared lambda from FavouriteTallerioSingletons. The scroll behaviour is passed through, so the
 * bar responds to list scrolling.
 */
package ui.screens.tabTallerio

import android.content.Context
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.toolbar.TopAppBarWithActions
import favourites.tallerio.FavouriteTallerioSingletons
import favourites.tallerio.TallerioBundle
import kotlin.jvm.functions.Function2

class FavoritesTopBarContent(
        private val scrollBehavior: TopAppBarScrollBehavior,
        private val title: TallerioBundle?,
        private val context: Context

) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // This is the same skip test as in FavoritesTitleContent, written as an xor. It returns
        // before any trace event starts, so no trace end is left unmatched.
        if ((changed and 0b1011).xor(0b10) == 0 && (composer.skipping)) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                    -1076672876,
                    changed,
                    -1,
                    "ui.screens.tabTallerio.MyFavoriteActivity.Content.<anonymous>.<anonymous> (tab_favourite_tallerio.kt:175)"
            )
        }
        // The title lambda is remembered under a fixed key, so the same composable lambda object
        // is kept across recompositions of this bar.
        TopAppBarWithActions(
            title = rememberComposableLambda(
                1857168244,
                true,
                FavoritesTitleContent(
                    bundle = title
                )
            ),
            scrollBehavior = scrollBehavior,
            navigationIcon = CloseScreenAction(context),
            actions = FavouriteTallerioSingletons.`lambda-3`,
            composer = composer,
            changed = 0
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
