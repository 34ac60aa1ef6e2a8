/*
 * Models which set of leaflets to show as a closed set of filter kinds, and derives the optional
 * category and event from whichever kind is active.
 */
package com.seldavel.tallerio

import androidx.annotation.Keep
import core.BranchID
import core.model.CategoryID
import core.model.EventID
import core.model.ShopID

@Keep
sealed class LeafletFilterType {

    /**
     * Only CategoryFilter, Favorites and Custom carry a category, so HomePage, Ocr and Shop yield
     * null; CategoryFilter always yields a non-null value.
     */
    val getCategoryID: CategoryID?
        get() = when (this) {
            is CategoryFilter -> categoryID
            is Favorites -> categoryID
            is Custom -> categoryID
            else -> null
        }

    val favorite: Boolean
        get() = this is Favorites

    /**
     * Names every subclass with no else branch, so adding a new kind fails to compile until it is
     * handled here; only Favorites and Custom can return an event.
     */
    val getEventID: EventID?
        get() = when (this) {
            is CategoryFilter -> null
            is HomePage -> null
            is Favorites -> eventID
            is Ocr -> null
            is Custom -> eventID
            is Shop -> null
        }

    @Keep
    object HomePage : LeafletFilterType()

    @Keep
    data class Custom(
        val eventID: EventID?,
        val categoryID: CategoryID?,
        val branchID: BranchID?,
    ) : LeafletFilterType()

    data class CategoryFilter(val categoryID: CategoryID) : LeafletFilterType() {
        // Printed under the shorter name "Category"
        override fun toString(): String = "Category(categoryID=$categoryID)"
    }

    @Keep
    data class Favorites(
        val categoryID: CategoryID?,
        val eventID: EventID?,
    ) : LeafletFilterType()

    @Keep
    data class Ocr(val query: String) : LeafletFilterType()

    @Keep
    data class Shop(val shopID: ShopID) : LeafletFilterType()
}
