/*
 * Click listener that ignores the clicked view and runs the wrapped action.
 */
package ui

import android.view.View

class OnClickAdapter(private val clickAction: Function0<Unit>) : View.OnClickListener {
    override fun onClick(view: View?) {
        clickAction()
    }
}
