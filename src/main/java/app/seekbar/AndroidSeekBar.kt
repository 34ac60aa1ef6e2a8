package app.seekbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * The step indicator of a form toolbar: [progress] is the drawable of the step reached (for example
 * the one-third bar), drawn as it is.
 */
@Composable
fun AndroidSeekBar(modifier: Modifier, @DrawableRes progress: Int) {
    Image(painterResource(progress), null, modifier)
}
