/*
 * Invoke ignores kind, and the secondary constructor sets it to 0; the activity is found from
 * params.context at call time.
 */
package onboarding

import app.activity.toAppCompatActivity
import app.compose.ContentScope

/** Finishes the current activity. */
internal class FinishActivityAction(
    val kind: Int,
    private val params: ContentScope
) : () -> Unit {
    override fun invoke() {
        params.context.toAppCompatActivity().finish()
    }

    constructor(params: ContentScope) : this(0, params)
}
