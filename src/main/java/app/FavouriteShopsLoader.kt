/*
 * Function object that runs the same favourite-shop check as favouriteShopsCoroutine but takes its
 * input as nested pairs instead of a triple. When the favourites map is empty, or the previous and
 * current country IDs differ, it dispatches a load of favourite shops filtered to the current
 * country.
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

object FavouriteShopsLoader : Function1<Pair<Pair<TopicCountries, SessionState>, Map<ShopID, ShopFavorite>>, Unit> {
  override operator fun invoke(input: Pair<Pair<TopicCountries, SessionState>, Map<ShopID, ShopFavorite>>) {
    val countriesAndSession = input.first
    val favorites = input.second

    val (topicCountries, sessionState) = countriesAndSession

    if (favorites.isEmpty() || topicCountries.previousCountryID != topicCountries.countryID) {
      AppGlobals.checkNotFull(
          ShopsE.LoadFavouriteShops(
              ShopsFilter(topicCountries.countryID, ShopFilterType.Favorite())
          )
      )
    }
  }
}
