/*
 * Serves as a single function type for two jobs, chosen by which constructor ran. In lens mode it
 * reads the current value through a MappedLens, passes it to the transform, and writes the result
 * back into the input. In link mode it ignores the input, calls openUrl on the stored context and
 * returns Unit.
 */
package lens

import android.content.Context
import app.ui.helpers.openUrl

/** Function that either modifies a value through a [MappedLens] or opens a link. */
class UpdateFunction : (Any?) -> Any? {

    private val mode: Int // 0 => modify through lens, 1 => open link
    private val target: Any?
    private val argument: Any?

    constructor(context: Context, url: String) {
        mode = 1
        target = context
        argument = url
    }

    constructor(lens: MappedLens, transform: (Any?) -> Any?) {
        mode = 0
        target = lens
        argument = transform
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        return if (mode == 0) {
            val lens = target as MappedLens
            val transform = argument as (Any?) -> Any?
            val current = lens.getter(input) ?: return input
            val updated = lens.setter(input, transform(current))
            updated ?: input
        } else {
            (target as Context).openUrl(argument as String)
            Unit
        }
    }
}
