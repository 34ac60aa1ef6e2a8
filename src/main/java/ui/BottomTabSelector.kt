/*
 * Shared function that maps a tab index to its Tab through Tab.findByIndex, which may yield null.
 */
package ui

import core.Tab

class BottomTabSelector : Function1<Int, Tab?> {
    override fun invoke(tabIndex: Int): Tab? {
        return Tab.findByIndex((tabIndex as Number).toInt())
    }

    companion object {
        @JvmField
        val bottomTabSelector = BottomTabSelector()
    }
}
