package xh

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import sk.kimbinogreen.kimbino.R
import ui.ComposableSingletons

/** Composables of the search results screens' navigation: the top bar's title and the list's header row. */
object NavigationComposables {
    val title: @Composable () -> Unit = { Text(stringResource(R.string.ocr_detail_title)) }

    /** The bold leaflets header, as a lazy list item. */
    val navigationHeaderRow: @Composable LazyItemScope.() -> Unit = ComposableSingletons.tallerioTitleContent
}
