/*
 * Draws the header of the cards tab as a column holding a small spacer, an Add card action row
 * aligned to the right, and the page title. Calling the instance composes it. The row's opacity
 * follows whether cardList holds any cards, and a tap on the row runs StartFormAction with the
 * stored ComposeView.
 */
package ui.shoppingcard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.typography
import app.theme.ColorPalette
import core.card.CardList
import sk.kimbinogreen.kimbino.R

/**
 * Page title + "Add card" button.
 * The Add card button is invisible (alpha 0) but still occupies its space
 * when the card list is empty.
 */
class TabCardsContent2(
    private val cardList: CardList,
    private val composeView: ComposeView
) {

    /**
     * cardList.cardList is read each time this composes, so the row's opacity reflects the list as
     * it stood at the latest composition.
     */
    @Composable
    operator fun invoke() {
        // Padding comes before fillMaxWidth, so the column spans the full available width while
        // its children get that width minus 32dp. Children stack from the top: spacer, action row,
        // then title.
        Column(
            modifier            = Modifier
                .padding(horizontal = 16.dp, vertical = 16.dp)
                .fillMaxWidth(),
            verticalArrangement   = Arrangement.Top,
            horizontalAlignment   = Alignment.Start,
            content = {
                Spacer(modifier = Modifier.height(2.dp))
                Row(
                    modifier              = Modifier
                        .align(Alignment.End)
                        .alpha(if (cardList.cardList.isNotEmpty()) 1f else 0f)
                        .clickable(onClick = StartFormAction(composeView)),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment     = Alignment.CenterVertically
                ) {
                    // The 8dp end padding separates the accent-tinted icon from the label that
                    // follows it in the row.
                    Icon(
                        painter            = painterResource(id = R.drawable.ic_add),
                        contentDescription = "Add card",
                        modifier           = Modifier.padding(end = 8.dp),
                        tint               = ColorPalette.accent
                    )
                    // The label uses the same accent colour as the icon so the row reads as one
                    // action, and SemiBold replaces the button style's own weight.
                    Text(
                        text     = stringResource(R.string.shopping_cards_list_screen_add_card),
                        modifier = Modifier,
                        textAlign = TextAlign.End,
                        style    = typography().button.copy(
                            color      = ColorPalette.accent,
                            fontWeight = FontWeight.SemiBold
                        )
                    )
                }
                Text(
                    text     = stringResource(R.string.shopping_cards_page_title),
                    modifier = Modifier,
                    style    = typography().h1.copy(
                        color      = colorResource(id = R.color.labels_primary),
                        fontSize   = 36.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                )
            }
        )
    }
}
