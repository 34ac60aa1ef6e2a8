/*
 * Shows a prompt saying that the given email address already exists and offers to log in instead.
 * A translucent full-screen scrim is emitted first and a card second, both straight into the
 * caller's layout, so they only overlap if the caller places this in a container that stacks its
 * children. The function keeps no state. Tapping the scrim or the close icon calls onClose, and
 * the button calls onLogin, so the caller decides when to hide the dialog.
 */
package mi

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import app.toolbar.AccentKimButton
import sk.kimbinogreen.kimbino.R

@ExperimentalMaterialApi
@Preview
@Composable
fun ExistMailDialog(email: String?, onClose: (() -> Unit), onLogin: (() -> Unit)) {
    // Black at 60% opacity dims everything behind the card. Its clickable makes a tap anywhere
    // outside the card dismiss the dialog through onClose. It has no content of its own.
    Surface(modifier = Modifier
        .fillMaxSize()
        .clickable(onClick = onClose), color = Color.Black.copy(alpha = 0.6f)) {
    }
    // The card spans the full width minus 15dp on each side. wrapContentHeight(CenterVertically)
    // keeps it only as tall as its content and centres it when the parent offers more height.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.CenterVertically)
            .padding(horizontal = 15.dp),
        elevation = 10.dp
    ) {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Arrangement.End pushes the single close box to the right edge of the card.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // The padding comes before clickable in the modifier chain, so the 16dp margin is
                // not part of the tap area. Only the icon-sized region inside it responds to taps.
                Box(
                    modifier = Modifier.wrapContentSize(Alignment.TopEnd)
                        .padding(16.dp)
                        .clickable(onClick = onClose)
                    , contentAlignment = Alignment.TopStart) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = "close",
                        modifier = Modifier.size(ButtonDefaults.IconSize),
                        tint = colorResource(id = R.color.grey_2)
                    )
                }
            }
            Row(
                modifier = Modifier.padding(vertical = 32.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // ContentScale.Inside shrinks the image only when it is larger than the full-width
                // slot and never enlarges it.
                Image(
                    painter = painterResource(id = R.drawable.poupe),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                    contentScale = ContentScale.Inside
                )
            }

            // A null email renders as an empty line, so the texts below keep their layout.
            Text(
                text = email ?: "",
                modifier = Modifier.fillMaxWidth(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Text(
                text = stringResource(id = R.string.already_exists),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            // The 32dp vertical padding separates this question from the text above and from the
            // login button below.
            Text(
                text = stringResource(id = R.string.want_to_login),
                modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            Row(
                horizontalArrangement = Arrangement.Start ,
                verticalAlignment = Alignment.Top
            ) {
                // This is the only route to onLogin. The dialog does not close itself here, so
                // hiding it after login is left to the caller.
                AccentKimButton(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    text = stringResource(id = R.string.login_button_text),
                    onClick = onLogin
                )
            }
        }
    }
}
