/*
 * Action that finishes the AppCompatActivity obtained from the captured context.
 */
package ui

import app.activity.toAppCompatActivity
import android.content.Context

class FinishActivityAction2(private val context: Context) : Function0<Unit> {
    override fun invoke() {
        context.toAppCompatActivity().finish()
    }
}
