/*
 * Holds a single property reference to AppState's favouriteShops for reuse elsewhere.
 */
package core

object FavouriteShopsProperty {
  val instance = AppState::favouriteShops
}
