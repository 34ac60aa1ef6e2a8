/*
 * Marks the fixed slot as loading on the activity when invoked.
 */
package ui.ads

import kotlin.jvm.functions.Function0

class LoadingStarter(
  private val activity: AdsToolbarActivity,
  private val slot: Int
) : Function0<Unit> {
  override fun invoke() {
    activity.updateLoading(slot, true)
  }
}
