/*
 * Plays a one-shot entrance animation: it resets four animatables to their start values, waits
 * half a second, runs four 1000 ms tweens in parallel, then clears the visibility flag.
 */
package onboarding

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun runGetStartedAnimation(
    visibleState: MutableState<Boolean>,
    scaleAnimatable: Animatable<Float, AnimationVector1D>,
    slideX: Animatable<Float, AnimationVector1D>,
    slideY: Animatable<Float, AnimationVector1D>,
    fadeAlpha: Animatable<Float, AnimationVector1D>
) {
    // A false flag makes the call return before any value is snapped or animated.
    if (!visibleState.value) return

    // Snapping first makes every run start alike, e.g. scale goes 1.5 to 1 and y offset goes -30
    // to 0.
    scaleAnimatable.snapTo(1.5f)
    slideX.snapTo(0f)
    slideY.snapTo(-30f)
    fadeAlpha.snapTo(0f)

    delay(500)

    // coroutineScope suspends until all four launched tweens finish, so the flag is cleared about
    // 1500 ms after the start.
    coroutineScope {
        val tweenSpec = tween<Float>(1000)
        launch { scaleAnimatable.animateTo(1f, tweenSpec) }
        launch { slideX.animateTo(1f, tweenSpec) }
        launch { slideY.animateTo(0f, tweenSpec) }
        launch { fadeAlpha.animateTo(1f, tweenSpec) }
    }

    // Later calls then return at the first check until the flag is set true again.
    visibleState.value = false
}
