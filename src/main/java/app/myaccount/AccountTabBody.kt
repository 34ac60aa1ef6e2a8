package app.myaccount

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource

import billing.PurchaseCore

import com.seldavel.tallerio.LocData

import com.android.billingclient.api.ProductDetails as MessageItem

import sk.kimbinogreen.kimbino.R

import ui.CountryList
import ui.findCountry
import ui.toPurchases

/**
 * Composable body for the account tab, passed to a Scaffold as its content lambda, so it receives
 * the Scaffold's padding when invoked.
 */
class AccountTabBody(
    val locData : LocData,
    val context : Context,
    val lookup : Map<String, MessageItem>,
    val purchases : List<PurchaseCore>,
    val view : ComposeView
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override operator fun invoke(padding : PaddingValues) {

        // The Box pins the menu column to the top-start corner.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {

            // The scroll state is remembered, so the scroll position survives recomposition.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.verticalScroll(rememberScrollState())
            ) {

                //locality
                val title_locality = stringResource(R.string.locality_settings)
                // If the stored country ID matches no CountryList entry, Slovakia is used, so a
                // country name is always shown.
                val country = locData.countryID.findCountry() ?: CountryList.Slovakia
                val countryName = country.nameIntRes.getStringCompat(context)
                // This is empty when no city is set. Otherwise it is ", " plus the city name,
                // appended to the country name in the subtitle.
                val cit = locData.cityID?.let { ", " + it.name } ?: ""

                // A long tap opens the locality picker as a new activity.
                AccountMenuOption(
                    icon = R.drawable.pin_green,
                    optionTitleRes = title_locality,
                    optionSubtitleText = "$countryName $cit",
                    onLongTap = {
                                context.startActivity(Intent(context, LocalitySelectionActivity::class.java))
                    },
                )

                //premium
                PremiumMenuOption(lookup, purchases.toPurchases(), { context.jumpToPremium() })

                AccountMenuHeader()

                // feedback
                val mail = stringResource(R.string.beta_mail)
                // The mail subject is the same string as this option's title.
                val subject = stringResource(R.string.beta_text_2)

                // A long tap shares feedback to the beta address through the view.
                AccountMenuOption(
                    icon = R.drawable.ic_local_post_office_grey_24dp,
                    optionTitleRes = stringResource(R.string.beta_text_2),
                    onLongTap = {
                        view.shareAsFeedbackGood(mail, subject)
                    },
                )

                //tour
                AccountMenuOption(
                    icon = R.drawable.ic_wizard,
                    optionTitleRes = stringResource(R.string.settings_start_tour),
                    onLongTap = {
                        dismissIntoDefaultState(Events.DISMISS_INTO_STARTING, "settings")
                    },
                )
                //acknowledge
                AccountMenuOption(
                    icon = R.drawable.ic_info_grey_24dp,
                    optionTitleRes = stringResource(R.string.settings_about),
                    onLongTap = {
                        context.dismissIntoDefaultState(Events.DISMISS_INTO_S_ACKNOWLEDGE, "settings")
                    },
                )
                //partnership
                AccountMenuOption(
                    icon = R.drawable.ic_partnership,
                    optionTitleRes = stringResource(R.string.settings_partnership),
                    onLongTap = {
                        val partUrl = "www.partners.example/android-partnership?countryID=" +
                                locData.countryID.value + "&cityID=" +
                                locData.cityID?.value.toString()

                        context.tryToOpenUriWeb(
                            partUrl,
                            "partner view",
                            view
                        )
                    },
                )

                // The debug section is rendered last, below every menu option.
                debugSection()
            }
        }
    }
}
