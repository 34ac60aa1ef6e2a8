/*
 * A reusable no-argument callback that shows a long toast saying the item is already added.
 */
package app.card

import android.widget.Toast
import app.events.AppGlobals
import sk.kimbinogreen.kimbino.R

/**
 * The private constructor makes SHOW_ALREADY_ADDED the only instance.
 */
class AlreadyAddedToast private constructor() : () -> Unit {
    companion object {
        @JvmField
        val SHOW_ALREADY_ADDED = AlreadyAddedToast()
    }

    override fun invoke() {
        Toast.makeText(
            AppGlobals.app.applicationContext,
            R.string.watchdog_add_own_product_screen_already_added,
            Toast.LENGTH_LONG
        ).show()
    }
}
