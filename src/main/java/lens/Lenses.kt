package lens

import app.atom.ErrorWithMsg
import app.atom.TypedBase
import core.AppState
import core.Categories
import core.General
import core.User
import core.model.CountryID
import core.model.Shop
import core.shops.ShopsFilter

/** A lens made of a getter and a setter. */
fun <A, B> lensOf(get: (A) -> B, set: (A, B) -> A): Lens<A, B> = object : Lens<A, B> {
    override val getter: (A) -> B = get
    override val setter: (A, B) -> A = set
}

/** Focuses through this lens, then through [inner]. */
infix fun <A, B, C> Lens<A, B>.compose(inner: Lens<B, C>): Lens<A, C> = lensOf(
    { a -> inner.getter(getter(a)) },
    { a, c -> setter(a, inner.setter(getter(a), c)) }
)

/** The entry under [key] of the map this lens focuses; setting null removes the entry. */
infix fun <A, K, V : Any> Lens<A, Map<K, V>>.bindTo(key: K): Lens<A, V?> = lensOf(
    { a -> getter(a)[key] },
    { a, value ->
        val map = getter(a)
        setter(a, if (value == null) map - key else map + (key to value))
    }
)

/** The general settings, kept per country. */
fun countryStore(): Lens<AppState, Map<CountryID, TypedBase<ErrorWithMsg, General>>> =
    lensOf({ it.general }, { state, general -> state.copy(general = general) })

/** The shop lists, kept per filter. */
fun shopsProperty(): Lens<AppState, Map<ShopsFilter, TypedBase<ErrorWithMsg, List<Shop>>>> =
    lensOf({ it.shops }, { state, shops -> state.copy(shops = shops) })

/** The shops similar to the one last asked for. */
fun shopsSimilarProperty(): Lens<AppState, TypedBase<ErrorWithMsg, List<Shop>>?> =
    lensOf({ it.shopsSimilar }, { state, shops -> state.copy(shopsSimilar = shops) })

/** The signed-in user. */
fun userProperty(): Lens<AppState, TypedBase<ErrorWithMsg, User>?> =
    lensOf({ it.user }, { state, user -> state.copy(user = user) })

/** The shop categories. */
fun categoriesProperty(): Lens<AppState, TypedBase<ErrorWithMsg, Categories>?> =
    lensOf({ it.categories }, { state, categories -> state.copy(categories = categories) })
