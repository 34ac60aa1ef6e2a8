/*
 * Draws a Material button whose content is an optional 20 dp icon followed by semibold text.
 * Unless the caller overrides them, it has a grey background, 12 dp rounded corners and 16 dp
 * vertical padding with no horizontal padding.
 */
package app.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorPalette
import sk.kimbinogreen.kimbino.R

/**
 * The caller's modifier applies to the Button itself, not to the inner row. Because onClick comes
 * last, it can be passed as a trailing lambda.
 */
@Composable
fun KimGreyButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    fontSize: TextUnit = 16.sp,
    shape: Shape = RoundedCornerShape(12.dp),
    contentPadding: PaddingValues = PaddingValues(
        start = 0.dp,
        top = 16.dp,
        end = 0.dp,
        bottom = 16.dp
    ),
    backgroundColor: Color = ColorPalette.Grey,
    elevation: ButtonElevation? = null,
    @DrawableRes icon: Int? = null,
    onClick: () -> Unit
) {

    // Only the background colour is overridden, so the other colours, including the disabled ones,
    // come from ButtonDefaults.
    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = backgroundColor
    )

    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        elevation = elevation,
        shape = shape,
        colors = buttonColors,
        contentPadding = contentPadding,
    ) {

        // Items start at the left and are centred vertically, so a 20 dp icon lines up with the
        // middle of the text.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            // With no icon, the text sits alone at the start of the row with no leading gap.
            if (icon != null) {
                // The icon is fixed at 20 by 20 dp and scaled to fill that height. Its
                // contentDescription is null, so accessibility services treat it as decorative.
                Image(
                    painter = painterResource(id = icon),
                    modifier = Modifier
                        .wrapContentHeight()
                        .width(20.dp)
                        .height(20.dp),
                    contentScale = ContentScale.FillHeight,
                    contentDescription = null,
                )
                // The 6 dp gap between icon and text appears only when an icon is drawn.
                Spacer(modifier = Modifier.width(6.dp))
            }

            // The explicit colour resource takes precedence over the content colour that the
            // button colours would supply, so the text keeps this colour whether the button is
            // enabled or disabled.
            Text(
                text = text,
                color = colorResource(R.color.labels_primary),
                fontSize = fontSize,
                fontWeight = FontWeight.SemiBold,
            )

        }

    }

}
