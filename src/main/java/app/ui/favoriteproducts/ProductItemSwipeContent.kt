/*
 * Draws the background behind a swipe-to-dismiss row: a box that fills the row, is padded 20 dp on
 * each side and aligns its content to the end. A red 24 dp delete icon appears only while the
 * dismiss state's target is DismissedToStart. Any other target leaves the box empty, so a swipe in
 * the other direction shows nothing.
 */
package app.ui.favoriteproducts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.DismissState
import androidx.compose.material.DismissValue
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import sk.kimbinogreen.kimbino.R

class ProductItemSwipeContent(
    private val state: DismissState
) {
    @Composable
    operator fun RowScope.invoke() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            // Checks targetValue, so the icon follows where the swipe would settle rather than
            // where it currently sits.
            if (state.targetValue == DismissValue.DismissedToStart) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_delete),
                    contentDescription = "Smazat",
                    modifier = Modifier.size(24.dp),
                    tint = Color.Red
                )
            }
        }
    }
}
