/*
 * On any click, whatever view, sets the activity's showNavigation to false.
 */
package ui

import android.view.View

internal class NavigationToggleClickListener(
    private val activity: LeafletDetailActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.showNavigation.set(false)
    }
}
