/*
 * Renders the shop detail toolbar's actions as a left-aligned row: a country picker icon for the
 * location's country, then a follow icon for the shop. The follow icon is labelled with the shop's
 * name from the detail selector and reads its state from the follow selector.
 */
package ui.screens.shopDetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.seldavel.tallerio.LocData

import core.model.ShopDetail
import core.model.ShopID

import zalbeLor.FE

import app.atom.ErrorWithMsg
import app.atom.TypedBase
import app.atom.timedValueOrNull

import app.toolbar.ToolbarCountryPickerIcon
import app.toolbar.ToolbarLikeIcon

/**
 * Both selectors pair an error-with-message type with their loaded value: the shop detail, and
 * whether the shop is followed.
 */
class ShopDetailToolbarContent(
    val locData: LocData,
    val shopID: ShopID,
    val shopDetailSelector: TypedBase<ErrorWithMsg, ShopDetail>,
    val followSelector: TypedBase<ErrorWithMsg, Boolean>,
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ToolbarCountryPickerIcon(locData.countryID, false)

            // With no shop detail value available, the name falls back to an empty string, so the
            // follow icon still renders.
            val shopDetail = shopDetailSelector.timedValueOrNull()
            ToolbarLikeIcon(shopID, shopDetail?.name ?: "", followSelector, FE.FollowShopLocation.ShopDetail)
        }
    }
}
