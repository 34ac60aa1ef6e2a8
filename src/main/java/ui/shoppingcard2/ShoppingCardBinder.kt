/*
 * Fills one card row with the name, the logo and a tap handler that saves this card for widget id
 * position. With no shop logo, the logo image is hidden and a coloured background shows the name's
 * first letter instead.
 */
package ui.shoppingcard2

import androidx.appcompat.app.AppCompatActivity
import helpers.loadLogo
import app.ui.helpers.ViewExtensions
import app.ui.helpers.getColorOrDefault
import core.model.Card
import sk.kimbinogreen.kimbino.R
import databinding.ShoppingCardItemBinding
import java.util.Locale
import kotlin.math.abs

class ShoppingCardBinder(
    val card: Card,
    val activity: AppCompatActivity,
    val position: Int
    ) : (ShoppingCardItemBinding) -> Unit {
    override fun invoke(layout: ShoppingCardItemBinding) {
        val card = card
        layout.shoppingCardItemCompanyName.setText(card.cardName)
        layout.shoppingCardItemCompanyLogo.loadLogo(card.shopLogo)
        val defaultLogo = layout.shoppingCardItemCompanyLogoBackground
        val shoppingCardItemCompanyLogo = layout.shoppingCardItemCompanyLogo
        val hasShopLogo = card.shopLogo.toString().isNotEmpty()
        ViewExtensions.setVisible(defaultLogo, !hasShopLogo)
        ViewExtensions.setVisible(shoppingCardItemCompanyLogo, hasShopLogo)
        if (!hasShopLogo) {
            // The colour stays the same for a card: abs(card_id.hashCode()) % 3 picks blue, cyan
            // or green, so a hash of -7 gives 7 % 3 = 1, which is cyan.
            layout.shoppingCardItemCompanyLogoBackground.setBackgroundColor(
                getColorOrDefault(
                    listOf(R.color.custom_card_blue, R.color.custom_card_cyan, R.color.custom_card_green)
                        .let { it[abs(card.card_id.hashCode()) % it.size] },
                    activity
                )
            )
            // Only the first character is shown, title-cased if it is lowercase in the default
            // locale, so "zeta" shows "Z" and an empty name shows nothing.
            layout.shoppingCardItemCompanyLogoBackground.setText(
                card.cardName.let { s ->
                    s.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
                }.take(1)
            )
            ViewExtensions.hide(layout.shoppingCardItemCompanyLogo)
        }
        layout.root.setOnClickListener(
            BarcodeWidgetSaveClickListener(
                layout.root,
                position,
                card
            )
        )
    }
}
