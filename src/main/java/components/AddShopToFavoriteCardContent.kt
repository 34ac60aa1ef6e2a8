/*
 * Draws one card row with a 64 dp circular white avatar on the left and, beside it, a column with
 * the subtitle text above a full-width subscribe button. The class is a Composable function
 * object. Its constructor captures every input and invoke renders them, so each recomposition
 * reads isFavourite afresh to pick the button label and its loading and enabled state. A click
 * goes to a FollowShopAction built from that same favourite state, the session, the shop id and
 * the shop.
 */
package components

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.atom.ErrorWithMsg
import app.atom.TypedBase
import app.atom.isPending
import app.atom.timedValueOrNull
import app.ui.common2.TextComponents

import core.SessionState
import core.model.Shop
import core.model.ShopID

import java.util.Locale

import sk.kimbinogreen.kimbino.R

class AddShopToFavoriteCardContent(
    private val title: String,
    private val subtitle: String,
    private val isFavourite: TypedBase<ErrorWithMsg, Boolean>,
    private val context: Context,
    private val sessionState: SessionState,
    private val shopId: ShopID,
    private val shop: Shop,
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        // Vertical padding of 22 dp plus uneven horizontal padding (20 dp start, 24 dp end) sets
        // the row's spacing inside the card.
        val rowModifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 22.dp)
            .padding(start = 20.dp, end = 24.dp)
        // The title string is passed as the avatar's imageUrl. The lambda is handed to the Surface
        // below as its content.
        val shopImage: (@Composable () -> Unit) = { AddShopFavoriteImage(imageUrl = title) }
        Row(
            modifier = Modifier.fillMaxWidth().then(rowModifier),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Clipping to CircleShape after size makes the 64 dp elevated surface a round avatar.
            Surface(
                modifier = Modifier
                    .size(64.dp)
                    .clip(CircleShape),
                color = Color.White,
                elevation = 7.dp,
                content = shopImage,
            )

            // The fixed 64 dp height matches the avatar, and SpaceBetween pins the text to the top
            // and the button to the bottom.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .padding(start = 16.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                TextComponents.textH3BoldWhite(text = subtitle)
                GreenButtonStories(
                    modifier = Modifier.fillMaxWidth(),
                    height = 34,
                    label = stringResource(
                        if (isFavourite.timedValueOrNull() == true) R.string.stories_subscribed
                        else R.string.stories_subscribe
                    ).uppercase(Locale.ROOT),
                    loading = isFavourite.isPending(),
                    enabled = !isFavourite.isPending(),
                    onClick = FollowShopAction(
                        isFollowed = isFavourite,
                        context = context,
                        sessionState = sessionState,
                        shopId = shopId,
                        shopName = subtitle,
                        shop = shop,
                    )
                )
            }
        }
    }
}
