/*
 * Gives each grid adapter request a CardWidgetDataProvider built on the application context. The
 * request intent is not read.
 */
package widget

import android.content.Intent
import android.widget.RemoteViewsService

import androidx.annotation.Keep

@Keep
class AllCardsWidgetService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        val widgetContext = applicationContext
        return CardWidgetDataProvider(widgetContext)
    }
}
