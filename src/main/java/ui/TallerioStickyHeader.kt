/*
 * Provides the tallerio sticky header content as a composable lambda over LazyItemScope; the Int
 * argument it receives is not used.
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
import androidx.compose.ui.unit.dp
import sk.kimbinogreen.kimbino.R
import ui.screens.tab_home.NavigationHeaderRow
import app.toolbar.LazyListShadowDivider

/**
 * Sticky header for the tallerio section. It shows the section title and a shadow that follows the
 * list scroll.
 */
fun TallerioStickyHeader(
    listState: LazyListState
): @Composable LazyItemScope.(Int) -> Unit = {
        Column(
            Modifier,
            Arrangement.Top,
            Alignment.Start
        ) {
            // The opaque white background keeps items scrolling beneath the sticky header from
            // showing through the title row.
            Box(
                Modifier.background(Color.White),
                contentAlignment = Alignment.TopStart
            ) { NavigationHeaderRow(stringResource(R.string.category_detail_tallerio_title)) }
            LazyListShadowDivider(listState, null, 4f)
        }
}
