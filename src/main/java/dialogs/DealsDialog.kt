/*
 * Draws a card dialog from caller-given strings and an image resource, and reports the user's
 * choice through two callbacks. A white, rounded Box holds a padded Column of image, title, text
 * and a full-width button, with a close icon laid over its top end. The dialog keeps no state of
 * its own, and neither callback closes it by itself; it disappears only when the caller stops
 * composing it.
 */
package dialogs

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import sk.kimbinogreen.kimbino.R

/**
 * A promotional dialog: an image, a title, a text and one button. The button calls [onAccept];
 * the close icon, back and outside taps call [onClose].
 */
@Composable
fun DealsDialog(
    title: String,
    text: String,
    button: String,
    @DrawableRes image: Int,
    onAccept: () -> Unit,
    onClose: () -> Unit,
) {
    // Dialog sends back presses and taps outside the card to onDismissRequest, so these reach the
    // same onClose as the close icon.
    Dialog(onDismissRequest = onClose) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(16.dp))
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // image must name a drawable resource that painterResource can load; the null
                // description marks the image as decorative for accessibility.
                Image(painter = painterResource(image), contentDescription = null, modifier = Modifier.size(120.dp))
                Spacer(modifier = Modifier.height(16.dp))
                Text(text = title, style = MaterialTheme.typography.h2, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                Spacer(modifier = Modifier.height(8.dp))
                Text(text = text, style = MaterialTheme.typography.body1, textAlign = TextAlign.Center)
                Spacer(modifier = Modifier.height(24.dp))
                Button(
                    onClick = onAccept,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.colorPrimary))
                ) {
                    Text(text = button, color = Color.White)
                }
            }
            // Declared after the Column inside the Box, so it is drawn above the content. Aligned
            // to the top end, it sits in the card's corner over the padded area.
            IconButton(onClick = onClose, modifier = Modifier.align(Alignment.TopEnd)) {
                Icon(Icons.Filled.Close, contentDescription = "close")
            }
        }
    }
}
