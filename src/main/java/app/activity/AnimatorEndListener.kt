/*
 * Adapts a Kotlin lambda to Animator.AnimatorListener, running it when the animation ends or is
 * cancelled and ignoring start and repeat.
 */
package app.activity

import android.animation.Animator

class AnimatorEndListener(private val action: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) = Unit
    override fun onAnimationEnd(animation: Animator) = action()
    override fun onAnimationCancel(animation: Animator) = action()
    override fun onAnimationStart(animation: Animator) = Unit
}
