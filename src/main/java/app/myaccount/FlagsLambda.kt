/*
 * Builds a composable lambda that renders PremiumMenuOptionOffer with the given content when
 * composed.
 */
package app.myaccount

import androidx.compose.runtime.Composable

@Composable
private fun FlagsLambda(content: () -> Unit): @Composable () -> Unit {
    return (@Composable {
        PremiumMenuOptionOffer(content)
    })
}
