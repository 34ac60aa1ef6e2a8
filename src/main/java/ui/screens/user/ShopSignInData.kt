/*
 * Holds a shop's ID together with its name for sign-in.
 */
package ui.screens.user

import androidx.annotation.Keep
import core.model.ShopID

@Keep
data class ShopSignInData(val shopID: ShopID, val shopName: String)
