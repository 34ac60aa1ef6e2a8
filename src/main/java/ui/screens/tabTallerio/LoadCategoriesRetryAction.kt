/*
 * Has the same body as LoadCategoriesAction: invoking it passes CategoriesE.CategoriesLoad to
 * AppGlobals.checkNotFull.
 */
package ui.screens.tabTallerio

import app.events.AppGlobals
import core.CategoriesE

// Lambda για φόρτωση κατηγοριών
object LoadCategoriesRetryAction : () -> Unit {
    override fun invoke() {
        AppGlobals.checkNotFull(CategoriesE.CategoriesLoad)
    }
}
