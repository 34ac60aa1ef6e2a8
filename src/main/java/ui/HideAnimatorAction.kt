/*
 * An animator callback that ignores the animator it receives.
 */
package ui

import android.animation.ValueAnimator

val HideAnimatorAction: (ValueAnimator) -> Unit = {}
