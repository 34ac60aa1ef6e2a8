/*
 * Turns a kind code and two untyped values into one click action, where each branch casts target
 * and extra to the types it needs, so a mismatched pairing fails at the cast.
 */
package app.ui.favoriteproducts

import androidx.compose.runtime.MutableState
import app.card.ProductLeaflet
import runner.SuspendRunner
import tasks.TextTask

class ActionDispatcher(
    val kind: Int,
    val target: Any?,
    val extra: Any?,
) : () -> Unit {
    override operator fun invoke() {
        // Any kind other than 0 or 1 runs both stored callbacks in order and skips either one that
        // is null.
        when (kind) {
            0 -> {
                (target as (ProductLeaflet) -> Unit).invoke(extra as ProductLeaflet)
            }
            1 -> {
                val runner = target as SuspendRunner
                runner.launch(TextTask(runner, extra as String, null))
            }
            else -> {
                (target as MutableState<(() -> Unit)?>).value?.invoke()
                (extra as MutableState<(() -> Unit)?>).value?.invoke()
            }
        }
    }
}
