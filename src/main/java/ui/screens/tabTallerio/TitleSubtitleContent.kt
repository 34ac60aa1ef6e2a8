/*
 * Composes a top-aligned column with a title line over a detail line, both at weight 400.
 */
package ui.screens.tabTallerio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.typography

@Composable
fun TitleSubtitleContent(text: String, details: String) {
    Column(verticalArrangement = Arrangement.Top) {
        Text(
            text = text,
            fontWeight = FontWeight.W400,
            style = typography().h1
        )

        // It has the same weight as the title, so the two lines differ only by their typography
        // style.
        Text(
            text = details,
            fontWeight = FontWeight.W400,
            style = typography().h3
        )
    }
}
