/*
 * A stateless () -> Unit singleton that passes CategoriesE.CategoriesLoad to
 * AppGlobals.checkNotFull when invoked.
 */
package ui.screens.tabTallerio

import app.events.AppGlobals
import core.CategoriesE

// Lambda για φόρτωση κατηγοριών
object LoadCategoriesAction : () -> Unit {
    override fun invoke() {
        AppGlobals.checkNotFull(CategoriesE.CategoriesLoad)
    }
}
