/*
 * Builds the account tab. It reads logout state, premium flag, purchases, store products and
 * location from the app state, starts keyed effects for purchase sync and the logout snackbar, and
 * shows AccountTabBody under a top bar that collapses as the content scrolls.
 */
package app.myaccount

import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource

import app.atom.selectCom as select
import app.compose.disposeEffect
import app.compose.onDisposeEffect
import androidx.compose.material3.TopAppBar

import billing.PurchaseCore

import core.isPremiumCom as isPremium
import core.selectLocationData

import sk.kimbinogreen.kimbino.R

@Composable
fun AccountTabContent(
    view : ComposeView
) {

        val context = view.context
        val coroutineScope = rememberCoroutineScope()

        // Remembered, so the logout action gets the same snackbar state on every recomposition.
        val snackState = remember { SnackbarHostState() }
        // The bar scrolls away as content scrolls up and returns on any scroll down; the
        // scaffold's nestedScroll modifier feeds it.
        val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()

        val logout = select(SelectLogoutState)
        val isPremium = isPremium()

        val purchases : List<PurchaseCore> = select(SelectPurchaseList)

        val keys = select(SelectLocalCards).cardList

        val showActionBarDisp : Boolean = keys.any { it.id == null }

        val lookup = select(SelectSkuSubsProducts)

        val locData = selectLocationData()
        val back = stringResource(R.string.back)

        // The purchase list and premium flag are both the effect keys and the sync action's
        // inputs.
        onDisposeEffect(
            purchases, isPremium,
            PremiumPurchaseSyncAction(purchases, isPremium)
        )

        disposeEffect(
            logout,
            SnackbarShowAction(
                logout,
                coroutineScope,
                view,
                snackState,
                context,
                back
            )
        )

        // The body is rebuilt on each pass and invoked with the scaffold's inner padding.
        Scaffold(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),

            topBar = { TopAppBar(title = MyAccountLambdas.myAccountTitleLambda, scrollBehavior = scrollBehavior) },
            content = { AccountTabBody(
                locData, context, lookup, purchases,
                view
            )(it) }
        )
    }
