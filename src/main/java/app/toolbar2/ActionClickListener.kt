/*
 * Adapts a Kotlin lambda to a View click listener, ignoring the view.
 */
package app.toolbar2

import android.view.View

class ActionClickListener(
    val action : () -> Unit
) : View.OnClickListener {

    override fun onClick(view: View?) {
        action.invoke()
    }

}
