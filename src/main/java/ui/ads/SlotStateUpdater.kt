/*
 * Forwards each status and error-or-loaded state to the activity's update for the slot fixed at
 * construction.
 */
package ui.ads

import kotlin.jvm.functions.Function2

import app.atom.TypedBase

class SlotStateUpdater(
  private val activity: AdsToolbarActivity,
  private val slot: Int
) : Function2<Int, TypedBase<out AdError, AdLoaded>, Unit> {
  override fun invoke(status: Int, state: TypedBase<out AdError, AdLoaded>) {
    activity.updateSlot(slot, status, state)
  }
}
