/*
 * Lazy-list item content showing a navigation header row, with its title taken from a string
 * resource and onClick passed through to the row. The composer and changed arguments are not used.
 */
package ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import sk.kimbinogreen.kimbino.R
import ui.screens.tab_home.NavigationHeaderRow

class NewTallerioTabSection(
    private val onClick: () -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        NavigationHeaderRow(
            stringResource(R.string.tallerio_new_tab_title),
            onClick
        )
    }
}
