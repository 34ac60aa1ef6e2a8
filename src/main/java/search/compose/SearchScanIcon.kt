/*
 * Draws the drawable resource iconRes as an icon described as "Scan Card".
 */
package search.compose

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

@Composable
fun SearchScanIcon(iconRes: Int) {
    Icon(
        painterResource(iconRes),
        "Scan Card"
    )
}
