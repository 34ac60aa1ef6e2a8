/*
 * Finishes the activity reached from the given context; EventDetailTopBar uses it as its
 * navigation click.
 */
package ui

import android.content.Context
import app.activity.toAppCompatActivity

class FinishActivityAction3(private val context: Context) : Function0<Unit> {
    override fun invoke() {
        context.toAppCompatActivity().finish()
    }
}
