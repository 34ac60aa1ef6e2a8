/*
 * Pulses a loading placeholder's root alpha from 1 to 0.2 and back, one second each way, forever.
 * After the start, the update listeners are cleared, leaving only one LoadingAnimationListener on
 * the root.
 */
package ui.screens

import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator

import databinding.LeafletLogoLoadingItemBinding

import app.ui.helpers.LoadingAnimationListener

internal val ShimmerAnimationLambda = fun(binding: LeafletLogoLoadingItemBinding) {
    val root = binding.root
    ObjectAnimator.ofFloat(root, "alpha", 1f, 0.2f).run {
        duration = 1000
        repeatCount = ObjectAnimator.INFINITE
        repeatMode = ObjectAnimator.REVERSE
        interpolator = LinearInterpolator()

        start()

        removeAllUpdateListeners()
        addUpdateListener(
            LoadingAnimationListener(
                root
            )
        )
    }
}
