/*
 * Stores one icon card's settings and, when invoked during composition, passes all six of them
 * unchanged to IconCardFillMaxSize.
 */
package ui.screens.tab_home

import androidx.compose.runtime.Composable
import java.net.URI

internal class IconCardRecomposer(
    private val imageUri: URI?,
    private val title: String,
    private val onClick: () -> Unit,
    private val isSelected: Boolean,
    private val hasBorder: Boolean,
    private val imageRes: Int?,
) {
    @Composable
    operator fun invoke() {
        IconCardFillMaxSize(
            imageRes = imageRes,
            title = title,
            imageUri = imageUri,
            onClick = onClick,
            isSelected=isSelected, hasBorder = hasBorder
        )
    }
}
