package ui.screens.tabShoppingCard

import com.google.gson.Gson
import core.model.ShopThumbnail

/** Closes the form screen without a result. */
typealias FinishAction = () -> Unit

/** Closes the form screen with RESULT_OK once a card was added. */
typealias FinishWithResultAction = () -> Unit

typealias FinishWithResultAction2 = FinishWithResultAction

/** Closes the custom-card screen without a result. */
typealias CloseScreenAction = () -> Unit

/** Opens the barcode scanner from the custom-card screen. */
typealias AddCardHelperAction = () -> Unit

/** Opens the barcode scanner for the form's shop (null for a custom card). */
typealias ShowThumbnailAction = (ShopThumbnail?) -> Unit

/** Opens the scanner or shop picker from the edit-card screen. */
typealias ShowShopPickerAction = () -> Unit

/** Returns the saved card's name and code to the caller. */
typealias ReturnCardResultAction = (name: String, code: String) -> Unit

/**
 * Parses [json] as [cls]; null when the text is null or not valid JSON for it.
 */
fun <T> Gson.fromJsonOrNull(cls: Class<T>, json: String?): T? =
    if (json == null) null else try {
        fromJson(json, cls)
    } catch (e: Exception) {
        null
    }
