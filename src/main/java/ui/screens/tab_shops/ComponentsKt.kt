/*
 * Compose building blocks for the shops tab: a round like button, shop cards that set that button
 * over their top-right corner, a two-slot row, a header, a selectable text chip, the like/dislike
 * dispatch and the grid items for a shop list. The shop-wrapper card looks up each shop's
 * favourite state in the session store by id and hands it to the card, whose heart tap goes to a
 * follow action built from that state. shopItemCardItems feeds a shop list into a lazy grid,
 * wrapping each shop with the session and filter before it reaches the card.
 */
package ui.screens.tab_shops

import android.content.Context
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.Failure
import app.atom.IdleResult
import app.atom.TypedBase
import app.atom.selectCom
import app.compose.disposeEffect
import app.events.AppGlobals
import app.getGson
import app.theme.KimbinoTheme
import app.theme.typography

import core.SessionState
import core.model.Shop
import core.model.ShopID
import core.model.UniqueSessionShopWrapper
import core.shops.ShopLikeE
import core.shops.ShopsFilter

import zalbeLor.FE.FollowShopLocation

import navigation.ShopDetailTab

import sk.kimbinogreen.kimbino.R

import ui.screens.onboarding.LoginEntryPoint
import ui.screens.onboarding.OnboardingLoginOptionsComposeActivity
import ui.screens.shopDetail.launchShopDetail

import java.net.URI

@Composable
fun AddNewFavoriteShopsInfoPanel(modifier: Modifier) {
    // The caller's modifier comes after the fixed horizontal padding, so it adds to that padding
    // rather than replacing it.
    Column(Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(horizontal = 36.dp)
        .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(Modifier.padding(0.dp),
            contentAlignment = Alignment.Center) {
            Box(Modifier.padding(horizontal = 0.dp, vertical = 14.dp),
                contentAlignment = Alignment.Center) {
                Image(
                    painter = painterResource(R.drawable.ic_avatar),
                    contentDescription = "happy squirrel",
                    modifier = Modifier.width(170.dp),
                    contentScale = ContentScale.FillWidth
                )
            }
            // A filled heart that cannot be tapped, set over the avatar's top-right corner as
            // decoration.
            LikeHeart(Modifier.align(Alignment.TopEnd), Content(true), enabled = false)
        }
        Text(stringResource(R.string.shop_tab__favourite_panel__add_new_shop), Modifier.padding(top = 0.dp), style = typography().h1, fontWeight = FontWeight.Bold)
        Text(stringResource(R.string.shop_tab__favourite_panel__tag_your_favourite_shop_with_heart_and_dont_miss_new_deals), Modifier.padding(top = 6.dp), style = typography().h3, textAlign = TextAlign.Center)
    }
}

@ExperimentalMaterialApi
@Composable
fun LikeHeart(modifier: Modifier, favorite: TypedBase<ErrorWithMsg, Boolean>, enabled: Boolean = true, onClick: () -> Unit = EmptyAction) {
    // The 48 dp size comes before the caller's modifier, and in Compose the first size constraint
    // wins, so a size passed in does not change it.
    Surface(modifier = Modifier
        .width(48.dp)
        .height(48.dp)
        .then(modifier), shape = CircleShape, color = Color.White, elevation = 15.dp) {
        // Only the Content state gets a clickable image, so taps while loading or after a failure
        // do nothing; Failure leaves just the empty white circle.
        when (favorite) {
            is Content -> {

                Image(
                    painter = if (favorite.value) painterResource(R.drawable.ic_favorite_24dp) else painterResource(R.drawable.ic_favorite_border_24dp),
                    contentDescription = "like",
                    modifier = Modifier
                        .clip(CircleShape)
                        .clickable(enabled = enabled, onClick = onClick)
                        .padding(vertical = 10.dp)
                        .fillMaxSize(),
                    colorFilter = if (favorite.value) ColorFilter.tint(MaterialTheme.colors.primary) else ColorFilter.tint(colorResource(R.color.labels_secondary))
                )
            }
            is IdleResult -> {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(8.dp)
                        .size(40.dp)
                        .fillMaxHeight(),
                    color = KimbinoTheme.getColors().primary
                )
            }
            is Failure -> {
            }
        }
    }
}

@ExperimentalMaterialApi
@Composable
fun RowTwoItemsContainer(modifier: Modifier, spacing: Dp, content1: @Composable() (BoxScope.() -> Unit), content2: @Composable() (BoxScope.() -> Unit)) {
    Row(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        // Both boxes have weight 1, so they split what is left after the spacer; a 360 dp row with
        // 16 dp spacing gives each 172 dp.
        Box(Modifier.weight(1f),
            contentAlignment = Alignment.TopStart) {
            content1()
        }
        Spacer(Modifier.size(spacing))
        Box(Modifier.weight(1f),
            contentAlignment = Alignment.TopStart) {
            content2()
        }
    }
}

@Composable
fun ShopHeader(modifier: Modifier, title: String) {
    Row(
        Modifier
            .fillMaxWidth()
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            style = typography().h2
        )
    }
}


@ExperimentalMaterialApi
@Composable
fun ShopItemCard(shopID: ShopID, uri: URI, favorite: TypedBase<ErrorWithMsg, Boolean>, onClick: () -> Unit, @DrawableRes placeholderResId: Int? = R.drawable.white_background, name: String, shopLikeLocation: FollowShopLocation) {

    val context = LocalContext.current
    val session = selectCom(SelectSession)

    // Keyed on favorite, so a new log state is created whenever the favourite value changes.
    val logFavourite = remember(favorite) {LogFavouriteState(favorite)}
    disposeEffect(favorite, logFavourite)


    Box {
        // The 24 dp top and end inset is half of the 48 dp heart, so the heart aligned to the
        // box's top end sits centred on the card's top-right corner.
        Card(
            Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(top = 24.dp, end = 24.dp),
            backgroundColor = Color.White,
            elevation = 7.dp
        ) {
            ShopItemCardContent(onClick = onClick, imageUri = uri, placeholderResId = placeholderResId, shopName = name)()
        }

        LikeHeart(Modifier.align(Alignment.TopEnd), favorite, onClick = ShopFollowClickAction(favorite, context, session, shopID, name, shopLikeLocation))
    }
}

@ExperimentalMaterialApi
@Composable
fun ShopItemCard(wrapper: UniqueSessionShopWrapper, shopLikeLocation: FollowShopLocation) {
    val item = wrapper.shop
    // A shop missing from the favourites map shows as not liked, not as loading.
    val favorite = selectCom { favouriteShops[item.id]?.favorite ?: Content(false) }
    val context = LocalContext.current
    // No placeholder image is passed for these cards; a tap opens the shop detail on its Tallerio
    // tab.
    ShopItemCard(shopID = item.id, uri = item.logo, favorite = favorite, onClick = {
        context.launchShopDetail(item.id, item.name, ShopDetailTab.TabTallerio)
    }, placeholderResId = null, name = item.name, shopLikeLocation = shopLikeLocation)
}



@Composable
fun TextChip(selected: Boolean, text: String, action: (Boolean) -> Unit, color: Color = colorResource(R.color.labels_primary)) {
    val shape = RoundedCornerShape(20.dp)
    // Selected chips fill with the given colour and use the inverse label colour for text;
    // unselected ones use the secondary background and label colours.
    val background = if (selected) color else colorResource(R.color.background_secondary)
    Row(
        modifier = Modifier
            .padding(horizontal = 5.dp, vertical = 0.dp)
            .background(background, shape)
            .clip(shape)
            .clickable(onClick = BooleanToggleAction(action, selected))
            .padding(4.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 5.dp),
            color = if (selected) colorResource(R.color.labels_primary_inverse) else colorResource(R.color.labels_secondary),
            style = typography().body2
        )
    }
}

// Sends a dislike when the shop is already liked, otherwise a like.
fun dispatchShopLike(context: Context, session: SessionState, shopId: ShopID, shopName: String, isFollowed: Boolean, location: FollowShopLocation, data: LoginEntryPoint) {
    // Logged out, the like waits for the log-in: the log-in options get the entry point (as JSON
    // under its class name), and the log-in sends the like for it.
    if (session is SessionState.Unlogged) {
        // The entry point is serialised through Gson, so LoginEntryPoint has to survive a JSON
        // round trip.
        context.startActivity(
            Intent(context, OnboardingLoginOptionsComposeActivity::class.java)
                .putExtra(LoginEntryPoint::class.java.name, getGson().toJson(data, LoginEntryPoint::class.java))
        )
        // Returning here means no like or dislike event is sent while logged out.
        return
    }
    // isFollowed true sends Dislike, false sends Like; the event carries the shop's id, name and
    // the screen location.
    AppGlobals.checkNotFull(if (isFollowed) ShopLikeE.Dislike(shopId, shopName, location) else ShopLikeE.Like(shopId, shopName, location))
}

@ExperimentalMaterialApi
fun shopItemCardItems(lazyGridScope: LazyGridScope, shops: List<Shop>, session: SessionState, filter: ShopsFilter?, animationSpec: FiniteAnimationSpec<IntOffset>, location: FollowShopLocation) {
    // Each item is keyed by the shop id value, which lazy grids require to be unique, so a shop
    // listed twice would break the grid; the shared content type lets the grid reuse any card's
    // composition for any other.
    lazyGridScope.items(shops.size, key = { shops[it].id.value }, contentType = ShopItemContentType) { i ->
        Box(
            Modifier.padding(
                start = if (i % 2 == 0) 16.dp else 7.5.dp,
                end = if (i % 2 == 0) 7.5.dp else 16.dp).animateItem(),
            contentAlignment = Alignment.TopStart) {
            ShopItemCard(UniqueSessionShopWrapper(shops[i], session, filter), location)
        }
    }
}
