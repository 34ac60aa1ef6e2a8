/*
 * Builds the composable content of the premium section once premium has been bought. It shows a
 * background image, an uppercased section title, the caller's text in dimmer white, and a green
 * check badge. Nothing is drawn until the returned lambda is composed, and it is drawn wherever
 * that happens.
 */
package app.myaccount

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.typography
import sk.kimbinogreen.kimbino.R
import java.util.Locale

@Composable
fun PremiumBoughtContent(text: String): @Composable () -> Unit {
    return (@Composable {

        // The image and the row below are both emitted straight into whichever layout composes
        // this lambda, so how they stack depends on that parent.
        Image(
            painter = painterResource(id = R.drawable.alert), contentDescription = null,
            contentScale = ContentScale.Crop
        )

        // SpaceBetween puts the text column at the start and the badge at the far end, with both
        // centred vertically in the full height.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically) {
            Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Center) {
                // Locale.ROOT keeps the uppercasing the same on every device locale, so a Turkish
                // locale, for example, does not change how "i" is uppercased.
                Text(
                    text = stringResource(id = R.string.premium_section_title).uppercase(Locale.ROOT),
                    style = typography().h3,
                    color = colorResource(id = R.color.white),
                    fontWeight = FontWeight.W900,
                    modifier = Modifier.wrapContentHeight()
                )

                // Same white as the title but at 60% alpha, so the caller's text reads as
                // secondary; the 4dp top padding separates it from the title.
                Text(
                    text = text,
                    style = typography().h4,
                    color = colorResource(id = R.color.white).copy(alpha = 0.6f),
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(top = 4.dp),
                    fontWeight = FontWeight.W900
                )
            }

            // The Box stacks its children in order, so the check icon is drawn over the gradient
            // circle; both are 24dp, and the icon's 2dp padding insets it to 20dp.
            Box(contentAlignment = Alignment.TopStart) {
                // The Row has no children and is used only to paint the circular gradient
                // background behind the icon.
                Row(
                    modifier = Modifier
                        .width(24.dp)
                        .height(24.dp)
                        .background(
                            Brush.horizontalGradient(0f to Color(0xFFC8D347), 1000f to Color(0xFF329748)),
                            CircleShape
                        ),
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                ) {

                }
                Image(
                    modifier = Modifier
                        .width(24.dp)
                        .height(24.dp)
                        .padding(2.dp),
                    contentScale = ContentScale.Crop,
                    painter = painterResource(id = R.drawable.ic_check_white_24dp), contentDescription = null
                )
            }
        }
    })
}
