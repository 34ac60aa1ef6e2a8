/*
 * Pairs a count with a flag telling whether an infinite-scroller marker is included.
 */
package ui

data class ListCounter(
    val counter: Int,
    val containInfiniteScrollerMarker: Boolean
)
