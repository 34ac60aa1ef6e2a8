/*
 * Shared selector function returning the categories value held in AppState, typed as Any?.
 */
package ui

import core.AppState

class CategoriesSelector : Function1<AppState, Any?> {
    override fun invoke(state: AppState): Any? {
        return state.categories
    }

    companion object {
        @JvmField
        val categoriesSelector = CategoriesSelector()
    }
}
