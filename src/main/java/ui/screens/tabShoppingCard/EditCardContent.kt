/*
 * Shows the edit-card screen. On save it returns RESULT_OK with an Intent that holds code under
 * CARD_ID_KEY and name under CARD_NAME_KEY, then finishes. Shop picking starts the default barcode
 * scan.
 */
package ui.screens.tabShoppingCard

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composable

import app.billing.ScanUtils
import k0.EditCardScreen

@Composable
fun EditCardContent(
    activity: EditCardActivity
) {
    EditCardScreen(
        viewModel = activity.viewModel,
        onSaved = { name, code ->
            val result = Intent()
                .putExtra("CARD_ID_KEY", code)
                .putExtra("CARD_NAME_KEY", name)
            activity.setResult(Activity.RESULT_OK, result)
            activity.finish()
        },
        showShopPicker = { ScanUtils.startDefaultBarcodeScan(activity) }
    )
}
