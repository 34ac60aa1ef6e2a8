/*
 * Builds a composable lambda that renders PremiumMenuOptionBought with the title and action.
 */
package app.myaccount

import androidx.compose.runtime.Composable

@Composable
private fun TitleActionLambda(title: String, onAction: () -> Unit): @Composable () -> Unit {
    return (@Composable {
        PremiumMenuOptionBought(title, onAction)
    })
}
