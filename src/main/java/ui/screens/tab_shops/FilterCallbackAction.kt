/*
 * Reports the stored flag to onChange, then hands onAction a LoadCategoriesAndShopsAction for the
 * stored filter, so the loading is passed on, not run here.
 */
package ui.screens.tab_shops

import core.shops.ShopsFilter

private class FilterCallbackAction(
    private val onChange: (Boolean) -> Unit,
    private val enabled: Boolean,
    private val onAction: (() -> Unit) -> Unit,
    private val filter: ShopsFilter,
) : () -> Unit {
    override fun invoke() {
        run { onChange(enabled) }
        run { onAction(LoadCategoriesAndShopsAction(filter)) }
    }
}
