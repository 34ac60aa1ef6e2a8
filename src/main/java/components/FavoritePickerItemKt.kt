/*
 * Builds the stories page that recommends shops to add as favourites. FavoritePicker checks the
 * pager's current page to decide whether this page is showing. It then draws the progress
 * indicator and close header, followed by one card per shop in shopList. Each
 * StoriesAddShopToFavoriteCard reads the session and the shop's favourite state through selectors
 * and passes them, with the shop, to AddShopToFavoriteCardContent. The isFavoriteScreen flag flows
 * from the picker into every card, where it keys the recommendation logging effect.
 */
package components

import android.content.Context

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.atom.Content
import app.atom.selectCom as select

import app.ui.common2.Text_H1_Bold_White as TextH1BoldWhite
import app.ui.common2.Text_H3_White as TextH3White

import core.model.Shop

import app.compose.disposeEffect

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import com.google.accompanist.pager.PagerState as StoriesPagerState

import app.stories.CloseStoriesHandler
import app.stories.NextStoryAction
import app.stories.StoriesItem

import ui.stories.components.CloseIcon
import ui.stories.components.Indicator

import sk.kimbinogreen.kimbino.R

@Composable
fun FavoritePicker(
    filteredShops: ArrayList<StoriesItem>,
    shopList: List<Shop>,
    pagerState: StoriesPagerState,
    scope: CoroutineScope,
    close: CloseStoriesHandler,
    onShown: () -> Unit,
) {
    // The page counts as showing only when the item at the current page is a PlaceholderItem. An
    // index past the end of filteredShops gives null and so false.
    val isFavoriteScreen = filteredShops.getOrNull(pagerState.currentPage) is StoriesItem.PlaceholderItem
    // The callback is remembered on the flag and onShown, so a new lambda is made only when either
    // changes. It calls onShown only while the flag is true.
    disposeEffect(isFavoriteScreen, remember(isFavoriteScreen, onShown) { { if (isFavoriteScreen) onShown() } })

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // weight(1f) lets the indicator take all the row width left after the 16dp padding on
            // each side.
            Indicator(
                Modifier
                    .padding(top = 11.dp, bottom = 8.dp)
                    .weight(1f)
                    .height(12.dp),
                Color.LightGray,
                Color.White,
                isFavoriteScreen,
                pagerState,
                NextStoryAction(pagerState, scope),
            )
        }
        HeaderRow(close=close)
        Spacer(modifier = Modifier.height(28.dp))
        TextH1BoldWhite(text = stringResource(R.string.stories__add_favorite_screen__kimbino_recommends))
        TextH3White(text = stringResource(R.string.stories__add_favorite_screen__kimbino_recommends_text))

        // Cards follow shopList order, not filteredShops. An empty list leaves only the header and
        // the two texts.
        for (shop in shopList) {
            StoriesAddShopToFavoriteCard(modifier = Modifier.padding(top = 16.dp), shop = shop, isFavoriteScreen)
        }
    }
}

@Composable
fun HeaderRow(
    modifier: Modifier = Modifier,
    close:CloseStoriesHandler
) {
    // The caller's modifier is applied after the built-in padding, so any padding it carries adds
    // on top instead of replacing it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, top = 8.dp, end = 16.dp)
            .then(modifier),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CloseIcon(close = close)
    }
}

@Composable
fun StoriesAddShopToFavoriteCard(
    modifier:Modifier,
    shop:Shop,
    isFavoriteScreen:Boolean,
) {
    val context: Context = LocalContext.current

    val id = shop.id;
    val title = shop.name;
    val imageUrl = shop.logo.toString();

    val sessionState  = select(SessionSelector)
    // Remembered per shop id, so recomposition reuses the same selector until the id changes.
    val favoriteSelector = remember(id) { FavouriteShopSelector(id) }
    // Falls back to Content(false) when the selector yields null or no favourite value, so the
    // card shows as not favourite.
    val isFavorite = select(favoriteSelector)?.favorite ?: Content(false)
    // Keyed on isFavoriteScreen, with a logger built for this shop and context.
    disposeEffect(isFavoriteScreen, ShopRecommendationLogger(isFavoriteScreen, context, shop))

    // With the top = 16dp that FavoritePicker passes in, the card's top padding totals 8 + 16 =
    // 24dp.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, top = 8.dp, end = 16.dp)
            .then(modifier),
        shape = RoundedCornerShape(size = 8.dp),
        color = Color.Black.copy(alpha = 0.1f),
        border = BorderStroke(width = 1.dp, color = colorResource(id = R.color.grey_2)),
        elevation = 0.dp
    ){
        // The call returns a function that is invoked at once to emit the card body inside the
        // Surface.
        AddShopToFavoriteCardContent(
            title = imageUrl,
            subtitle = title,
            isFavourite = isFavorite,
            context = context,
            sessionState = sessionState,
            shopId = id,
            shop = shop
        )()
    }
}
