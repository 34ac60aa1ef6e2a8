package app.image.transition

import android.graphics.drawable.Drawable
import app.image.target.Target

/**
 * A [Target] that can animate transitions between two [Drawable]s.
 * Used by [Transition2].
 */
interface TransitionTarget : Target {

    /**
     * The currently displayed [Drawable].
     */
    fun getDrawable(): Drawable?
}
