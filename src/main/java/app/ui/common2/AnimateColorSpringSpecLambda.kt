/*
 * Supplies a composable animation-spec factory that answers every transition segment with a
 * default spring for Color values.
 */
package app.ui.common2

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val AnimateColorSpringSpecLambda: @Composable (Transition.Segment<Any?>.() -> SpringSpec<Color>) =
    { spring() }
