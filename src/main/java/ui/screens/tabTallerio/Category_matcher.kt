/*
 * Maps numeric category ids to localized display names, where the negative ids stand for filter
 * entries such as all or favorite shops. Both lookups switch on the same constants and string
 * resources. The Context extension serves code outside composition, while the composable reads the
 * same resources through stringResource, so the two when blocks must be changed together when an
 * id is added. Ids without a branch are logged as errors and shown by the category's own name.
 */
package ui.screens.tabTallerio

import android.content.Context
import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import helpers.getStringCompat
import core.model.Category
import core.model.CategoryIdentifier
import sk.kimbinogreen.kimbino.R
import timber.log.Timber

/**
 * Each constant is compared with id.value of the given category. Value 13 has no constant, so a
 * category with id 13 reaches the logging fallback.
 */
@Keep const val HYPERMARKETS = 11
@Keep const val HOUSE_AND_GARDENING = 12
@Keep const val ELECTRONICS = 14
@Keep const val CLOTHES_SHOES_SPORT = 15
@Keep const val DRUGSTORE = 16
@Keep const val OTHERS = 17
@Keep const val SHOPPING_CENTER = 18
@Keep const val FURNITURE = 19
@Keep const val SPORT = 20
@Keep const val CHILDREN_TOYS = 21
@Keep const val TRAVEL = 22
@Keep const val RESTAURANTS = 23
@Keep const val PETS = 24
/**
 * The negative ids select filter entries rather than real categories, and -6 through -1 are all
 * taken, so a new filter id must avoid that range.
 */
@Keep const val SHOP_CAT_TOP_ID = -6
@Keep const val HIDDEN = 25
@Keep const val FAVORITE_LEAF_CAT_ALL_ID = -5
/**
 * TALLERIO_CAT_ALL_ID and TALLERIO_CAT_FAVORITE_ID have no branch in either lookup, so they
 * resolve through the else branch to the category's own name.
 */
@Keep const val TALLERIO_CAT_ALL_ID = -4
@Keep const val TALLERIO_CAT_FAVORITE_ID = -3
@Keep const val SHOP_CAT_ALL_ID = -2
@Keep const val SHOP_CAT_FAVORITE_ID = -1

// Resolves the localized name of a known category; unknown ids are logged and fall back to the category's own name
fun Context.localizedCategoryName(categoryId: CategoryIdentifier?): String {
    // A null categoryId, or a null id inside it, makes the subject null. A null subject matches no
    // constant and ends in the else branch.
    return when (categoryId?.id?.value) {
        HYPERMARKETS -> getStringCompat(R.string.categories_hypermarkets, this)
        HOUSE_AND_GARDENING -> getStringCompat(R.string.categories_house_and_gardening, this)
        ELECTRONICS -> getStringCompat(R.string.categories_electronics, this)
        CLOTHES_SHOES_SPORT -> getStringCompat(R.string.categories_clothes_shoes_sport, this)
        DRUGSTORE -> getStringCompat(R.string.categories_drugstore, this)
        OTHERS -> getStringCompat(R.string.categories_others, this)
        SHOPPING_CENTER -> getStringCompat(R.string.categories_shopping_center, this)
        FURNITURE -> getStringCompat(R.string.categories_furniture, this)
        SPORT -> getStringCompat(R.string.categories_sport, this)
        CHILDREN_TOYS -> getStringCompat(R.string.categories_children_toys, this)
        TRAVEL -> getStringCompat(R.string.categories_travel, this)
        RESTAURANTS -> getStringCompat(R.string.categories_restaurants, this)
        PETS -> getStringCompat(R.string.categories_pets, this)
        SHOP_CAT_FAVORITE_ID -> getStringCompat(R.string.cat_filter_favorites_shops, this)
        SHOP_CAT_ALL_ID -> getStringCompat(R.string.cat_filter_all_shops, this)
        SHOP_CAT_TOP_ID -> getStringCompat(R.string.shop_filter_top, this)
        FAVORITE_LEAF_CAT_ALL_ID -> getStringCompat(R.string.cat_filter_all_favorite_tallerio, this)
        // HIDDEN yields an empty name and, unlike unknown ids, is not logged.
        HIDDEN -> ""
        else -> {
            val message = "Category is not registered. Id: " + categoryId?.id + " name " + categoryId?.name
            Timber.e(message)
            // Falls back to the category's own name. When the identifier or its name is null, the
            // literal text "null" is returned, e.g. localizedCategoryName(null) gives "null".
            categoryId?.name ?: "null"
        }
    }
}

/**
 * Composable twin of localizedCategoryName that takes a Category instead of a CategoryIdentifier
 * and may only be called during composition, because stringResource reads the current
 * composition's resources.
 */
@Composable
fun categoryName(categoryId: Category?): String {
    return when ((categoryId)?.id?.value) {
        HYPERMARKETS -> stringResource(id = R.string.categories_hypermarkets)
        HOUSE_AND_GARDENING -> stringResource(id = R.string.categories_house_and_gardening)
        ELECTRONICS -> stringResource(id = R.string.categories_electronics)
        CLOTHES_SHOES_SPORT -> stringResource(id = R.string.categories_clothes_shoes_sport)
        DRUGSTORE -> stringResource(id = R.string.categories_drugstore)
        OTHERS -> stringResource(id = R.string.categories_others)
        SHOPPING_CENTER -> stringResource(id = R.string.categories_shopping_center)
        FURNITURE -> stringResource(id = R.string.categories_furniture)
        SPORT -> stringResource(id = R.string.categories_sport)
        CHILDREN_TOYS -> stringResource(id = R.string.categories_children_toys)
        TRAVEL -> stringResource(id = R.string.categories_travel)
        RESTAURANTS -> stringResource(id = R.string.categories_restaurants)
        PETS -> stringResource(id = R.string.categories_pets)
        SHOP_CAT_FAVORITE_ID -> stringResource(id = R.string.cat_filter_favorites_shops)
        SHOP_CAT_ALL_ID -> stringResource(id = R.string.cat_filter_all_shops)
        SHOP_CAT_TOP_ID -> stringResource(id = R.string.shop_filter_top)
        FAVORITE_LEAF_CAT_ALL_ID -> stringResource(id = R.string.cat_filter_all_favorite_tallerio)
        HIDDEN -> ""
        else -> {
            val message = "Category is not registered. Id: " + categoryId?.id + " name " + categoryId?.name
            Timber.e(message)
            // Same fallback as the Context version: an unmatched Category shows its own name, or
            // "null" when the Category or its name is null.
            categoryId?.name ?: "null"
        }
    }
}
