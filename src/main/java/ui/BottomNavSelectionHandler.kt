/*
 * Applies a BottomBarNav by destructuring it into a tab and an optional signal, marking that tab's
 * index as selected in the bottom navigation view, then branching on the signal's navCopy. An
 * onboarding login calls restartHome with the coordinator's context, while a shop-list-like login
 * shows a snackbar on the coordinator with the shop name in front of the localized
 * added-to-favorite text.
 */
package ui

import androidx.coordinatorlayout.widget.CoordinatorLayout
import common.custom.BottomNavigationView
import helpers.showSnackBarWithEmptyLambda
import sk.kimbinogreen.kimbino.R
import ui.screens.onboarding.LoginEntryPoint
import app.activity.ActivityProvider

class BottomNavSelectionHandler(
    private val bottomNav: BottomNavigationView,
    private val coordinator: CoordinatorLayout
) : (BottomBarNav) -> Unit {
    override fun invoke(nav: BottomBarNav) {
        val (tab, signalNav ) = nav
        bottomNav.selectBottomItem(tab.index)
        // A null signal only updates the tab selection, and LoginEntryPoint.No or any other
        // navCopy type does nothing further.
        signalNav?.let {
            when (val item = it.navCopy) {
                is LoginEntryPoint.FromOnboarding -> {
                    restartHome(coordinator.context)
                }
                is LoginEntryPoint.FromShopListLike -> {
                    val (shopId, shopName) = item.shop
                    val msg = "$shopName ${ActivityProvider.getString(R.string.added_to_favorite, coordinator)}"
                    coordinator.showSnackBarWithEmptyLambda(msg)
                }
                is LoginEntryPoint.No -> {

                }
                else -> {}
            }
        }
    }
}
