/*
 * Reloads the activity's ads when any received state needs recovery, counting each reload in a
 * shared retry counter.
 */
package ui.ads

import android.view.View

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

import app.ui.helpers.isOnline

class AdsRecoveryHandler(
  private val retryCount: Ref.IntRef,
  private val view: View,
  private val activity: AdsToolbarActivity
) : Function1<List<AdsState>, Unit> {
  override fun invoke(states: List<AdsState>) {
    // Retries only while the counter is below 4; an offline attempt uses no retry.
    if (retryCount.element < 4 && states.any { it.shouldRecover }) {
      if (view.context.isOnline()) {
        retryCount.element++

        // reload the ads so that failed slots can recover
        activity.loadAds()
      }
    }
  }
}
