/*
 * Draws an icon followed by its label inside a row. icon is a drawable resource id and text a
 * string resource id, used both for the icon's content description and for the visible label.
 * Because the tint is unspecified, the icon keeps its own colors, and the label uses the
 * labels_secondary color.
 */
package app.toolbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import sk.kimbinogreen.kimbino.R

class IconButtonRowContent(
    val icon: Int,
    val text: Int
) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * scope is not used, so Icon, Spacer and Text are placed by whichever row invokes this.
     */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        val painter: Painter = painterResource(icon, composer, 0)
        val contentDescription: String = stringResource(text, composer, 0)
        Icon(painter = painter, contentDescription = contentDescription, modifier = Modifier
            .size(ButtonDefaults.IconSize), tint = Color.Unspecified)
        // An 18 dp gap separates the icon from its label.
        Spacer(modifier = Modifier.size(18.dp))
        // The string is looked up again with the same text id, so the label matches the content
        // description.
        Text(text = stringResource(text, composer, 0), color = colorResource(R.color.labels_secondary, composer, 6))
    }
}
