/*
 * Card record with values derived for display and identity: a colour parsed from the hex string, a
 * display name, non-null note text and two id strings.
 */
package core.model

import android.graphics.Color as AndroidColor
import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color
import java.net.URI

@Keep
data class Card(
        val id: Long?,
        val country: String,
        val shopId: ShopID?,
        val card_id: String,
        val is_top: Boolean,
        val created_at: Long,
        val cardName: String,
        val codeType: String,
        val shopLogo: URI?,
        val shopName: String,
        val background_color: String?,
        val note: String?
) : UniqueId {
        override val summaryValue: String
                get() = this.toString()

        /**
         * Joins cardName and card_id, so cardName "Gold" and card_id "123" give "Gold123".
         */
        override val uniqueId: String
                get() = cardName + card_id

        /** Falls back to black when no background colour is set. */
        val backgroundColor: Color
                get() = Color(
                        AndroidColor.parseColor(
                                background_color?.takeIf { it.isNotBlank() } ?: "#000000"
                        )
                )

        /**
         * Uses the shop name unless it is blank or only whitespace, then falls back to the card
         * name.
         */
        val name: String
                get() = shopName.ifBlank { cardName }

        val noteText: String
                get() = note ?: ""

        /**
         * Built from id rather than card_id, so a null id gives the text "null", as in "nullGold".
         */
        val uniqueCardId: String
                get() = "${id}${cardName}"

        companion object
}
