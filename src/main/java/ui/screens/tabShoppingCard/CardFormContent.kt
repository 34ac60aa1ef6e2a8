/*
 * Shows the add-card screen for a CardFormActivity. It finishes with RESULT_OK on success,
 * finishes with no result otherwise, and starts barcode scanning when asked.
 */
package ui.screens.tabShoppingCard

import android.app.Activity
import androidx.compose.runtime.Composable

import app.billing.ScanUtils
import addNewCard.AddNewCardScreen

@Composable
fun CardFormContent(
    activity: CardFormActivity
) {
    AddNewCardScreen(
        viewModel = activity.viewModel,
        finishWithResult = {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        },
        finish = { activity.finish() },
        showThumbnail = { ScanUtils.startBarcodeScan(activity, true, it) }
    )
}
