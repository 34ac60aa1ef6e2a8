/*
 * Draws the search drawable tinted with the theme tint and stretched by FillBounds to exactly 28
 * by 28 dp, labelled with the close string. Its body matches SearchIconAltLambda line for line.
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

internal val SearchIconLambda: @Composable () -> Unit = {
    Image(
        painter= painterResource(R.drawable.ic_search_white_24dp),
        modifier= Modifier.height(28.dp).width(28.dp),
        contentDescription= stringResource(R.string.close),
        colorFilter= ColorFilter.tint(tint),
        contentScale= ContentScale.FillBounds,
    )
}
