/*
 * Wraps finishing the AppCompatActivity reached from a context as a no-argument callback.
 */
package ui.screens.tabTallerio

import android.content.Context

import app.activity.ActivityUtils

class FinishActivityAction(
    private val context: Context,
) : Function0<Unit> {
    override fun invoke() {
        ActivityUtils.toAppCompatActivity(context).finish()
    }
}
