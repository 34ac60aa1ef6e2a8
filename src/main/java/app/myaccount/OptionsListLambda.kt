package app.myaccount

import androidx.compose.runtime.Composable

/**
 * Wraps PremiumMenuOption in a composable lambda, passing options, items and onClick unchanged.
 */
@Composable
private fun OptionsListLambda(options: Map<String, MessageItem>, items: ArrayList<Any?>, onClick: () -> Unit): @Composable () -> Unit {
    return (@Composable {
        PremiumMenuOption(options, items, onClick)
    })
}
