/*
 * Draws a title line above a value line as one text column, with 16dp of start padding.
 */
package branchdetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.typography

class BranchInfoSectionContent(val title: String,
                               val value: String ) {
    @Composable
    operator fun RowScope.invoke()  {
        Column(modifier = Modifier.padding(start = 16.dp)) {
            // Both lines use h3 at weight W400, but only the value overrides the colour to black,
            // so the title keeps the theme's h3 colour.
            Text(text = title, fontWeight = FontWeight.W400, style = typography().h3)
            Text(
                text = value,
                fontWeight = FontWeight.W400,
                style = typography().h3.copy(color = Color.Black)
            )
        }
    }
}
