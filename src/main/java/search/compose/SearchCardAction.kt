/*
 * Search card actions; ChangeSearchText carries the newly typed query text.
 */
package search.compose

sealed class SearchCardAction {
    data class ChangeSearchText(val text: String) : SearchCardAction()
}
