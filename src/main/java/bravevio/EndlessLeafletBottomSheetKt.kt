/*
 * Builds a sheet that offers the next leaflet: a white card with a heading, an optional leaflet
 * thumbnail and Cancel / View buttons, topped by a circular five-second countdown.
 * EndlessLeafletContent stacks the card (EndlessLeaflet) and the countdown (SquirrelTimer) in one
 * Box, so the timer overlaps the card's top edge. The three callbacks come from the caller and are
 * only forwarded. onTimerClick goes to the countdown's onFinished handler, and onCancel and
 * onViewLeaflet go to the two buttons.
 */
package bravevio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.LeafletDeal
import app.leaflet.detail.CircularCountdownTimer
import app.theme.ThemeShapesProvider
import app.toolbar.AccentKimButton
import app.toolbar.BorderButton
import app.ui.common2.TextComponents
import app.ui.leaflet.ShopCardLeaflet
import core.model.LeafletThumbnail
import sk.kimbinogreen.kimbino.R

@Composable
private fun EndlessLeaflet(
    deal: LeafletDeal?,
    onCancel: () -> Unit,
    onViewLeaflet: () -> Unit,
    isEnabled: Boolean,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This transparent 40dp gap sits above the card. The timer is 65dp plus 5dp padding on
        // each side, 75dp tall, and is aligned to the top, so it hangs 35dp into the card.
        Spacer(modifier = Modifier.height(40.dp))
        Column(
            modifier = Modifier
                .clip(
                    shape = ThemeShapesProvider.shapes.large.copy(
                        topStart = CornerSize(24.dp),
                        topEnd = CornerSize(24.dp),
                        bottomStart = CornerSize(0.dp),
                        bottomEnd = CornerSize(0.dp),
                    )
                )
                .background(Color.White)
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 50dp is more than the 35dp the timer reaches into the card, so the heading stays
            // clear of it.
            Spacer(modifier = Modifier.height(50.dp))

            TextComponents.textH1Bold(stringResource(R.string.leaflet_detail__view_next_leaflet), null)

            Spacer(modifier = Modifier.height(16.dp))
            Box(modifier = Modifier.width(150.dp).height(250.dp), contentAlignment = Alignment.TopStart) {
                // The thumbnail appears only when deal is non-null and has a leafletPreview.
                // Otherwise the fixed 150x250dp Box stays empty, so the buttons below keep their
                // position.
                with(deal) {
                    if (this?.leafletPreview != null) {
                        // Starts from LeafletThumbnail.Leaflet.sample(), then overrides the name
                        // and image with the deal's values and sets valid_duration_formatted to
                        // null.
                        ShopCardLeaflet(
                            leaflet = LeafletThumbnail.Leaflet.sample().copy(
                                name = shopName,
                                valid_duration_formatted = null,
                                image = leafletPreview,
                            ),
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(22.dp))
            // The outer and middle spacers take 90dp of width, and the two weight(1f) buttons
            // split the rest equally. For example, a 360dp-wide card gives each button 135dp.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Spacer(modifier = Modifier.size(30.dp))
                CancelButton(
                    modifier = Modifier.weight(1f),
                    onClick = onCancel
                )
                Spacer(modifier = Modifier.size(30.dp))
                ViewLeafletButton(
                    modifier = Modifier.weight(1f),
                    onClick = onViewLeaflet
                )
                Spacer(modifier = Modifier.size(30.dp))
            }
            Spacer(modifier = Modifier.size(33.dp))
        }
    }
}

@Composable
internal fun EndlessLeafletContent(
    deal: LeafletDeal?,
    onTimerClick: () -> Unit,
    onCancel: () -> Unit,
    onViewLeaflet: () -> Unit,
    isEnabled: Boolean,
) {
    // Box draws its children in order, so SquirrelTimer is drawn over the card.
    Box(contentAlignment = Alignment.TopStart, ) {
        EndlessLeaflet(
            deal,
            onCancel,
            onViewLeaflet,
            false
        )
        SquirrelTimer(
            modifier = Modifier.align(Alignment.TopCenter),
            onClick = onTimerClick
        )
    }
}

@Composable
private fun SquirrelTimer(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The shadow is applied before the clip, so it is drawn around the circle. The 5dp padding
        // inside the white background forms a white ring around the 65dp timer.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .shadow(10.dp, shape = CircleShape)
                .clip(CircleShape)
                .background(Color.White)
                .padding(5.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The countdown runs for 5 seconds. The caller's callback is passed as onFinished, not
            // wired to a tap.
            CircularCountdownTimer(
                durationSeconds = 5f,
                size = 65.dp,
                onFinished = onClick
            )
        }
    }
}

/**
 * Bordered secondary button with no content padding and 12sp text.
 */
@Composable
fun CancelButton(modifier: Modifier, onClick: () -> Unit) {
    BorderButton(
        modifier = modifier,
        onClick = onClick,
        contentPadding = PaddingValues(0.dp),
        text = stringResource(R.string.cancel),
        fontSize = 12.sp,
    )
}

/**
 * Filled button in the theme's primary colour, with 3dp padding on the left and right only.
 */
@Composable
fun ViewLeafletButton(modifier: Modifier, onClick: () -> Unit) {
    AccentKimButton(
        modifier = modifier,
        onClick = onClick,
        contentPadding = PaddingValues(3.dp, 0.dp, 3.dp, 0.dp),
        text = stringResource(R.string.leaflet_detail__view_leaflet),
        backgroundColor = MaterialTheme.colors.primary,
    )
}
