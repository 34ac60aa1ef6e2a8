/*
 * Gives each bound widget a CardWidgetDataProvider with topCards set, so only cards marked is_top
 * are listed.
 */
package widget

import android.content.Intent
import android.widget.RemoteViewsService
import androidx.annotation.Keep

/** Service providing the views of [TopCardsWidget]. */
@Keep
class TopCardsWidgetService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return CardWidgetDataProvider(this, true)
    }

}
