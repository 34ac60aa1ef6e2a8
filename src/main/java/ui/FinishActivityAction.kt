/*
 * Finishes the AppCompatActivity obtained from the held context when invoked.
 */
package ui

import android.content.Context
import app.activity.ActivityUtils.toAppCompatActivity

class FinishActivityAction(
    val context: Context
) : Function0<Unit> {
    override fun invoke() {
        toAppCompatActivity(context).finish()
    }
}
