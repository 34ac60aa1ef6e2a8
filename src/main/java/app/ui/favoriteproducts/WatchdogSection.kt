/*
 * Describes one information section of the watch list and draws it as the body of a bottom sheet.
 * WatchdogSectionContent stacks, top to bottom, a close icon, the illustration, an optional "new"
 * label, the title, the description, an optional underlined source link and a full-width close
 * button. The close icon and the close button both call closeAction. Tapping the source link calls
 * action, and the link shows only when sourceHref is not empty. SheetButton is the pill-shaped
 * button used for the close button.
 */
package app.ui.favoriteproducts

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.theme.KimbinoTheme
import sk.kimbinogreen.kimbino.R

/**
 * One information section of the watch list, shown in a bottom sheet: an illustration, a title, a
 * description, and a source link that runs action. closeAction closes the sheet.
 */
data class WatchdogSection(
    val isNew: Boolean,
    val title: String,
    val description: String,
    @DrawableRes val image: Int,
    val sourceHref: String,
    val action: () -> Unit,
    val closeAction: () -> Unit
)

/**
 * The body of an information sheet for one section.
 */
@Composable
fun WatchdogSectionContent(item: WatchdogSection) {
    /**
     * Children start at the top and are centred across the width, with 16dp of padding on every
     * side of the column.
     */
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // align(Alignment.Start) overrides the column's centring for this child only, so the close
        // icon sits at the leading edge while everything below stays centred.
        IconButton(onClick = item.closeAction, modifier = Modifier.align(Alignment.Start)) {
            // The close string serves as the content description because the icon has no visible
            // text for screen readers to announce.
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = stringResource(id = R.string.close)
            )
        }
        // heightIn(max = 200.dp) caps tall illustrations, and smaller ones keep their own height.
        // A null contentDescription marks the image as decorative.
        Image(
            painter = painterResource(id = item.image),
            contentDescription = null,
            modifier = Modifier.heightIn(max = 200.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The label and its 4dp gap appear only for new sections. Without them the title sits 16dp
        // under the image; with them the gap is 16dp, then the label, then 4dp.
        if (item.isNew) {
            Text(
                text = stringResource(id = R.string.label_new),
                style = KimbinoTheme.typography.caption.copy(color = ColorPalette.SYSTEM_ERROR)
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
        Text(
            text = item.title,
            style = KimbinoTheme.typography.h1.copy(
                color = ColorPalette.CONTEXTUAL_TEXT_PRIMARY,
                textAlign = TextAlign.Center
            )
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = item.description,
            style = KimbinoTheme.typography.body1.copy(
                color = ColorPalette.CONTEXTUAL_TEXT_TERTIARY,
                textAlign = TextAlign.Center
            )
        )
        // An empty sourceHref drops both the link and its 8dp spacer, so the description is
        // followed directly by the 16dp gap before the close button.
        if (item.sourceHref.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            // The href text itself is shown. The clickable modifier runs item.action instead of
            // opening the address here.
            Text(
                text = item.sourceHref,
                modifier = Modifier.clickable(onClick = item.action),
                style = KimbinoTheme.typography.body1.copy(
                    color = ColorPalette.CONTEXTUAL_TEXT_SECONDARY,
                    textDecoration = TextDecoration.Underline,
                    textAlign = TextAlign.Center
                )
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The close button uses the light gray container with primary text and calls the same
        // closeAction as the icon at the top.
        SheetButton(
            title = stringResource(id = R.string.close),
            containerColor = ColorPalette.GRAY_100,
            contentColor = ColorPalette.CONTEXTUAL_TEXT_PRIMARY,
            onClick = item.closeAction
        )
    }
}

/**
 * A full-width rounded button of a bottom sheet.
 */
@Composable
fun SheetButton(
    title: String,
    containerColor: Color,
    contentColor: Color,
    onClick: () -> Unit
) {
    // RoundedCornerShape(50) is a percentage, so at the fixed 48dp height each corner gets a 24dp
    // radius and the ends are fully round.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor
        )
    ) {
        // The text colour is set directly to contentColor as well as through buttonColors, so the
        // label matches the button's content colour.
        Text(text = title, color = contentColor, fontWeight = FontWeight.SemiBold)
    }
}
