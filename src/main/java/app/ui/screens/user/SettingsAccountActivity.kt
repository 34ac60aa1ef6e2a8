/*
 * A Compose screen for account settings. It reads the session from AppState through
 * sessionSelector and shows a profile icon, then the user's email or a section title, then three
 * menu rows. Each row's click runs a small action object built from the current context. Change
 * password and delete account each open their own activity. Logout sends SessionE.Logout and then
 * finishes this activity.
 */
package app.ui.screens.user

import androidx.annotation.Keep
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.BaseActivity
import app.myaccount.AccountMenuOption
import app.theme.typography
import app.toolbar.TopAppBarWithActions
import core.AppState
import core.SessionState
import app.atom.selectCom
import app.events.checkNotFull
import core.SessionE
import settingsaccount.SettingsAccountComposables
import sk.kimbinogreen.kimbino.R

@Keep
class SettingsAccountActivity : BaseActivity() {

    @Composable
    override fun Content() {

        val context = LocalContext.current
        // The session is read through sessionSelector, which maps AppState to its session field.
        val session = selectCom(sessionSelector)

        // Only a Logged session supplies an email. Any other SessionState shows the section title
        // string in its place.
        val email = if( session is SessionState.Logged){
            session.session.email
        }else {
            stringResource(R.string.settings_account_section)
        }

        // The navigation icon finishes this activity. The title and the toolbar actions come from
        // shared lambdas in SettingsAccountComposables.
        Scaffold(  topBar = {
            TopAppBarWithActions(
                title = SettingsAccountComposables.settingsTitleLambda,
                onNavigationClick = FinishActivityAction(context),
                actions = SettingsAccountComposables.toolbarLambda
            )},

            content ={ paddingValues ->
                Box( contentAlignment = Alignment.TopStart){

                    // verticalScroll lets the column scroll when its rows are taller than the
                    // screen. rememberScrollState keeps the scroll position across recompositions.
                    Column(
                        modifier = Modifier
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start) {

                        Spacer(modifier = Modifier.height(16.dp))
                        // align(CenterHorizontally) centers only this icon, because the Column
                        // itself aligns its children to Start.
                        Image(
                            painter = painterResource(id = R.drawable.ic_profile),
                            contentDescription ="",
                            modifier = Modifier
                                .size(48.dp)
                                .align(Alignment.CenterHorizontally),
                        )

                        Spacer(modifier = Modifier.height(4.dp))
                        // fillMaxWidth together with TextAlign.Center centers the text across the
                        // full width, even though the column aligns its children to Start.
                        Text(
                            text = email,
                            modifier = Modifier.fillMaxWidth().padding(0.dp),
                            fontWeight = FontWeight.W400,
                            textAlign = TextAlign.Center,
                            style = typography().h2,
                            color = colorResource(id = R.color.text_color_dark)
                        )

                        Spacer(modifier = Modifier.height(16.dp))
                        // A new action object that captures the composition's context is built on
                        // each recomposition.
                        AccountMenuOption(
                            R.drawable.ic_lock_grey_24dp,
                            stringResource(id = R.string.settings_change_password),
                            onClick = ChangePasswordAction(context))


                        // Deleting the account opens a separate screen instead of acting here. If
                        // that screen cannot be opened, the error appears as a snackbar.
                        AccountMenuOption(
                            R.drawable.ic_trash,
                            stringResource(id = R.string.settings_delete_account),
                            onClick = RemoveAccountAction(context))

                        // Logging out ends the session (SessionE.Logout) and leaves the account settings.
                        AccountMenuOption(
                            R.drawable.ic_person_outline_grey_24dp,
                            stringResource(id = R.string.settings_logout),
                            onClick = {
                                checkNotFull(SessionE.Logout)
                                FinishActivityAction(context)()
                            })
                    }

                }

            }
        )

    }

    /**
     * As an object, sessionSelector is a single shared instance, so the same selector is passed to
     * selectCom on every recomposition.
     */
    object sessionSelector : (AppState)-> SessionState {
        override fun invoke(p1: AppState): SessionState {
            return p1.session
        }

    }
}
