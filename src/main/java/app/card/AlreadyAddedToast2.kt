/*
 * Shows a long toast with the already-added message, using the application context so no activity
 * is needed.
 */
package app.card

import android.widget.Toast
import kotlin.jvm.internal.Lambda
import sk.kimbinogreen.kimbino.R

object AlreadyAddedToast2 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        Toast.makeText(
            app.events.AppGlobals.app.applicationContext,
            R.string.watchdog_add_own_product_screen_already_added,
            Toast.LENGTH_LONG
        ).show()
    }
}
