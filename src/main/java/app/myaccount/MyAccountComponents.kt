/*
 * Compose pieces for the account menu: a section header framed by dividers, an icon-and-label row,
 * and a premium card whose look depends on billing data. PremiumMenuOption reads the Play Billing
 * purchases and product details, builds a subtitle and a purchase status, then passes control to
 * PremiumMenuOptionBought or PremiumMenuOptionOffer. Those two share the same card frame and
 * differ only in content. All functions read colors, strings and typography from resources, so
 * they must run inside composition.
 */
package app.myaccount

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.activity.SectionTextUtils
import app.theme.typography
import com.android.billingclient.api.ProductDetails as MessageItem
import com.android.billingclient.api.Purchase
import sk.kimbinogreen.kimbino.R

@ExperimentalMaterialApi
@Composable
fun AccountMenuHeader() {
    // Dividers above and below the title, each 1 dp, set the header apart from the rows around it.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider(
            color = colorResource(id = R.color.colorDivider),
            thickness = 1.dp
        )
        Text(
            text = stringResource(id = R.string.settings_app_section),
            modifier = Modifier
                .wrapContentHeight()
                .padding(16.dp),
            color = colorResource(id = R.color.labels_primary),
            fontWeight = FontWeight.W400,
            style = typography().h1
        )
        Divider(
            color = colorResource(id = R.color.colorDivider),
            thickness = 1.dp
        )
    }
}

@ExperimentalMaterialApi
@Composable
fun AccountMenuOption(
    @DrawableRes icon: Int,
    text: String,
    subtext: String? = null,
    tinted: Boolean = true,
    onClick: (() -> Unit)? = null
) {
    // This modifier is built on every composition, but it is applied only when a handler exists.
    val isClickableMod = Modifier.clickable(
        onClick = onClick ?: {}
    )
    // Using a plain Modifier for a null handler keeps rows without an action from getting click
    // handling and its ripple.
    val clickMod = if (onClick == null) {
        Modifier
    } else {
        isClickableMod
    }
    // The 56 dp minimum height lets the row grow when a subtext line is added, rather than
    // clipping it.
    Row(
        modifier = Modifier
            .requiredHeightIn(min = 56.dp)
            .fillMaxWidth()
            .then(clickMod),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // With tinted false the drawable keeps its own colors; otherwise it is recolored to the
        // primary label color.
        Box(
            modifier = Modifier.size(45.dp),
            contentAlignment = Alignment.Center,
            content = {
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = "",
                    colorFilter = if(tinted) ColorFilter.tint(colorResource(R.color.labels_primary)) else null
                )
            }
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = text,
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(0.dp),
                color = colorResource(id = R.color.labels_primary),
                fontWeight = FontWeight.W400,
                style = typography().h2
            )
            // A null subtext leaves a single-line row, but an empty string still adds a second
            // Text.
            if (subtext != null) {
                Text(
                    text = subtext,
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(0.dp),
                    color = colorResource(id = R.color.labels_primary),
                    fontWeight = FontWeight.W400,
                    style = typography().h2
                )
            }
        }
    }
}

@ExperimentalMaterialApi
@Composable
fun PremiumMenuOption(
    skuDetails: Map<String, MessageItem>,
    purchases: ArrayList<Purchase>,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    // 1 = purchased, 2 = pending, null = no purchase
    var subscriptionState: Int? = null
    // Pending purchases are skipped, so the first purchase in any other state decides the card; an
    // empty list leaves bought null, and the offer card is shown.
    val bought = purchases.firstOrNull {
        it.purchaseState != Purchase.PurchaseState.PENDING
    }
    // Only the first product id of that purchase is looked up; a missing id, or a map without that
    // key, leaves the subtitle empty.
    val sku = bought?.products?.firstOrNull()
    var subtitle = ""
    if (sku != null) {
        val skuDetail = skuDetails[sku]
        if (skuDetail != null) {
            subtitle = SectionTextUtils.extractFirstWord(skuDetail).toString() + " " +
                    SectionTextUtils.extractSecondWord(skuDetail)
            // The billing period comes from the first pricing phase of the first offer; when any
            // link in that chain is null, an empty code is passed instead.
            val sectionDuration =
                SectionTextUtils.localizeDurationCode(
                    context,
                    skuDetail.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.billingPeriod ?: ""
                )
            subtitle += " / $sectionDuration"
        }
    }
    val skuState = bought?.purchaseState
    if (skuState != null) {
        when (skuState) {
            Purchase.PurchaseState.PURCHASED -> {
                subscriptionState = 1
            }
            Purchase.PurchaseState.PENDING -> {
                subscriptionState = 2
            }
        }
    }
    // Only PURCHASED selects the bought card; for example, purchaseState UNSPECIFIED_STATE leaves
    // subscriptionState null, and the offer is shown.
    if (subscriptionState != 1) {
        PremiumMenuOptionOffer(onClick)
    } else {
        PremiumMenuOptionBought(subtitle, onClick)
    }
}

@ExperimentalMaterialApi
@Composable
fun PremiumMenuOptionBought(
    subtitle: String,
    onClick: () -> Unit = {}
) {
    // Clipping before clickable keeps the ripple inside the 10 dp rounded corners that match the
    // card shape; PremiumBoughtContent(subtitle) returns something callable, and the trailing call
    // invokes it as the card content.
    Card(
        modifier = Modifier
            .padding(16.dp)
            .height(62.dp)
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(10.dp))
            .clickable(
                onClick = onClick
            ),
        shape = RoundedCornerShape(10.dp),
        elevation = 10.dp,
        content = {
            PremiumBoughtContent(subtitle)()
        }
    )
}

@ExperimentalMaterialApi
@Composable
fun PremiumMenuOptionOffer(
    onClick: () -> Unit = {}
) {
    // Same frame as the bought card, but the content is a shared lambda that takes no subtitle.
    Card(
        modifier = Modifier
            .padding(16.dp)
            .height(62.dp)
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(10.dp))
            .clickable(
                onClick = onClick
            ),
        shape = RoundedCornerShape(10.dp),
        elevation = 10.dp,
        content = ComponentLambdas.premiumSubtitleLambda
    )
}
