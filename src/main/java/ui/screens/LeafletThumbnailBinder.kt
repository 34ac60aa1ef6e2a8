/*
 * Fills a leaflet thumbnail view with a leaflet's name, images, badges and validity text, and
 * wires clicks on the shop area and on the whole item. Only LeafletThumbnail.Leaflet values are
 * bound; any other thumbnail leaves the binding untouched. A partner tracking event is dispatched
 * at most once per leaflet object, guarded by its partnerEventTracked flag. An item click does not
 * open the leaflet directly but hands the open action to showInterstitialAdLambda as a callback.
 * formatValidity turns the validity interval into text, and LeafletThumbnailBinder exposes it
 * under its own name.
 */
package ui.screens

import android.annotation.SuppressLint

import app.activity.toAppCompatActivity as findAppCompatActivity

import app.core.OfferistaE

import core.model.LeafletThumbnail
import core.model.Validity

import databinding.LeafletLogoItemBinding

import app.events.checkNotFull as dispatch

import app.ui.helpers.formatString
import helpers.loadImage
import app.ui.helpers.setTextColorRes
import app.ui.helpers.setVisible

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import logging.logError

import navigation.ShopDetailTab

import sk.kimbinogreen.kimbino.R

import tracking.ActivityType

import ui.LeafletUtils
import ui.screens.shopDetail.launchShopDetail

/**
 * Formats a Validity interval as a human-readable date range string.
 */
@SuppressLint("DefaultLocale")
fun formatValidity(validity: Validity?): String {
    // A null validity gives an empty string; a start alone gives "dd.MM.yyyy", and a start with an
    // end gives "dd.MM.yyyy - dd.MM.yyyy".
    return if (validity != null) {
        // A new formatter is made on every call, and it uses the default locale and time zone.
        val dateFormat = SimpleDateFormat("dd.MM.yyyy")
        val fromStr = dateFormat.format(Date(validity.from))
        val toStr = validity.to?.let { " - " + dateFormat.format(Date(it)) } ?: ""
        fromStr + toStr
    } else {
        ""
    }.let {
        // Only a lowercase first character is title-cased; with this digits-only pattern the first
        // character is a digit, so the text passes through unchanged.
        if (it.isNotEmpty()) {
            (if (it[0].isLowerCase()) it[0].titlecase(Locale.getDefault()) else it[0].toString()) + it.substring(1)
        } else it
    }
}

fun LeafletLogoItemBinding.bindLeafletThumbnail(
    leaflet: LeafletThumbnail,
    at: LeafletAt,
    showInterstitialAdLambda: (() -> Unit) -> Unit
) {
    (leaflet as? LeafletThumbnail.Leaflet)?.let { leaflet ->
        if (!leaflet.partnerEventTracked && leaflet.partnerData != null) {
            // The event goes out before the flag is set on the leaflet object itself, so binding
            // the same object again sends nothing; a missing shop sends an empty shop name.
            dispatch(
                OfferistaE.Track(
                    "",
                    leaflet.partnerData,
                    ActivityType.Partner(leaflet.partnerData.id),
                    leaflet.shop?.name ?: ""
                )
            )
            leaflet.partnerEventTracked = true
        }

        shopLayout.setOnClickListener {
            // With no shop, the click does nothing. An unlisted origin opens the
            // LeafletThumbnailTallerio tab.
            leaflet.shop
                ?.let { shop ->
                    val shopDetailTab = when (at) {
                        LeafletAt.tab_tallerio -> ShopDetailTab.LeafletThumbnailTallerio
                        LeafletAt.tab_favorites -> ShopDetailTab.LeafletThumbnailFavorites
                        LeafletAt.category_detail -> ShopDetailTab.LeafletThumbnailCategory
                        else -> {
                            // The report for an unexpected origin is only created, never run
                            {
                                shopLayout.logError("lealfet with logo appeared in ${at.name} -> log firebase event")
                                throw RuntimeException("lealfet with logo appeared in ${at.name} -> log firebase event")
                            }
                            ShopDetailTab.LeafletThumbnailTallerio
                        }
                    }

                    // The shop ID and name come from the leaflet's shop, and the tab comes from
                    // the origin mapping above.
                    root.context.launchShopDetail(shop.id, shop.name, shopDetailTab)
                }
        }
        leafletName.text = leaflet.name
        leafletImage.loadImage(leaflet.image)
        shopLogo.loadImage(leaflet.shopLogo)

        // A leaflet counts as new only when its validity starts after the current time; a null
        // validity is never new.
        val isNew = leaflet.validity?.let { it.from > System.currentTimeMillis() } ?: false
        newBadge.setVisible(isNew)

        // Because of the isNew check, the top badge never shows together with the new badge.
        val isTop = isNew.not() && leaflet.isTop
        topBadge.setVisible(isTop)

        val validity = leaflet.validity
        // Only a set end time in the past counts as expired; open-ended tallerio never expire.
        val isExpired = leaflet.validity?.to?.let { it < System.currentTimeMillis() } ?: false

        val root = this.root

        val imageView = leafletImage

        val textView = validityText

        // Both branches set the alpha, the text and the colour, so a binding reused for another
        // leaflet keeps none of its earlier look.
        if (isExpired) {
            imageView.alpha = 0.5f
            textView.text = root.formatString(R.string.leaflet_archived)
            textView.setTextColorRes(R.color.red_500)
        } else {
            imageView.alpha = 1f
            textView.text = formatValidity(validity)
            textView.setTextColorRes(R.color.text_color_dark)
        }

        root.setOnClickListener {
            // Building this action does not run it; showInterstitialAdLambda decides whether and
            // when to call it, and then the leaflet opens at its page with at.name as origin.
            val leafletTappedActionListener: (() -> Unit) = {
                val appCompatActivity = root.context.findAppCompatActivity()
                val leafletId = leaflet
                LeafletUtils.openLeafletDefaulted(
                    appCompatActivity,
                    leafletId.id.value,
                    leafletId.type,
                    enteredFrom = at.name,
                    pagePosition = leafletId.page
                )
            }
            showInterstitialAdLambda(leafletTappedActionListener)
        }
    }
}

/** The leaflet binding helpers under the name their callers reach them by. */
object LeafletThumbnailBinder {
    /**
     * The full name is needed because, inside this object, an unqualified call resolves to this
     * member and would recurse endlessly.
     */
    fun formatValidity(validity: Validity?): String = ui.screens.formatValidity(validity)
}
