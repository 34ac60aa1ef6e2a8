/*
 * Closes the screen by finishing the AppCompatActivity that ActivityUtils gets from the held
 * context.
 */
package ui.screens.tabTallerio

import android.content.Context
import app.activity.ActivityUtils

class CloseScreenAction(
    private val context: Context
) : Function0<Unit> {
    override fun invoke(): Unit {
        ActivityUtils.toAppCompatActivity(context).finish()
    }
}
