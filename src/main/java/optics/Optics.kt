package optics

import app.atom.ErrorWithMsg
import app.atom.TypedBase
import core.AppState
import core.model.LeafletDetail
import core.model.LeafletID
import lens.Lens
import lens.bindTo
import lens.lensOf

/** A lens made of a getter and a setter, as the event handlers build them. */
fun <A, B> lens(get: (A) -> B, set: (A, B) -> A): Lens<A, B> = lensOf(get, set)

/** A lens onto a single slot (no map key) of the state. */
fun <A, B> keylessLens(get: (A) -> B, set: (A, B) -> A): Lens<A, B> = lensOf(get, set)

/** A lens onto a settable property, written as the property and its copy. */
fun <A, B> mutablePropertyOf(get: (A) -> B, set: (A, B) -> A): Lens<A, B> = lensOf(get, set)

/** The entry under [key] of the map that [property] focuses. */
fun <A, K, V : Any> bindValue(property: Lens<A, Map<K, V>>, key: K): Lens<A, V?> = property bindTo key

/** [bindValue] written on the lens: `property.bindValue(key)`. */
@JvmName("bindValueOn")
fun <A, K, V : Any> Lens<A, Map<K, V>>.bindValue(key: K): Lens<A, V?> = this bindTo key

/** [bindValue] under the name the leaflet loaders use: `property.with(key)`. */
infix fun <A, K, V : Any> Lens<A, Map<K, V>>.with(key: K): Lens<A, V?> = this bindTo key

/** The leaflet details, kept per leaflet. */
fun leafletDetailProperty(): Lens<AppState, Map<LeafletID, TypedBase<ErrorWithMsg, LeafletDetail>>> =
    lensOf({ it.leafletDetails }, { state, details -> state.copy(leafletDetails = details) })
