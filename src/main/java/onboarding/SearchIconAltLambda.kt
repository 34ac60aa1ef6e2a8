/*
 * Draws the search drawable in a 28 by 28 dp box, tinted with the theme tint. FillBounds stretches
 * it to fill that box exactly, and its accessibility label is the close string.
 */
package onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.tint
import sk.kimbinogreen.kimbino.R

internal val SearchIconAltLambda: @Composable () -> Unit = {
    Image(
        painter= painterResource(R.drawable.ic_search_white_24dp),
        modifier= Modifier.height(28.dp).width(28.dp),
        contentDescription= stringResource(R.string.close),
        colorFilter= ColorFilter.tint(tint),
        contentScale= ContentScale.FillBounds,
    )
}
