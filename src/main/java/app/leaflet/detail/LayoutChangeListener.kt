package app.leaflet.detail

import android.view.View

/**
 * Runs [onLayoutChanged] after every layout pass of the view it is added to.
 */
internal class LayoutChangeListener(private val onLayoutChanged: () -> Unit) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        onLayoutChanged()
    }
}
