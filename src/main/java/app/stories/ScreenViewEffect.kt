/*
 * Runs when the stories screen enters composition: it marks the screen visible, records the start
 * time and logs a screen_view event. It then hands the same shared state to the effect that
 * reports analytics on disposal.
 */
package app.stories

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.events.AppGlobals.analytics as getAnalytics3

class ScreenViewEffect(
    private val context: Context,
    private val visible: MutableState<Boolean>,
    private val startTime: MutableState<Long>,
    private val viewedIds: MutableState<List<Int>>,
    private val ready: MutableState<Boolean>
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        visible.value = true
        // The start time has to be set here, because the returned effect measures the viewing
        // duration from it.
        startTime.value = System.currentTimeMillis()
        getAnalytics3(context).logEvent("screen_view", Bundle().apply {
            putString("screen_name", "Stories activity")
            putString("screen_class", "Stories_activity")
        })

        // viewedIds, startTime and ready are shared, not copied, so changes made later in the
        // screen are visible when the effect is disposed.
        return StoriesAnalyticsEffect(context, viewedIds, startTime, ready)
    }
}
