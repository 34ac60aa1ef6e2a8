/*
 * Builds the item lambda for a sticky tallerio header in a lazy list. When the tallerio list is
 * non-empty, it emits a column with the tallerio title row on a white background. A shadow divider
 * follows the title and uses the same list state. The thumbnails are only checked for emptiness;
 * their content is not shown here.
 */
package ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import app.toolbar.LazyListShadowDivider

import core.model.LeafletThumbnail

import ui.screens.tab_home.NavigationHeaderRow

import sk.kimbinogreen.kimbino.R

/**
 * The item index passed to the returned lambda is not used; the output depends only on tallerio
 * and listState.
 */
fun TallerioStickyHeader(
    tallerio: List<LeafletThumbnail>,
    listState: LazyListState
): @Composable LazyItemScope.(Int) -> Unit = {
        // With no tallerio nothing is emitted, so the header takes no space.
        if (tallerio.isNotEmpty()) {
            Column(
                Modifier,
                Arrangement.Top,
                Alignment.Start
            ) {

                // The white background keeps the title row opaque over whatever the list draws
                // beneath it.
                Box(
                    Modifier.background(Color.White),
                    Alignment.TopStart
                ) {
                    NavigationHeaderRow(
                        title = stringResource(id = R.string.category_detail_tallerio_title)
                    )
                }

                // No scroll behavior is passed here, unlike the tab's top divider, so only the
                // list state and the given value reach it.
                LazyListShadowDivider(listState, null, 4f)
            }
        }
}
