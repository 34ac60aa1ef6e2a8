/*
 * Posts a load-for-bonus event with the deal's brochure id through AppGlobals.checkNotFull.
 */
package app.leaflet.detail

import app.core.LeafletDeal
import app.events.AppGlobals
import core.LeafletDetailE

fun loadBonusCoroutine(it: LeafletDeal) {
    AppGlobals.checkNotFull(LeafletDetailE.LoadForBonus(it.brochureId))
}
