package ui

import android.widget.FrameLayout
import reactive.Supplier
import attach.AttachInfo
import app.card.ViewSwitchLambda
import components.ShopsComposables
import core.DispatchLambda
import core.LeafletDetailE
import core.locationDataFlow
import databinding.TallerioScreenBinding
import app.events.AppGlobals
import app.flow.zipPair
import helpers.KeyActionHandler
import app.ui.helpers.ViewExtensions
import selectors.bindValue
import selectors.leafletDetailSelector
import sk.kimbinogreen.kimbino.R
import app.activity.findActivity

/**
 * Wires the leaflet detail screen each time the layout is attached: touch lock, decoration, state
 * bindings and the bottom sheet.
 */
internal class LeafletDetailAttachedCallback(
    private val binding: TallerioScreenBinding,
    private val bundle: LeafletBundle?,
) : (FrameLayout, AttachInfo) -> Unit {
    override fun invoke(frameLayout: FrameLayout, attachInfo: AttachInfo) {
        val activity = frameLayout.findActivity() as LeafletDetailActivity
        val zoomableSupplier = Supplier.of(false, true)
        val isScrollableSupplier = Supplier.of(false, true)

        binding.leafletList.layoutManager =
            LeafletDetailLayoutManager(frameLayout, frameLayout.context)

        // Removes the interceptor from an earlier attach first, so a re-attach never stacks two
        // interceptors on the list.
        activity.bonusLockInterceptor?.let { binding.leafletList.removeOnItemTouchListener(it) }
        BonusLockTouchInterceptor(
            context = frameLayout.context,
            lockEnabled = { activity.bonusOnePageScrollLocked.value },
            lockedPosition = { activity.bonusLockedPageIndex }
        ).also { interceptor ->
            binding.leafletList.addOnItemTouchListener(interceptor)
            // Kept on the activity so the next attach can remove this instance.
            activity.bonusLockInterceptor = interceptor
        }

        // Same replace-then-store rule as the interceptor, so only one lock decoration is ever
        // attached.
        activity.bonusLockDecoration?.let { binding.leafletList.removeItemDecoration(it) }
        BonusLockItemDecoration(
            lockedPosition = { activity.bonusLockedPageIndex },
            allowedOffset = { activity.bonusLockAllowedOffset }
        ).also { decoration ->
            binding.leafletList.addItemDecoration(decoration)
            activity.bonusLockDecoration = decoration
        }

        attachInfo.bind(
            activity.showNavigation.zipPair(activity.bonusOnePageScrollLocked),
            DispatchLambda(binding, 4)
        )
        attachInfo.bind(
            activity.showNavigation,
            ViewSwitchLambda(binding, 3)
        )
        binding.scrimView.setOnClickListener(NavigationToggleClickListener(activity))

        attachInfo.bind(activity.currentPageIndex, BonusDealScroller(activity, binding))

        // Tracking, refresh, rendering and retry are wired only when a bundle exists; each state
        // binding is keyed by its leafletID.
        bundle?.let {
            binding.swipeRefresh.setOnRefreshListener(LeafletRefreshListener(it))

            attachInfo.bind(
                AppGlobals.selectState(
                    bindValue(leafletDetailSelector(), it.leafletID)
                ),
                LeafletDetailTracker(activity, it, frameLayout)
            )

            // This second subscription to the same selector drives rendering, combined with
            // location data, while the one above only tracks.
            attachInfo.bind(
                AppGlobals.selectState(
                    bindValue(leafletDetailSelector(), it.leafletID)
                )
                    .k { result -> LeafletDetailResultMapper(result) }
                    .zipPair(locationDataFlow)
                    .k(LeafletDetailStateMapper(it, activity, binding)::invoke),
                LeafletDetailRenderer(
                    binding,
                    it,
                    isScrollableSupplier,
                    zoomableSupplier
                )
            )

            binding.errorView.retryButton.setOnClickListener(KeyActionHandler(LeafletDetailE.Load(it.leafletID)))
            binding.emptyPlaceholder.messageText.text =
                ViewExtensions.formatString(frameLayout, R.string.leaflet_detail_no_pages)
        } ?: run {
            // Without a bundle the screen cannot load anything, so it logs and closes.
            timber.log.Timber.e("Leaflet detail called withouth data.")
            frameLayout.findActivity().finish()
        }

        // This still runs when bundle is null, so ShopsComposables must accept a null bundle.
        binding.bottomSheetDialogContainer.setContent {
            ShopsComposables(binding, bundle)
        }
    }
}
