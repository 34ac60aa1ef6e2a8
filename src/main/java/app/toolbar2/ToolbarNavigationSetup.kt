/*
 * Configures a Toolbar's navigation as a function object. With showBackIcon set, it shows the back
 * drawable, and a click runs ToolbarActionLambda case 0, which calls onBackPressed on the
 * toolbar's activity. Otherwise, it passes -1, which removes both the icon and the listener.
 */
package app.toolbar2

import androidx.appcompat.widget.Toolbar
import search.compose.DeferredAction
import sk.kimbinogreen.kimbino.R

class ToolbarNavigationSetup(
     showBackIcon: Boolean
) : (Toolbar) -> Unit {

    private val showBackIcon = showBackIcon

    override fun invoke(toolbar: Toolbar) {
        if (showBackIcon) {
            ToolbarNavigation.setupNavigation(
                toolbar = toolbar,
                icon = R.drawable.ic_back_button,
                action = ToolbarActionLambda(toolbar, 0)
            )
        } else {
            ToolbarNavigation.setupNavigation(
                toolbar = toolbar,
                icon = -1,
                action = { DeferredAction(toolbar, 1)() }
            )
        }
    }

}
