/*
 * Reads a JSON-encoded event from the launching intent, parses it with Gson into
 * KimbinoEventThumbnail and renders EventDetail, closing itself when the extra is absent.
 */
package ui

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import app.compose.BaseActivity
import app.getGson
import app.ui.helpers.getStringExtraOrNull
import core.model.KimbinoEventThumbnail

@Keep
class EventDetailActivity : BaseActivity() {

    @Composable
    override fun Content() {

        // This key must match exactly the key the sender used.
        val eventTx = getStringExtraOrNull("kimbino_evewnt_detail")

        if (eventTx != null) {
            val kimbinoEvent = getGson().fromJson(eventTx, KimbinoEventThumbnail::class.java)
            EventDetail(event = kimbinoEvent)
        } else {
            finish()
        }

    }

}
