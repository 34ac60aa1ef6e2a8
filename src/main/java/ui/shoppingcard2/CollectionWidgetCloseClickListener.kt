/*
 * On tap, calls openCardDetail with the view's context and null, then finishes the view's
 * activity, logging any exception from that step to Timber instead of throwing it.
 */
package ui.shoppingcard2

import android.view.View
import android.widget.TextView
import app.activity.ActivityProvider.getActivity as activityOf
import widget.openCardDetail

class CollectionWidgetCloseClickListener(val view: View) : View.OnClickListener  {
    override fun onClick(v: View?) {
        val layout = view as TextView
        openCardDetail(layout.context, null)
        try {
            activityOf(layout).finish()
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }
}
