package ui.ads

import kotlin.jvm.functions.Function1

import rx.Observable

/**
 * On each trigger, builds a stream that combines the activity's current ad states
 * into a single emission.
 */
class AdsStatesCombiner(
  private val activity: AdsToolbarActivity
) : Function1<Long, Any?> {
  override fun invoke(tick: Long): Any? {
    val adsStates = activity.adsStates
    // The tick value is ignored; each call rebuilds the combined stream from the activity's
    // current ad states.
    return Observable.combineLatest(adsStates) { states -> states.map { it as AdsState } }
  }
}
