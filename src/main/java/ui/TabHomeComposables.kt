/*
 * Supplies composable lambdas for the home tab: a logo image 22 dp tall, a 60 dp spacer for use as
 * a lazy-list item, and an up-arrow image tinted with the grey_100 color resource.
 */
package ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import sk.kimbinogreen.kimbino.R

object TabHomeComposables {
    val logoLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_logo),
            contentDescription = "logo",
            modifier = Modifier.height(22.dp)
        )
    }
    /**
     * Its LazyItemScope receiver lets it be passed directly as a lazy list item's content.
     */
    val spacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(60.dp))
    }
    /**
     * Unlike the logo, it sets no size modifier, so the arrow keeps the drawable's own size.
     */
    val arrowLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_up),
            contentDescription = "arrow",
            colorFilter = ColorFilter.tint(colorResource(id = R.color.grey_100))
        )
    }
}
