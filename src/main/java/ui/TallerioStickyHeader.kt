package ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import sk.kimbinogreen.kimbino.R
import ui.screens.tab_home.NavigationHeaderRow
import widgets.ListScrollShadow

/**
 * Sticky header for the tallerio section. It shows the section title and a shadow that follows the
 * list scroll.
 */
class TallerioStickyHeader(
    private val listState: LazyListState
) : (
    LazyItemScope,
    Int,
    Composer,
    Int
) -> Unit {
    /**
     * Parameters follow the lazy item content signature: item scope, index, composer and changed
     * flags. Only listState is used.
     */
    override fun invoke(
        items: LazyItemScope,
        int: Int,
        composer: Composer,
        i: Int
    ) {
        Column(
            Modifier,
            Arrangement.Top,
            Alignment.Start
        ) {
            Box(
                Modifier.background(Color.White),
                contentAlignment = Alignment.TopStart
            ) { NavigationHeaderRow(stringResource(R.string.category_detail_tallerio_title)) }
            // Reads listState, so the shadow updates as the list scrolls.
            ListScrollShadow(listState, elevation = 4.dp)
        }
    }
}
