package app.myaccount

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource

import app.events.AppGlobals
import app.atom.selectCom
import app.getGson
import app.ui.screens.onboarding.OnboardingSignUp2
import app.ui.screens.user.SettingsAccountActivity
import core.SessionState
import ui.screens.onboarding.LoginEntryPoint

import billing.PurchaseCore

import com.seldavel.tallerio.LocData

import com.android.billingclient.api.ProductDetails as MessageItem

import core.OnboardingE
import core.Tab
import core.UpdateBottomBarE

import helpers.getStringCompat

import sk.kimbinogreen.kimbino.R

import ui.CountryList
import ui.findCountry
import ui.openPremiumActivity
import ui.screens.about2.AboutComposeActivity
import ui.screens.location.LocationSettingsActivity
import ui.toPurchases

import timber.log.Timber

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

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override operator fun invoke(padding : PaddingValues) {

        // The Box pins the menu column to the top-start corner.
        Box(
            modifier = Modifier.padding(padding),
            contentAlignment = Alignment.TopStart
        ) {

            // The scroll state is remembered, so the scroll position survives recomposition.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.verticalScroll(rememberScrollState())
            ) {

                //account: its settings when logged in, else the log-in
                val session = selectCom { session }
                AccountMenuOption(
                    icon = R.drawable.ic_person_outline_grey_24dp,
                    text = stringResource(R.string.settings_account_section),
                    subtext = session.sessionData()?.email,
                    onClick = { context.openAccount(session) },
                )

                //locality
                val title_locality = stringResource(R.string.locality_settings)
                // If the stored country ID matches no CountryList entry, Slovakia is used, so a
                // country name is always shown.
                val country = findCountry(locData.countryID) ?: CountryList.Slovakia
                val countryName = country.nameIntRes.getStringCompat(context)
                // This is empty when no city is set. Otherwise it is ", " plus the city name,
                // appended to the country name in the subtitle.
                val cit = locData.cityID?.let { ", " + it.name } ?: ""

                // A tap opens the locality picker as a new activity.
                AccountMenuOption(
                    icon = R.drawable.pin_green,
                    text = title_locality,
                    subtext = "$countryName $cit",
                    onClick = {
                                context.startActivity(Intent(context, LocationSettingsActivity::class.java))
                    },
                )

                //premium
                PremiumMenuOption(lookup, purchases.toPurchases(), { context.openPremiumActivity(false) })

                AccountMenuHeader()

                // feedback
                val mail = stringResource(R.string.beta_mail)
                // The mail subject is the same string as this option's title.
                val subject = stringResource(R.string.beta_text_2)

                // A tap shares feedback to the beta address through the view.
                AccountMenuOption(
                    icon = R.drawable.ic_local_post_office_grey_24dp,
                    text = stringResource(R.string.beta_text_2),
                    onClick = {
                        view.shareAsFeedbackGood(mail, subject)
                    },
                )

                //tour
                AccountMenuOption(
                    icon = R.drawable.ic_wizard,
                    text = stringResource(R.string.settings_start_tour),
                    onClick = {
                        context.dismissIntoDefaultState(Events.DISMISS_INTO_STARTING, "settings")
                    },
                )
                //acknowledge
                AccountMenuOption(
                    icon = R.drawable.ic_info_grey_24dp,
                    text = stringResource(R.string.settings_about),
                    onClick = {
                        context.dismissIntoDefaultState(Events.DISMISS_INTO_S_ACKNOWLEDGE, "settings")
                    },
                )
                //partnership
                AccountMenuOption(
                    icon = R.drawable.ic_partnership,
                    text = stringResource(R.string.settings_partnership),
                    onClick = {
                        val partUrl = "www.partners.example/android-partnership?countryID=" +
                                locData.countryID.value + "&cityID=" +
                                locData.cityID?.id.toString()

                        context.tryToOpenUriWeb(
                            partUrl,
                            "partner view",
                            view
                        )
                    },
                )

                // The debug section is rendered last, below every menu option.
                DebugSection()
            }
        }
    }
}

/** What the account menu's tour and about rows lead to. */
enum class Events {
    /** Shows the in-app tour again, from the home tab. */
    DISMISS_INTO_STARTING,
    /** Opens the about screen. */
    DISMISS_INTO_S_ACKNOWLEDGE
}

/**
 * Leaves the account tab for the place the event names; source is the tracking name of the row.
 */
fun Context.dismissIntoDefaultState(event: Events, source: String) {
    when (event) {
        Events.DISMISS_INTO_STARTING -> {
            // Clearing the flag makes the tour show again; the home tab is where it starts.
            AppGlobals.checkNotFull(OnboardingE.WasShownWizard(false, source))
            AppGlobals.checkNotFull(UpdateBottomBarE(Tab.HOME))
        }
        Events.DISMISS_INTO_S_ACKNOWLEDGE ->
            startActivity(Intent(this, AboutComposeActivity::class.java))
    }
}

/**
 * Opens a mail to the feedback address with the subject filled in; without a mail app it is only
 * logged.
 */
fun View.shareAsFeedbackGood(mail: String, subject: String) {
    val send = Intent(Intent.ACTION_SENDTO)
    send.data = Uri.parse("mailto:")
    send.putExtra(Intent.EXTRA_EMAIL, arrayOf(mail))
    send.putExtra(Intent.EXTRA_SUBJECT, subject)
    try {
        context.startActivity(Intent.createChooser(send, subject).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        Timber.w(e, "No mail app for feedback")
    }
}

/**
 * Opens a web address in the browser; an address without a scheme gets https. name says what is
 * opened, for the log, and view is the screen it is opened from.
 */
fun Context.tryToOpenUriWeb(url: String, name: String, view: View) {
    val address = if (url.startsWith("http://") || url.startsWith("https://")) url else "https://$url"
    try {
        view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(address)))
    } catch (e: ActivityNotFoundException) {
        Timber.w(e, "No browser for %s", name)
    }
}

/**
 * The account row's target: the account settings for a logged-in user, otherwise the log-in,
 * which comes back to this tab ([LoginEntryPoint.MyAccount]).
 */
fun Context.openAccount(session: SessionState) {
    val intent = if (session is SessionState.Logged) {
        Intent(this, SettingsAccountActivity::class.java)
    } else {
        Intent(this, OnboardingSignUp2::class.java).putExtra(
            LoginEntryPoint::class.java.name,
            getGson().toJson(LoginEntryPoint.MyAccount, LoginEntryPoint::class.java),
        )
    }
    startActivity(intent)
}
