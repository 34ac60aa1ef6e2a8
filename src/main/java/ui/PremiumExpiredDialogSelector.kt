/*
 * Reads from the app state whether the premium-expired dialog is flagged to show.
 */
package ui

import core.AppState

internal object PremiumExpiredDialogSelector : (core.AppState) -> Boolean {
    override fun invoke(appState: AppState): Boolean {
        return appState.showPremiumExpiredDialog
    }
}
