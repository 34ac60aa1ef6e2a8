/*
 * Sets up the widget that shows all cards in a grid. CardWidget builds the views and calls
 * setRemoteAdapter here, which binds the grid to AllCardsWidgetService and its empty placeholder.
 */
package widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews

import androidx.annotation.Keep

import sk.kimbinogreen.kimbino.R

@Keep
class AllCardsWidget : CardWidget() {
    override val widgetClass: Class<*>
        get() = AllCardsWidget::class.java

    override fun setRemoteAdapter(context: Context, views: RemoteViews, appWidgetId: Int) {
        views.setEmptyView(R.id.widget_collection_gridview, R.id.widget_cards_all_empty)
        val intent = Intent(context, AllCardsWidgetService::class.java)
        // The widget id goes into the data URI so each widget instance gets its own adapter
        // intent, because extras alone do not tell intents apart.
        intent.data = Uri.fromParts("content", appWidgetId.toString(), null)
        views.setRemoteAdapter(R.id.widget_collection_gridview, intent)
    }
}
