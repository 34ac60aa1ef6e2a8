/*
 * Compose UI for the loyalty-card screens: a title text, an empty-state placeholder, a full-size
 * and a thumbnail card tile, and an object that exposes them under lower-case names. Both tiles
 * read a Card and branch the same way: a non-empty shop logo string goes to an Image, otherwise
 * the card name is shown with its first letter title-cased. No click logic lives here; each
 * interactive composable hands its callback to clickable or to the button. The object's members
 * forward their arguments, and its group header builds on CardHeader.
 */
package cards

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.KimbinoTheme.colorBlack
import app.theme.KimbinoTheme.colorWhite
import app.theme.typography

import app.toolbar.BlackKimButton as BlackButton

import core.CoreUtils
import core.model.Card

import app.theme.ColorPalette

import sk.kimbinogreen.kimbino.R

import ui.screens.tab_home.rememberImagePainter
import ui.screens.tabShoppingCard.NoOpAction

import java.util.Locale
import kotlin.math.abs

/**
 * Starts from the theme's h1 style and overrides color, size and line height, so changes to h1
 * size do not reach this header; only the weight can be chosen, and it is bold unless the caller
 * passes another.
 */
@ExperimentalMaterialApi
@Composable
fun CardHeader(
    modifier: Modifier,
    text: String,
    weight: FontWeight = FontWeight.Bold
) {
    Text(
        text = text,
        modifier = modifier,
        style = typography().h1.copy(
            color = ColorPalette.primary,
            fontSize = 20.sp,
            fontWeight = weight,
            lineHeight = 20.sp
        )
    )
}

@Composable
@Preview(
    device = "id:pixel_3"
)
/**
 * Centered empty state for the cards tab, with 40 dp side margins; onClick is wired only to the
 * button at the bottom, not to the image or texts.
 */
fun EmptyPlaceholderTabCards(
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 40.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            modifier = Modifier,
            painter = painterResource(R.drawable.ic_add_new_card),
            contentDescription = "",
        )
        Spacer(modifier = Modifier.height(16.dp))

        // Both texts use the labels_primary color resource instead of the theme colors, so they
        // follow resource qualifiers such as night mode.
        Text(
            modifier = Modifier,
            text = stringResource(R.string.shopping_cards_empty_screen_title),
            style = typography().h1.copy(
                color = colorResource(R.color.labels_primary)
            )
        )
        Spacer(modifier = Modifier.height(4.dp))

        Text(
            text = stringResource(R.string.shopping_cards_empty_screen_text),
            style = typography().h2.copy(
                color = colorResource(R.color.labels_primary)
            ),
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Fills the column width minus the 40 dp padding at a fixed 48 dp height.
        BlackButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            text = stringResource(R.string.shopping_cards_empty_screen_button),
            onClick = onClick
        )
    }
}

@SuppressLint("DefaultLocale")
@ExperimentalMaterialApi
@Composable
fun LoyaltyCard(
    modifier: Modifier,
    card: Card,
    onClick: () -> Unit,
) {

    // The 120 dp tile is clickable over its whole area, including the rounded background; the
    // background is drawn before clickable, so the ripple is not clipped to the 20 dp corners.
    Box(
        modifier
            .height(120.dp)
            .background(card.backgroundColor, RoundedCornerShape(20.dp))
            .clickable { onClick() },
        contentAlignment = Alignment.BottomEnd
    ) {

        // Aligned to the center explicitly, which overrides the Box's BottomEnd default for this
        // column.
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 2.dp)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null logo and a logo whose string form is empty both give "", so either case takes
            // the name fallback below.
            val logoString = card.shopLogo?.toString() ?: ""
            if (logoString.isNotEmpty()) {
                // The logo is scaled to the 40 dp of height left after 16 dp top and bottom
                // padding inside the 72 dp panel, and may be cropped sideways if it is wider.
                Image(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(72.dp)
                        .background(Color.White, RoundedCornerShape(20.dp))
                        .padding(horizontal = 8.dp, vertical = 16.dp),
                    painter = rememberImagePainter(logoString, R.drawable.white_background),
                    contentDescription = "",
                    contentScale = ContentScale.FillHeight
                )
            } else {
                // Same white 72 dp panel as the logo branch, so tiles with and without a logo line
                // up.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(72.dp)
                        .background(Color.White, RoundedCornerShape(20.dp))
                        .padding(horizontal = 8.dp, vertical = 16.dp),
                    contentAlignment = Alignment.Center
                ){
                    val cardName = card.cardName
                    // Capitalize the first letter of the card name
                    val displayName = if (cardName.isNotEmpty()) {
                        // Only the first character is changed: "bakery card" becomes "Bakery
                        // card"; the rest of the name keeps its case, and an empty name passes
                        // through unchanged.
                        val firstChar = cardName[0]
                        val first = if (firstChar.isLowerCase()) {
                            // Uses the device's default locale, so the result can differ per
                            // system language.
                            CoreUtils.titlecase(firstChar, Locale.getDefault())
                        } else {
                            firstChar.toString()
                        }
                        first + cardName.substring(1)
                    } else {
                        cardName
                    }
                    Text(
                        modifier = Modifier
                            .padding(
                                start = 0.dp,
                            ),
                        text = displayName,
                        color = Color.Black,
                        style = typography().subtitle2.copy(
                            color = colorBlack,
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 18.sp,
                        )
                    )
                }
            }
            // The spacer sits inside the check, so a tile without a note has no 6 dp gap under the
            // panel.
            if (card.noteText.isNotEmpty()) {
                Spacer(modifier = Modifier.height(6.dp))

                // The note is held to at most two lines, ending in an ellipsis when longer.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = card.noteText,
                    color = Color.White,
                    style = typography().caption.copy(
                        color = colorWhite,
                        textAlign = TextAlign.Center,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    minLines = 1,
                )
                
            }
        }

    }
}

@SuppressLint("DefaultLocale")
@ExperimentalMaterialApi
@Composable
fun LoyaltyCardSmall(
    modifier: Modifier,
    card: Card,
    onClick: NoOpAction,
) {

    // After the 6 dp padding the content area is 21 by 8 dp (33 − 12 and 20 − 12); the padding
    // comes after background and clickable, so the whole 33 by 20 dp stays colored and tappable.
    Box(
        modifier
            .width(33.dp)
            .height(20.dp)
            .background(
                card.backgroundColor,
                RoundedCornerShape(4.dp)
            )
            .clickable { onClick() }
            .padding(6.dp),
        contentAlignment = Alignment.BottomEnd,
    ) {
        val logoString = card.shopLogo?.toString() ?: ""
        if (logoString.isNotEmpty()) {
            // Fills the padded area and insets the logo a further 2 dp on a white rounded
            // background.
            Image(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White, RoundedCornerShape(4.dp))
                    .padding(2.dp),
                painter = rememberImagePainter(
                    logoString,
                    R.drawable.white_background
                ),
                contentDescription = "",
                contentScale = ContentScale.FillHeight,
            )
        } else {
            // Fallback colors for cards without a logo; the index below depends on this list's
            // size and order.
            val colors = listOf(
                R.color.custom_card_blue,
                R.color.custom_card_cyan,
                R.color.custom_card_green
            )
            val cardId = card.card_id
            // Pick a stable fallback color from the card id
            val index = abs(cardId.hashCode()) % colors.size
            // The 2 dp start padding leaves a strip of the card's own background color at the left
            // of the fallback square.
            Box(
                modifier = Modifier
                    .padding(start = 2.dp)
                    .fillMaxSize()
                    .background(colorResource(colors[index]))
                ,
                contentAlignment = Alignment.Center
            ){
                // Same capitalization as in LoyaltyCard, but only the first character is displayed
                // below.
                val cardName = card.cardName
                // Capitalize the first letter of the card name
                val displayName = if (cardName.isNotEmpty()) {
                    val firstChar = cardName[0]
                    val first = if (firstChar.isLowerCase()) {
                        CoreUtils.titlecase(firstChar, Locale.getDefault())
                    } else {
                        firstChar.toString()
                    }
                    first + cardName.substring(1)
                } else {
                    cardName
                }
                // Shows a single letter: "bakery" becomes "B"; an empty name shows nothing.
                Text(
                    modifier = Modifier
                        .padding(
                            start = 0.dp,
                        ),
                    text = displayName.take(1),
                    color = Color.White,
                    style = typography().h1
                )
            }
        }
    }
}

/**
 * The card composables under the names the card list and its item lambdas call them by.
 */
@OptIn(ExperimentalMaterialApi::class)
object CardComponents {
    /**
     * The card click callback is passed to LoyaltyCard unchanged.
     */
    @Composable
    fun loyaltyCard(modifier: Modifier, card: Card, onCardClick: () -> Unit) = LoyaltyCard(modifier, card, onCardClick)

    @Composable
    fun loyaltyCardSmall(modifier: Modifier, card: Card, action: NoOpAction) = LoyaltyCardSmall(modifier, card, action)

    @Composable
    fun emptyPlaceholderTabCards(onClick: () -> Unit) = EmptyPlaceholderTabCards(onClick)

    /**
     * Unlike CardHeader, the weight has no default here and must always be given.
     */
    @Composable
    fun cardHeader(modifier: Modifier, text: String, fontWeight: FontWeight) = CardHeader(modifier, text, fontWeight)

    /** A section title of the card grid, with an optional smaller line under it. */
    @Composable
    fun GroupHeader(modifier: Modifier, title: String, subtitle: String?) {
        // The title uses CardHeader's bold default; a null subtitle adds nothing, while an empty
        // string still adds an empty h3 Text.
        Column(modifier = modifier) {
            CardHeader(Modifier, title)
            subtitle?.let {
                Text(text = it, style = typography().h3.copy(color = colorResource(R.color.labels_primary)))
            }
        }
    }
}
