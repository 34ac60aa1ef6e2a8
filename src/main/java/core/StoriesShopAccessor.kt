/*
 * Member reference to AppState.storiesShop; invoke it with an AppState to read it.
 */
package core

val StoriesShopAccessor = AppState::storiesShop
