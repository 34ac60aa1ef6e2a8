/*
 * Declares a sealed action hierarchy under the UserSession alias, with one object for a shop
 * picker dialog that has been seen.
 */
package core.afterRegistrationE

import androidx.annotation.Keep

import app.atom.UserSession as RegistrationAction

@Keep
sealed class AfterRegistrationE2 : RegistrationAction {

    @Keep
    object ShopPickerDialogSeen : AfterRegistrationE2()
}
