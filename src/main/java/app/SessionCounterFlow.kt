/*
 * Runs the post-login favourites topic sync. When the run counter shows that sync has not happened
 * yet and the favourites map is non-empty, each favourite shop ID is passed to a shared handler
 * and a SyncTopicAfterLoginFinished event is dispatched. A Unit is emitted downstream for every
 * upstream value either way.
 */
package app

import core.SessionCounterE
import core.SessionRunCounter
import core.ShopIdCallbacks
import core.model.ShopFavorite
import core.model.ShopID
import app.events.AppGlobals
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SessionCounterFlow(
  private val source: Flow<Pair<SessionRunCounter, Map<ShopID, ShopFavorite>>>
) : Flow<Unit> {
  override suspend fun collect(collector: FlowCollector<Unit>) {
    source.collect(object : FlowCollector<Pair<SessionRunCounter, Map<ShopID, ShopFavorite>>> {
      override suspend fun emit(value: Pair<SessionRunCounter, Map<ShopID, ShopFavorite>>) {
        (value.first to value.second).let { (sessionRun, _) ->
          if (!sessionRun.syncTopicsAfterLogin && value.second.isNotEmpty()) {
            value.second.keys.forEach(ShopIdCallbacks.noOpShopIdHandler)
            AppGlobals.checkNotFull(SessionCounterE.SyncTopicAfterLoginFinished)
          }
          collector.emit(Unit)
        }
      }
    })
  }
}
