/*
 * A card widget whose grid is filled by TopCardsWidgetService and shows widget_cards_top_empty
 * when there are no items.
 */
package widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import androidx.annotation.Keep
import sk.kimbinogreen.kimbino.R

/**
 *  Top cards widget:     displaying part of card user own
 */
@Keep
class TopCardsWidget : CardWidget() {

    override val widgetClass: Class<*> get() = TopCardsWidget::class.java

    override fun setRemoteAdapter(context: Context, views: RemoteViews, appWidgetId: Int) {
        views.setEmptyView(R.id.widget_collection_gridview, R.id.widget_cards_top_empty)
        val intent = Intent(context, TopCardsWidgetService::class.java)
        // A data URI unique to each appWidgetId keeps the intents distinct, since intents that
        // differ only in extras compare equal.
        intent.data = Uri.fromParts("content", appWidgetId.toString(), null)
        views.setRemoteAdapter(R.id.widget_collection_gridview, intent)
    }
}
