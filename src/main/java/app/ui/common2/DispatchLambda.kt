package app.ui.common2

import androidx.compose.runtime.MutableState
import app.activity.ActivityUtils
import app.compose.ContentScope
import app.ui.helpers.hideKeyboard
import ui.leafletdetail.ProductActivateForwarder
import onboarding.CitySelectedHandler
import app.ui.screens.onboarding.ForgotPasswordModel
import app.ui.screens.onboarding.submitResetPassword
import core.CityID
import core.model.Product

/**
 * Zero-argument action whose behaviour is chosen by [kind]; [first] and [second] are the values it captured.
 */
class DispatchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
): () -> Any? {
    /**
     * Any kind other than 0, 2 and 3 falls to the product branch. A cast throws if first or second
     * does not match its kind.
     */
    override fun invoke(): Any? = when (kind) {
        // The sheet always starts hidden.
        0 -> ModalSheetState(BottomSheetValue2.Hidden, first as (BottomSheetValue2) -> Boolean,
            second as MutableState<Boolean>
        )

        // Branches 2 and up return Unit, not the result of the call.
        2 -> {
            (first as CitySelectedHandler).invoke(second as CityID)
            Unit
        }
        3 -> {
            // The keyboard is hidden before the reset request is submitted.
            ActivityUtils.toAppCompatActivity((first as ContentScope).context).hideKeyboard()
            submitResetPassword(second as ForgotPasswordModel)
            Unit
        }

        else -> {
            (first as ProductActivateForwarder).invoke(second as Product)
            Unit
        }
    }
}
