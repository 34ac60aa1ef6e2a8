/*
 * Draws a clickable promo leaflet card as a column: an image row fed the title, the promo's front
 * text, and a centred uppercase promo label in the accent colour. A tap anywhere on the column
 * opens the promo's frontSef in a custom tab and then logs a PromoLeafletClick event through the
 * app's analytics instance.
 */
package app.tallerio.favorites

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.events.AppGlobals
import core.model.LeafletThumbnail
import zalbeLor.EventLogger
import zalbeLor.FE
import sk.kimbinogreen.kimbino.R

@Composable
fun PromoItemLeafletContent(context: Context, promo: LeafletThumbnail.Promo, title: String) {

    // clip comes before clickable, so the click ripple stays inside the medium shape.
    Column(
        modifier = Modifier.wrapContentHeight().clip(shape = MaterialTheme.shapes.medium).clickable {
            context.openInCustomTab(promo.frontSef)
            // with makes the analytics instance the receiver, which is passed as this to
            // logAnalyticsEvent.
            with(AppGlobals.analytics(context)) {
                val showAnalyticsEvent = FE.PromoLeafletClick(promo)
                EventLogger.logAnalyticsEvent(this, showAnalyticsEvent)
            }
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier.fillMaxSize().weight(weight = 1f, fill = true),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The model is the title argument, not a field of promo; sizeIn sets only minimums of
            // 500dp by 218dp, and the zero padding adds no space.
            GifImage(
                modifier = Modifier
                    .sizeIn(minWidth = 500.dp, minHeight = 218.dp)
                    .padding(all = 0.dp),
                model = title
            )
        }

        // The front text spans the full width, centred, in onPrimary with the h4 style.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
                .wrapContentHeight()
                .padding(horizontal = 0.dp),
            text = promo.frontText,
            textAlign = TextAlign.Center,
            color = MaterialTheme.colors.onPrimary,
            style = MaterialTheme.typography.h4,
        )

        // The label is uppercased on every composition; Kotlin's uppercase() uses the invariant
        // locale, not the device locale.
        Text(
            modifier = Modifier
                .padding(start = 16.dp, top = 11.dp, end = 16.dp, bottom = 4.dp)
                .wrapContentHeight()
                .fillMaxWidth(),
            text = stringResource(id = R.string.general_promo).uppercase(),
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Normal,
            color = colorResource(id = R.color.colorAccent),
            style = MaterialTheme.typography.h4
        )
    }
}
