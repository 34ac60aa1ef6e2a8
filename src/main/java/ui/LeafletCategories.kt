/*
 * Defines sentinel category IDs and builds categories and leaflet filters from them. Each filter
 * builder maps a category ID to a LeafletFilterType and attaches the location. The country falls
 * back to CountryID.DEFAULT, and the city either comes from the location or is always left empty.
 * The LeafletCategories object forwards to these top-level functions.
 */
package ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.seldavel.tallerio.LeafletFilterType
import com.seldavel.tallerio.TallerioFilter
import com.seldavel.tallerio.LocData
import core.model.Category
import core.model.CategoryID
import core.model.CountryID
import sk.kimbinogreen.kimbino.R
import ui.screens.tabTallerio.localizedCategoryName

/**
 * These negative IDs act as markers rather than stored categories, and the `when` branches below
 * test category IDs against them by equality.
 */
private val noCategoryId = CategoryID(-1)
private val internalCategoryId = CategoryID(-2)
private val otherInternalCategoryId = CategoryID(-6)
private val favoritesCategoryId = CategoryID(-3)
private val homePageCategoryId = CategoryID(-4)
private val favoritesAltCategoryId = CategoryID(-5)

@Composable
fun leafletCatAll(): Category =
    Category(name = stringResource(id = R.string.cat_filter_all_tallerio), id = homePageCategoryId)

/**
 * Builds a placeholder category named "internal" only to pass it to localizedCategoryName, then
 * keeps its ID with the localized name.
 */
fun internalCategory(context: Context): Category {
    val r = Category(name = "internal", id = internalCategoryId)
    return Category(name = context.localizedCategoryName(r), id = r.id)
}

fun otherInternalCategory(context: Context): Category {
    val r = Category(name = "internal", id = otherInternalCategoryId)
    return Category(name = context.localizedCategoryName(r), id = r.id)
}

/**
 * Always yields a Favorites filter carrying the given category ID. With a null locData the country
 * is CountryID.DEFAULT and the city is null.
 */
fun favoritesFilter(categoryId: CategoryID, locData: LocData?): TallerioFilter {
    return TallerioFilter(
        type = if (categoryId == favoritesAltCategoryId) {
            LeafletFilterType.Favorites(categoryId, null)
        } else {
            LeafletFilterType.Favorites(categoryId, null)
        },
        countryID = locData?.countryID ?: CountryID.DEFAULT,
        cityID = locData?.cityID,
    )
}

/**
 * Example: CategoryID(-4) gives HomePage, CategoryID(-3) gives Favorites(null, null), and any
 * other ID, say CategoryID(12), gives CategoryFilter(CategoryID(12)).
 */
fun leafletFilter(categoryId: CategoryID, locData: LocData?): TallerioFilter {
    return TallerioFilter(
        type = when (categoryId) {
            homePageCategoryId -> LeafletFilterType.HomePage
            favoritesCategoryId -> LeafletFilterType.Favorites(null, null)
            else -> LeafletFilterType.CategoryFilter(categoryId)
        },
        countryID = locData?.countryID ?: CountryID.DEFAULT,
        cityID = locData?.cityID,
    )
}

/**
 * Uses the same ID mapping as leafletFilter, but the city is always null even when locData has
 * one, so the filter covers the whole country.
 */
fun filterWithoutCity(categoryId: CategoryID, locData: LocData?): TallerioFilter {
    return TallerioFilter(
        type = when (categoryId) {
            homePageCategoryId -> LeafletFilterType.HomePage
            favoritesCategoryId -> LeafletFilterType.Favorites(null, null)
            else -> LeafletFilterType.CategoryFilter(categoryId)
        },
        countryID = locData?.countryID ?: CountryID.DEFAULT,
        cityID = null,
    )
}

/**
 * The category helpers of this file under one name, as callers use them (`LeafletCategories.x`).
 */
object LeafletCategories {
    /**
     * These getters read the file-level values, so the object and the top-level functions always
     * agree on the IDs.
     */
    val internalCategoryId: CategoryID get() = ui.internalCategoryId
    val otherInternalCategoryId: CategoryID get() = ui.otherInternalCategoryId

    fun internalCategory(context: Context): Category = ui.internalCategory(context)

    fun otherInternalCategory(context: Context): Category = ui.otherInternalCategory(context)

    @Composable
    fun allTallerioCategory(): Category = leafletCatAll()

    fun leafletFilter(categoryId: CategoryID, locData: LocData?): TallerioFilter =
        ui.leafletFilter(categoryId, locData)

    fun filterWithoutCity(categoryId: CategoryID, locData: LocData?): TallerioFilter =
        ui.filterWithoutCity(categoryId, locData)
}
