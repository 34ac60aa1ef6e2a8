/*
 * Selector copying the state's purchase map values into a new list, a snapshot callers can hold.
 */
package app.myaccount

import billing.PurchaseCore

import core.AppState

import java.util.ArrayList

object SelectPurchaseList : Function1<AppState, List<PurchaseCore>> {

    override operator fun invoke(state : AppState) : List<PurchaseCore> {

        return ArrayList<PurchaseCore>(state.purchases.values)

    }
}
