/*
 * Handles a tap on a card row: it gives the widget id and card to saveBarcodeWidgetData, draws the
 * widget with renderWidget, then finishes the activity found from the layout with RESULT_OK.
 */
package ui.shoppingcard2

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.App
import app.IO
import core.model.Card
import app.activity.ActivityProvider.getActivity as activityOf
import widget.renderWidget

class BarcodeWidgetSaveClickListener(
    val layout: ConstraintLayout,
    val appWidgetId: Int,
    val card: Card
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val layout = layout
        val app = activityOf(layout).application as App
        val io = IO(app)
        val widgetId = appWidgetId
        val selectedCard = card
        io.saveBarcodeWidgetData(widgetId, selectedCard)
        renderWidget(selectedCard, activityOf(layout), widgetId)
        val activity = activityOf(layout)
        val intent = Intent()
        // The key equals the value of AppWidgetManager.EXTRA_APPWIDGET_ID, so the widget id
        // travels back in the result Intent.
        intent.putExtra("appWidgetId", widgetId)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
