/*
 * Wraps a flow of country, session and favourites triples and re-emits each upstream value
 * downstream as a new Triple built from the same three parts, in the same order, one emission per
 * upstream value.
 */
package app

import com.seldavel.tallerio.TopicCountries
import core.SessionState
import core.model.ShopFavorite
import core.model.ShopID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CountrySessionFlow(
  private val source: Flow<Triple<TopicCountries, SessionState, Map<ShopID, ShopFavorite>>>
) : Flow<Triple<TopicCountries, SessionState, Map<ShopID, ShopFavorite>>> {
  /**
   * Nothing upstream runs until this is collected, and collecting it collects the source directly.
   */
  override suspend fun collect(collector: FlowCollector<Triple<TopicCountries, SessionState, Map<ShopID, ShopFavorite>>>) {
    source.collect(object : FlowCollector<Triple<TopicCountries, SessionState, Map<ShopID, ShopFavorite>>> {
      // The triple is only taken apart and rebuilt, so the favourites map and both other elements
      // pass through unchanged.
      override suspend fun emit(value: Triple<TopicCountries, SessionState, Map<ShopID, ShopFavorite>>) {
        (value.first to value.second).let { (topicCountries, sessionState) ->
          collector.emit(Triple(topicCountries, sessionState, value.third))
        }
      }
    })
  }
}
