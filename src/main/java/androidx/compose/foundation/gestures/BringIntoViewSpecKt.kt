/*
 * Top-level helpers that answer through BringIntoViewSpec's shared defaults rather than the passed
 * instance.
 */
@file:JvmName("BringIntoViewSpecKt")

package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationSpec

// Intentionally empty.
fun warmUp() {
}

/**
 * The result comes from the default calculation alone; the bringIntoViewSpec argument is never
 * read.
 */
fun calculateScrollDistance(bringIntoViewSpec: BringIntoViewSpec, f: Float, f2: Float, f3: Float): Float {
    return BringIntoViewSpec.defaultCalculateScrollDistance(f, f2, f3)
}

fun defaultScrollAnimationSpec(bringIntoViewSpec: BringIntoViewSpec): AnimationSpec<Float> {
    return BringIntoViewSpec.DefaultScrollAnimationSpec
}
