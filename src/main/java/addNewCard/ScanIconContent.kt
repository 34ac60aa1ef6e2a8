/*
 * Draws the drawable resource scanIcon as an icon with the fixed content description "Scan Card".
 */
package addNewCard

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

@Composable
fun ScanIconContent(scanIcon: Int) {
    Icon(painter = painterResource(scanIcon), contentDescription = "Scan Card")
}
