/*
 * Bundles four unrelated one-argument callbacks into one function class. The kind number fixed at
 * construction picks the behaviour, and the stored payload is cast to whatever type that kind
 * expects. Kind 0 marks a shop as loading in the app state, and kind 1 completes a pending
 * location request. Kind 2 fills a promo card from a category, and any other kind registers an
 * attach-state listener on a view.
 */
package app.shops

import android.location.Location
import android.view.View
import app.atom.LoadingResult
import app.ui.helpers.GlideRequestExtensions
import bc.l0_2
import core.AppState
import core.model.Category
import core.model.ShopFavorite
import core.shops.ShopLikeE
import databinding.PromoCardBinding
import app.leaflet.detail.CategoryClickListener
import ui.screens.tabTallerio.localizedCategoryName
import viewattach.AttachStateListener
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

// Shared one-argument function; kind selects which behaviour runs on the payload
class ShopLikeHandler(
    @JvmField val payload: Any,
    @JvmField val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        when (this.kind) {
            0 -> {
                // Both o and payload are cast without checks, so a kind paired with the wrong
                // payload or argument type throws ClassCastException.
                val state = o as AppState
                val map = l0_2.B(state.favouriteShops)
                // The entry is keyed by the shop-like id and holds LoadingResult, so that shop
                // reads as loading until a later state update replaces it.
                map.put((this.payload as ShopLikeE).id, ShopFavorite(LoadingResult))
                return state.copy(favouriteShops = l0_2.z(map))
            }

            1 -> {
                val location = o as Location?
                val continuation = this.payload as hf.k<Location>
                if (location != null) {
                    continuation.resumeWith(Result.success(location))
                } else {
                    // A null location resumes the waiting continuation with a failure, so the
                    // caller never stays suspended forever.
                    continuation.resumeWith(Result.failure(Exception("No last known location available")))
                }
            }

            2 -> {
                val binding = o as PromoCardBinding
                GlideRequestExtensions.loadImage(
                    binding.promoIcon,
                    (this.payload as Category).image
                )
                val context = binding.root.context
                val categoryName = localizedCategoryName(context, this.payload as Category)
                binding.promoText.setText(categoryName)
                binding.promoCard.setOnClickListener(
                    CategoryClickListener(binding, this.payload as Category)
                )
            }

            else -> {
                val handle = o as qg.b
                val listener = AttachStateListener(handle)
                (this.payload as View).addOnAttachStateChangeListener(listener)
            }
        }
        // Kinds 1, 2 and the default all return Unit; only kind 0 returns the new state.
        return Unit
    }
}
