/*
 * Paging position and infinite scroll marker flag, all defaulting to zero or false.
 */
package ui

data class PagingInfo(
    val currentPage: Int = 0,
    val totalPages: Int = 0,
    val infiniteScrollMarkerFound: Boolean = false,
)
