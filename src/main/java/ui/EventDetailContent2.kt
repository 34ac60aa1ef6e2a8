/*
 * Builds the top bar of an event detail screen. The title is the event thumbnail's name, scrolling
 * follows the given behavior, and the navigation click finishes the hosting activity. The action
 * slot is filled from the shared TallerioSingletons.toolbarLambda.
 */
package ui

import android.content.Context
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import app.toolbar.TopAppBarWithActions as Kim_toolbar
import core.model.KimbinoEventThumbnail
import favourites.tallerio.TallerioSingletons

@Composable
fun EventDetailTopBar(
    behavior: TopAppBarScrollBehavior,
    thumbnail: KimbinoEventThumbnail,
    context: Context,
) {
    Kim_toolbar(
        title = { EventDetailTitle(thumbnail = thumbnail) },
        scrollBehavior = behavior,
        onNavigationClick = FinishActivityAction3(context),
        actions = TallerioSingletons.toolbarLambda
    )
}
