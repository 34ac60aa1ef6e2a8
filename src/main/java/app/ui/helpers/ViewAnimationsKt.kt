/*
 * Configures and starts a thumbnails view animation in one call.
 */
package app.ui.helpers

import android.animation.TimeInterpolator
import android.view.ViewPropertyAnimator
import ui.screens.tallerio.TallerioThumbnailsView

fun TallerioThumbnailsView.animateThumbnails(
    interpolator: TimeInterpolator,
    duration: Long,
    block: ViewPropertyAnimator.() -> Unit
) {
    // block runs after the interpolator and duration are set, so it can override them.
    with(animate()) {
        setInterpolator(interpolator)
        setDuration(duration)
        block()
        start()
    }
}
