/*
 * Holds the branch detail toolbar's actions slot, a stored composable lambda on RowScope that
 * emits an empty Row.
 */
package favourites.tallerio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@JvmField
internal val branchDetailToolbarLambda: @Composable RowScope.() -> Unit = {
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .fillMaxHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
    }
}
