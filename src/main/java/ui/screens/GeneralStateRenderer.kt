package ui.screens

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.atom.Content
import app.atom.Failure
import app.atom.IdleResult
import app.atom.TypedBase
import core.General
import core.SearchE
import databinding.SearchHistoryItemBinding
import databinding.SearchScreenBinding
import app.events.AppGlobals
import app.ui.helpers.ViewExtensions

class GeneralStateRenderer(layout: ConstraintLayout,
    val binding: SearchScreenBinding
) : (TypedBase<*, *>?) -> Unit {

    override fun invoke(state: TypedBase<*, *>?) {
        // Idle and failed states leave the chips as they are.
        when (state) {
            is IdleResult, is Failure -> Unit
            is Content<*> -> {
                // Content must hold a General, or this cast throws.
                val list = (state.value as General).topProducts.list
                // A null list hides the overlay; an empty one shows it with no chips.
                if (list != null) ViewExtensions.show(binding.overlayLayout) else ViewExtensions.hide(binding.overlayLayout)
                // Cleared first so repeated renders do not stack duplicate chips.
                binding.chipGroup.removeAllViews()
                list?.map {
                    // Inflated without a parent because the chip group adds each card below.
                    val itemBinding = SearchHistoryItemBinding.inflate(
                        LayoutInflater.from(
                            binding.root.context
                        ), null, false
                    )
                    itemBinding.textView.setText(it)
                    val cardView = itemBinding.cardView
                    cardView.setOnClickListener(TopProductClickListener(cardView, it))
                    cardView
                }?.forEach(binding.chipGroup::addView)
            }
            // With no state yet, the general data is requested.
            null -> AppGlobals.checkNotFull(SearchE.LoadGeneral)
            else -> Unit
        }
    }
}
