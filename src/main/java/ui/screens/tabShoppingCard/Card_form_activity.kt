/*
 * Opens CardFormActivity for a result under request code 3, the code SearchCardBranchActivity
 * matches to close itself.
 */
package ui.screens.tabShoppingCard

import android.app.Activity
import android.content.Intent
import androidx.annotation.Keep

@Keep
const val REQUEST_CODE_ADD_CARD_CARD = 3


fun Activity.startCardForm() {
    this.startActivityForResult(
        Intent(this, CardFormActivity::class.java),
        REQUEST_CODE_ADD_CARD_CARD
    )
} // end function
