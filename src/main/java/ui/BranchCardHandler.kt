/*
 * Reacts to a triple of the user's cards, a shop detail state and deep-link branch parameters. It
 * first highlights the bottom tab named in the parameters. It then asks whether to add the card
 * when its id is not in the list, or loads the existing card. In every case it finally dispatches
 * a route-clearing event so the saved navigation is not handled again.
 */
package ui

import app.atom.ErrorWithMsg
import app.atom.TypedBase
import core.model.ShopDetail

import core.BranchIoE
import core.BranchParams
import core.card.CardE
import core.card.CardList

import databinding.MainActivityBinding

import app.events.AppGlobals

import app.ui.helpers.showAlertDialog

import sk.kimbinogreen.kimbino.R

import timber.log.Timber

import views.getActivity
import views.getString

class BranchCardHandler(
    private val binding: MainActivityBinding
) : (Triple<CardList?, TypedBase<ErrorWithMsg, ShopDetail>?, BranchParams?>) -> Unit {

    override fun invoke(input: Triple<CardList?, TypedBase<ErrorWithMsg, ShopDetail>?, BranchParams?>) {
        val cards = input.first
        val cardsState = input.second
        val branchIoEParams = input.third
        // The highlight changes only when the params and their tab are non-null; the tab's index
        // goes straight to selectBottomItem.
        branchIoEParams?.tab?.let { tab ->
            binding.bottomBar.root
                .bottomNavigation // navigator highlight tab
                .selectBottomItem(tab.index)
        }

        // The root view supplies both the activity for the dialog and the string lookups.
        val v = binding.root

        // Alert Dialog
        if (!cards!!.cardList.map { card ->
                card.card_id
            }.contains(branchIoEParams?.cardId)) {

            // Confirming runs CardFormFromBranch with the same params and shop state; declining
            // only closes the dialog.
            v.getActivity().showAlertDialog(
                title = v.getString(R.string.alert_add_new_card_title),
                message = v.resources.getString(R.string.alert_add_new_card_message, branchIoEParams?.cardName),
                positive = v.getString(R.string.bt_yes),
                negative = v.getString(R.string.bt_no),
                onPositive = CardFormFromBranch(branchIoEParams, cardsState)
            )

        } else {
            // The card id is already among the user's cards, so a load event is dispatched instead
            // of a dialog.
            AppGlobals.checkNotFull(CardE.LoadCard(branchIoEParams?.cardId ?: ""))
        }

        // clear saved navigation
        AppGlobals.checkNotFull(BranchIoE.ClearRoute)
        // Logged after the route is cleared, whichever branch ran.
        Timber.d("show dialog process executed")
    }
}
