/*
 * Provides a composable lambda that renders the localized My Account title as toolbar text.
 */
package app.myaccount

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import sk.kimbinogreen.kimbino.R

object MyAccountLambdas {

    val myAccountTitleLambda = @Composable {
        ToolBarText(stringResource(R.string.my_account__title))
    }
}
