/*
 * Draws one favorite product inside a Row as ProductItemContent on a pill-shaped background of the
 * given color, passing the stored click action through.
 */
package app.ui.favoriteproducts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import core.model.FavoriteProduct

class ProductItemRowContent(
    val backgroundColor: Color,
    val product: FavoriteProduct,
    val onClick: () -> Unit
) {
    @Composable
    operator fun RowScope.invoke() {
        // RoundedCornerShape(50) rounds each corner by half the shorter side, which gives fully
        // rounded ends.
        ProductItemContent(
            modifier = Modifier.background(
                backgroundColor,
                RoundedCornerShape(50),
            ),
            product = product,
            false,
            onClick = onClick
        )
    }
}
