/*
 * Requests a load of favourite shops for the current country when no favourites are loaded yet or
 * the country has just changed.
 */
package app

import com.seldavel.tallerio.TopicCountries
import core.SessionState
import core.model.ShopFavorite
import core.model.ShopID
import core.shops.ShopFilterType
import core.shops.ShopsE
import core.shops.ShopsFilter
import app.events.AppGlobals

suspend fun favouriteShopsCoroutine(s: Triple<TopicCountries, SessionState, Map<ShopID, ShopFavorite>>) {
  val topicCountries = s.first
  val shopFavoritesMap = s.third


  // Either condition alone triggers the request; the session state in the triple is never
  // consulted.
  if (shopFavoritesMap.isEmpty() || topicCountries.previousCountryID != topicCountries.countryID) {
    AppGlobals.checkNotFull(ShopsE.LoadFavouriteShops(ShopsFilter(topicCountries.countryID, ShopFilterType.Favorite())))
  }
}
