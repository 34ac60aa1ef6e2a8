/*
 * Sets or clears a Toolbar's navigation icon together with its click listener, so a shown icon
 * always has its action and a cleared icon leaves no listener behind.
 */
package app.toolbar2

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import app.ui.helpers.getDrawableCompat

object ToolbarNavigation {

    /**
     * Setup toolbar navigation; an icon of -1 removes the navigation icon and its listener
     */
    fun setupNavigation(
         toolbar: Toolbar,
         @DrawableRes
         icon: Int,
         action : () -> Unit
    ) {
        // -1 serves as the "no icon" value, because it is never a valid resource id.
        if (icon == -1) {
            toolbar.navigationIcon = null
            toolbar.setNavigationOnClickListener(null)
        } else {
            toolbar.navigationIcon = toolbar.context.getDrawableCompat(icon)
            toolbar.setNavigationOnClickListener(ActionClickListener(action))
        }
    }

}
