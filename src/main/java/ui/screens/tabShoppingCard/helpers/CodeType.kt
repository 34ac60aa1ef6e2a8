/*
 * Lists the two code kinds a shopping card can show: a barcode or a QR code.
 */
package ui.screens.tabShoppingCard.helpers

import androidx.annotation.Keep

@Keep
enum class CodeType {
    @Keep BAR_CODE,
    @Keep QR_CODE
}
