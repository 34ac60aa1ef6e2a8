package helpers

import app.atom.ErrorWithMsg
import app.atom.TypedBase
import core.AppState
import core.Categories
import core.CityID
import core.model.CountryID
import core.model.LeafletDetail
import core.model.LeafletID
import core.model.ShopDetail
import core.shops.ShopDetailFilter
import lens.Getter

/** Getters of state slices, made from property references, for the streams that select them. */
object Selectors {
    /** The slice that [property] reads. */
    fun <T> bindValue(property: (AppState) -> T): Getter<AppState, T> = object : Getter<AppState, T> {
        override val getter: (AppState) -> T = property
    }

    /** The slice that [property] reads; the same as [bindValue]. */
    fun <T> bindProperty(property: (AppState) -> T): Getter<AppState, T> = bindValue(property)

    /** The entry at [key] of the map slice that [selector] reads; null while there is none. */
    fun <K, V> bindArgument(selector: Getter<AppState, Map<K, V>>, key: K): Getter<AppState, V?> =
        bindValue { state -> selector(state)[key] }
}

/** Named getters of the state slices that the home screen follows. */
object StateSelectors {
    fun categoriesSelector(): Getter<AppState, TypedBase<ErrorWithMsg, Categories>?> = Selectors.bindValue(AppState::categories)

    /** The country, which notification-open tracking reports. */
    fun notificationTrackingSelector(): Getter<AppState, CountryID> = Selectors.bindValue(AppState::countryID)

    fun citySelector(): Getter<AppState, CityID?> = Selectors.bindValue(AppState::currentCity)

    fun leafletDetailSelector(): Getter<AppState, Map<LeafletID, TypedBase<ErrorWithMsg, LeafletDetail>>> =
        Selectors.bindValue(AppState::leafletDetails)

    fun shopDetailSelector(): Getter<AppState, Map<ShopDetailFilter, TypedBase<ErrorWithMsg, ShopDetail>>> =
        Selectors.bindValue(AppState::shopDetails)
}
