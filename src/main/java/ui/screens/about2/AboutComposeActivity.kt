/*
 * Renders an about screen as a Compose scaffold with a toolbar, a logo and app name, a column of
 * menu rows for the version, sharing, mail contact, the privacy policy and ad consent, and a
 * tappable device identifier pinned to the bottom. Content builds the whole tree, and each row's
 * click handler builds and launches its own intent or helper call only when tapped. No row depends
 * on another; they share only the context read at the top of Content. The identifier from
 * getOrCreateUuid is read during composition and can be copied to the clipboard. onDestroy runs an
 * AppGlobals check with ShoppingListE.Synchronize before the base class teardown.
 */
package ui.screens.about2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.annotation.Keep
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import app.activity.toAppCompatActivity
import app.compose.BaseActivity
import app.events.AppGlobals
import app.tallerio.favorites.openInCustomTab
import app.theme.typography
import app.toolbar.TopAppBarWithActions
import helpers.getStringCompat
import app.ui.helpers.showToast
import core.getOrCreateUuid
import core.shops.ShoppingListE
import sk.kimbinogreen.kimbino.R
import ui.account.AccountMenuComponents.AccountMenuOptionWithDivider
import ui.ads.AdConsent
import ui.screens.about.AboutComposableSingletons.aboutTitleComposable
import ui.screens.about.AboutComposableSingletons.toolbarComposable

/**
 * Keep stops code shrinking from removing or renaming the class.
 */
@Keep
class AboutComposeActivity : BaseActivity() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        // The scroll behavior is created here and handed only to the toolbar.
        val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()

        Scaffold(
            modifier = Modifier,
            topBar = @Composable {
                TopAppBarWithActions(
                    title = aboutTitleComposable,
                    scrollBehavior = scrollBehavior,
                    onNavigationClick = { context.toAppCompatActivity().finish() },
                    actions = toolbarComposable
                )
            }
        ) { innerPadding ->
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                // --- About section ---
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Color.Unspecified leaves the logo in its own drawable colours instead of
                    // tinting it with the current content colour.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_symbol_logo),
                        modifier = Modifier
                            .size(100.dp)
                            .align(Alignment.CenterHorizontally),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                    Text(
                        text = stringResource(id = R.string.app_name),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(all = 16.dp),
                        color = colorResource(R.color.labels_primary),
                        fontWeight = FontWeight.W400,
                        textAlign = TextAlign.Center, // Text se center align karega
                        style = typography().h1
                    )
                    // The label is built once per composition. For a versionName of "1.2" it reads
                    // "v1.2  (703) flyerapp". A null or empty versionName gives the
                    // unknown-version string followed by the same suffix. If getPackageInfo
                    // throws, the catch returns only the unknown-version string, with no suffix.
                    val appVersion = try {
                        val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                        val version = pInfo.versionName
                        (if (!version.isNullOrEmpty()) "v$version" else getStringCompat(R.string.about_app_version_unknown, context)) + "  (703) flyerapp"
                    } catch (e: Exception) {
                        getStringCompat(R.string.about_app_version_unknown, context)
                    }

                    // The version row is built with clickable set to false, so it only shows the
                    // label and passes no click handler.
                    AccountMenuOptionWithDivider(
                        icon = R.drawable.ic_symbol_logo,
                        title = appVersion,
                        clickable = false
                    )
                    AccountMenuOptionWithDivider(
                        icon = R.drawable.ic_share_black_24dp,
                        title = stringResource(R.string.about_share),
                        onClick = {
                            this@AboutComposeActivity.apply {
                                // The store link is built from the running package name, so each
                                // build variant shares its own listing. The Uri is turned straight
                                // back into a string to serve as the shared text, and the app name
                                // goes in as the subject.
                                val packageUri = "https://play.google.com/store/apps/details?id=${context.packageName}".toUri()
                                val appSharingText = packageUri.toString()
                                val appName = getStringCompat(R.string.app_name, this)
                                val sharingIntent = Intent(Intent.ACTION_SEND).apply {
                                    type = "text/plain"
                                    putExtra(Intent.EXTRA_TEXT, appSharingText)
                                    putExtra(Intent.EXTRA_SUBJECT, appName)
                                }
                                // Wrapping the send intent in a chooser makes the system always
                                // show the app picker. The new-task flag is added to the chooser
                                // intent before it is started.
                                val shareIntent = Intent.createChooser(sharingIntent, getStringCompat(R.string.app_name, this))
                                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(shareIntent)
                            }
                        }
                    )
                    AccountMenuOptionWithDivider(
                        icon = R.drawable.ic_email_black_24dp,
                        title = stringResource(R.string.about_contact),
                        onClick = {
                            context.apply {
                                val kimbinoRecipient = getStringCompat(R.string.about_contact_mail, this@AboutComposeActivity)
                                val kimbinoMsgTitle = getStringCompat(R.string.app_name, this@AboutComposeActivity)
                                val kimbinoNoMail = getStringCompat(R.string.about_contact_mail_no_mail_client, this@AboutComposeActivity)

                                // ACTION_SENDTO with a bare "mailto:" data Uri limits the handlers
                                // to mail apps. The recipient comes from resources and is passed
                                // as an array, because EXTRA_EMAIL takes a string array. The body
                                // is left empty.
                                val send = Intent(Intent.ACTION_SENDTO)
                                val uriText = "mailto:".toUri()
                                send.data = uriText
                                send.putExtra(Intent.EXTRA_EMAIL, arrayOf(kimbinoRecipient))
                                send.putExtra(Intent.EXTRA_SUBJECT, kimbinoMsgTitle)
                                send.putExtra(Intent.EXTRA_TEXT, "")

                                // When startActivity throws ActivityNotFoundException, the user
                                // gets the no-mail-client message as a toast instead of a crash.
                                // Any other exception is not caught here.
                                try {
                                    val sharingIntent = Intent.createChooser(send, "")
                                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    startActivity(sharingIntent)
                                } catch (ex: android.content.ActivityNotFoundException) {
                                    showToast(kimbinoNoMail)
                                }
                            }
                        }
                    )
                    // This row opens a fixed web address through the openInCustomTab extension on
                    // the activity.
                    AccountMenuOptionWithDivider(
                        icon = R.drawable.ic_lock_grey_24dp,
                        title = stringResource(R.string.auth_terms_and_conditions_part_2),
                        onClick = {
                            this@AboutComposeActivity.openInCustomTab("https://www.flyerapp.example/privacy-policy")
                        }
                    )
                    // A new AdConsent is built for the hosting activity on every tap, and
                    // askForConsent is called with true.
                    AccountMenuOptionWithDivider(
                        icon = R.drawable.ic_eye_grey_24dp,
                        title = stringResource(R.string.settings_gdpr),
                        onClick = {
                            AdConsent(this@AboutComposeActivity.toAppCompatActivity()).askForConsent(true)
                        }
                    )
                    Divider()
                    // A weighted spacer takes all the height left in the column, which pushes the
                    // device identifier text to the bottom of the screen.
                    Spacer(modifier = Modifier.weight(1f))
                    // The same identifier string is both shown and copied, so the user copies
                    // exactly what they see.
                    val deviceId = context.getOrCreateUuid()
                    Text(
                        text = deviceId,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // Tapping copies the identifier to the system clipboard as plain
                                // text with the label "Device ID", then shows a short toast.
                                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                val clip = ClipData.newPlainText("Device ID", deviceId)
                                clipboard.setPrimaryClip(clip)
                                Toast.makeText(context, "Device ID Copied", Toast.LENGTH_SHORT).show()
                            }
                            .padding(horizontal = 16.dp, vertical = 24.dp),
                        color = colorResource(R.color.labels_secondary),
                        textAlign = TextAlign.Center, // Text se center align karega
                        style = typography().caption
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        // The AppGlobals check with ShoppingListE.Synchronize runs before super.onDestroy, while
        // the activity has not yet finished its base teardown.
        AppGlobals.checkNotFull(ShoppingListE.Synchronize)
        super.onDestroy()
    }

}
