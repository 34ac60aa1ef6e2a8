/*
 * Provides three function objects for the deals code. One is a state reducer that puts newly
 * loaded stories in front of the stories already in the store. One turns a boolean callback into a
 * category selection. One fills the premium screen's texts from product details and the first
 * purchase.
 */
package app.actions

import android.widget.FrameLayout
import app.atom.Content
import app.atom.StateStore
import app.atom.timedValueOrNull
import billing.PurchaseCore
import app.ui.helpers.formatString
import core.AppState
import core.model.Category
import databinding.TabPremiumBinding as TallerioFullscreenBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.android.billingclient.api.ProductDetails as MessageItem
import sk.kimbinogreen.kimbino.R
import ui.toPurchases

// puts the loaded stories in front of the stories already in the store
internal class DealsActionLambda2(
    val store: StateStore<AppState>,
    val newStories: List<Story>
) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState {
        // The existing list is read from the store's value; when timedValueOrNull yields null, an
        // empty list is used, so only the new stories remain.
        val stories = store.value.stories.timedValueOrNull() ?: listOf()
        // Order matters: new [A, B] plus stored [C] gives [A, B, C], and Content gets null as its
        // second argument.
        return state.copy(
            stories = Content(newStories + stories, null)
        )
    }
}

class DealsActionLambda1(val onSelectCategory: (Category) -> Unit, val category: Category) : (Boolean) -> Unit {
    /**
     * The boolean is ignored, so every call selects the same captured category.
     */
    override fun invoke(state: Boolean) {
        onSelectCategory(category)
    }
}

class DealsActionLambda3(val binding: TallerioFullscreenBinding, val root: FrameLayout?) :
    (Pair<Map<String, MessageItem>, List<PurchaseCore>?>) -> Unit {
    override fun invoke(it: Pair<Map<String, MessageItem>, List<PurchaseCore>?>) {
        val (skuDetails, purchases) = it
        // Only the first converted purchase is shown, and with none the binding is left unchanged.
        // The !! throws if purchases is null.
        val purchase = purchases!!.toPurchases().firstOrNull() ?: return

        if (purchase.products.isNotEmpty()) {
            // The title is looked up by the first product id, so missing details set the text to
            // null.
            binding.extraTextTwo.text = skuDetails[purchase.products[0]]?.title
        }
        // Gives a month/day/year date in the default locale. root must be non-null, and any
        // formatting exception's text is shown in place of the date.
        binding.extraTextFour.text = root!!.formatString(R.string.premium_section_valid_from) + " " +
            try {
                SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
                    .format(Date(purchase.purchaseTime))
            } catch (e: Exception) {
                e.toString()
            }
    }
}
