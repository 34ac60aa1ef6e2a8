/*
 * Reads the leaflet bottom sheet dialog from AppState; the result may be null.
 */
package app.leaflet.detail

import core.AppState

object SelectBottomSheetDialog : (AppState) -> BottomSheetDialog? {
    override fun invoke(appState: AppState) = appState.leafletBottomSheetDialog
}
