/*
 * Reusable lazy-list item content that draws a 1dp divider in the colorDivider resource color,
 * inset 8dp on each side.
 */
package ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import sk.kimbinogreen.kimbino.R

object DividerItemContent {
    @JvmField
    val dividerItemComposable: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier.padding(horizontal = 8.dp).animateItem(),
            thickness = 1.dp,
            color = colorResource(R.color.colorDivider)
        )
    }
}
