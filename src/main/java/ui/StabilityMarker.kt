/*
 * Sealed hierarchy whose only subtype is the Default object.
 */
package ui

sealed class StabilityMarker {
    object Default : StabilityMarker()
}
