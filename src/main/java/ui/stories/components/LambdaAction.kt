/*
 * Wraps a target and a kind code as a no-argument function: kinds 0 and 3 run the target as a
 * lambda, and any other kind fades a FrameLayout out.
 */
package ui.stories.components

import android.view.View
import android.widget.FrameLayout

internal class LambdaAction(
    private val target: Any?,
    private val kind: Int,
) : () -> Any? {
    /**
     * A plain lambda gets kind 0, so invoke runs it directly.
     */
    constructor(action: () -> Unit) : this(action, 0)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (target as () -> Unit).invoke()
                Unit
            }
            3 -> {
                (target as () -> Unit).invoke()
                Unit
            }
            else -> {
                // For any kind other than 0 or 3 the target must be a FrameLayout, or the cast
                // throws.
                val view: View = target as FrameLayout
                // The view fades to transparent over 400 ms and becomes GONE only when the
                // animation ends.
                view.animate().alpha(0f).withEndAction { view.visibility = View.GONE }.setDuration(400L).start()
                Unit
            }
        }
    }
}
