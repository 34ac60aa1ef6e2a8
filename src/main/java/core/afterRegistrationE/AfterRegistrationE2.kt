package core.afterRegistrationE

import androidx.annotation.Keep

import actions.RegistrationAction

@Keep
sealed class AfterRegistrationE2 : RegistrationAction {

    @Keep
    object ShopPickerDialogSeen : AfterRegistrationE2()
}
