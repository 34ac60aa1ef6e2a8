/*
 * Draws a tappable column with a circled arrow icon above a short label, with both centred
 * vertically and horizontally in the card.
 */
package app.tallerio.favorites

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import sk.kimbinogreen.kimbino.R
import app.theme.typography

/**
 * Trailing "more tallerio" card that is always 160dp wide. fillMaxHeight makes it take the full
 * height the parent allows.
 */
@ExperimentalUnsignedTypes
@Composable
fun CardMoreItemsContent(
    onClick: () -> Unit,
) {
    // The clickable modifier covers the whole column, so a tap on the icon, the text or the empty
    // space around them calls onClick. The 160dp width stays fixed whatever the content.
    Column(
        modifier = Modifier
            .width(
                width = 160.dp,
            )
            .fillMaxHeight()
            .clickable(
                onClick = { onClick() },
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Color.Unspecified leaves the drawable's own colours as they are. The 1dp onPrimary
        // circular border is drawn around the icon's ButtonDefaults.IconSize box, and the continue
        // string gives screen readers a description.
        Icon(
            painter = painterResource(
                id = R.drawable.ic_keyboard_arrow_right_grey_24dp,
            ),
            contentDescription = stringResource(
                id = R.string.location_settings__continue,
            ),
            modifier = Modifier
                .size(
                    size = ButtonDefaults.IconSize,
                )
                .border(
                    width = 1.dp,
                    color = MaterialTheme.colors.onPrimary,
                    shape = CircleShape,
                ),
            tint = Color.Unspecified,
        )

        // The label uses body2 from the app typography and sets no line limit, so a long
        // translation wraps within the 160dp width.
        Text(
            text = stringResource(id = R.string.card_text_more_tallerio),
            style = typography().body2,
        )
    }
}
