/*
 * Reports the stories session when the screen's effect is disposed: how many stories were viewed
 * and for how long, and whether the shops recommendation was shown.
 */
package app.stories

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import app.core.StoriesE
import app.events.checkNotFull
import app.events.AppGlobals.analytics as getAnalytics3
import zalbeLor.FE
import zalbeLor.logAnalyticsEvent
import kotlin.math.abs
import timber.log.Timber

class StoriesAnalyticsEffect(
    private val context: Context,
    private val viewedStories: MutableState<List<Int>>,
    private val startTime: MutableState<Long>,
    private val shopsShown: MutableState<Boolean>
) : DisposableEffectResult {

    override fun dispose() {
        // Nothing is logged for an empty list. For example, three ids, a start at 1000 ms and a
        // disposal at 4500 ms log a count of 3 and a duration of 3500.
        if (viewedStories.value.isNotEmpty()) {
            Timber.d("Story analytics record: ${viewedStories.value.size}")
            getAnalytics3(context).logAnalyticsEvent(
                FE.StoriesViewed(
                    viewedStories.value.size,
                    abs(System.currentTimeMillis() - startTime.value)
                )
            )
        }

        // This check is independent of the story count, so the recommendation event fires even
        // when no stories were viewed.
        if (shopsShown.value) {
            checkNotFull(StoriesE.ShopsRecommendationShown)
        }
    }
}
