/*
 * Holds composable lambdas stored as values, so other UI can receive ready-made pieces without
 * building them. One draws a premium subtitle row with a logo and an uppercased heading. The
 * others wrap the account menu header, the premium offer, a bought-premium label and account menu
 * options, each with fixed arguments. Each lambda reads colors, drawables and strings only when it
 * is composed, so it must be invoked inside a composition.
 */
package app.myaccount

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.typography
import sk.kimbinogreen.kimbino.R

object ComponentLambdas {

    val premiumSubtitleLambda = @Composable {
        // The row fills the available height on the secondary background and centres the logo and
        // the heading vertically, with both starting from the left edge.
        Row(Modifier
            .fillMaxHeight()
            .background(colorResource(id = R.color.background_secondary)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            // Padding is applied after the width, so the 50dp box includes the 16dp start padding
            // and leaves 34dp for the scaled logo.
            Image(painter = painterResource(id = R.drawable.ic_symbol_logo),
                contentDescription = null,
                modifier = Modifier
                    .width(50.dp)
                    .padding(start = 16.dp, top = 16.dp, bottom = 16.dp), contentScale = ContentScale.Fit)
            // Kotlin's uppercase() ignores the device locale, and padding(16.dp, 0.dp) adds
            // horizontal padding only.
            Text(text = stringResource(id = R.string.premium_section_subtitle).uppercase(),
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(16.dp, 0.dp),
                color = colorResource(id = R.color.labels_primary),
                style = typography().h2,
                fontWeight = FontWeight.W900)
        }
    }

    val componentPreviewLambda = @Composable {
        AccountMenuHeader()
    }

    val componentPreviewLambda2 = @Composable {
        PremiumMenuOptionOffer()
    }

    val priceLabelLambda = @Composable {
        // Passes a fixed price label rather than a real price.
        PremiumMenuOptionBought("0.99 F")
    }

    val accountSectionItemLambda = @Composable { AccountMenuOption(R.drawable.ic_person_outline_grey_24dp, stringResource(id = R.string.settings_account_section)) }

    /**
     * Uses the same icon and title as the account item but adds a third string argument.
     */
    val notificationSectionItemLambda = @Composable {
        AccountMenuOption(R.drawable.ic_person_outline_grey_24dp,
            stringResource(id = R.string.settings_account_section),
            "notifikacia")
    }

}
