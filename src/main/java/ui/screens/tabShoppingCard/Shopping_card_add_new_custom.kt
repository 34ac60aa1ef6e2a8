/*
 * Request code 2 for the custom-card flow, which SearchCardBranchActivity matches to close itself.
 */
package ui.screens.tabShoppingCard

import androidx.annotation.Keep

@Keep
const val REQUEST_CODE_CUSTOM_CARD = 2
