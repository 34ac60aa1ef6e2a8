/*
 * Provides ready-made composable lambdas for the clickable layer: a share icon, an
 * animated-visibility body showing ItemAddedSuccessPlaceHolder, two lambdas that draw nothing, and
 * a column holding a countdown timer.
 */
package app.leaflet.detail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import sk.kimbinogreen.kimbino.R

internal object ClickableLayerComposables {

    /**
     * The contentDescription "share" is what accessibility services announce for this icon.
     */
    val shareIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_share), contentDescription = "share",
            tint = colorResource(R.color.controls_primary)
        )
    }

    /**
     * The AnimatedVisibilityScope receiver lets this be passed directly as AnimatedVisibility
     * content.
     */
    val animatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        ItemAddedSuccessPlaceHolder()
    }

    /**
     * These empty lambdas fill required composable slots where nothing should be drawn; the
     * RowScope variant fits slots typed with that receiver.
     */
    val emptyLayerContent: @Composable () -> Unit = {}
    val emptyRowContent: @Composable RowScope.() -> Unit = {}
    /**
     * Draws a single five-second countdown timer, placed top-start in a column.
     */
    val emptyColumnContent: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            CircularCountdownTimer(durationSeconds = 5.0f)
        }
    }
}
