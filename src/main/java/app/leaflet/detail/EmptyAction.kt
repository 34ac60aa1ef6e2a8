/*
 * A callback that does nothing when invoked, for slots that need a no-op action.
 */
package app.leaflet.detail

object EmptyAction : () -> kotlin.Unit {
	override operator fun invoke() = Unit
}
