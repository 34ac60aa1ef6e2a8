/*
 * Builds a composable lambda that, when composed, renders PremiumMenuOption with the given product
 * details map, purchases list and click callback, passing them through unchanged.
 */
package app.myaccount

import androidx.compose.runtime.Composable
import com.android.billingclient.api.ProductDetails as MessageItem
import com.android.billingclient.api.Purchase

@Composable
private fun OptionsListLambda(options: Map<String, MessageItem>, items: ArrayList<Purchase>, onClick: () -> Unit): @Composable () -> Unit {
    return (@Composable {
        PremiumMenuOption(options, items, onClick)
    })
}
