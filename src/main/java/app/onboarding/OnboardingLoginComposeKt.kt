/*
 * Builds the login or registration screen in Compose from the hosting activity and
 * OnboardingContentParams. A top area takes whatever height is left over and shows a cropped
 * background image, an optional toolbar and heading text. A bottom area at least 300dp tall holds
 * the scrollable sign-in options. The entry point in params goes to the toolbar check, both login
 * blocks and OnboardingFinishAction, while isGoogleSignInEnabled reaches only GoogleLogin.
 */
package app.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.activity.ActivityUtils
import g0.GoogleLogin
import g0.LoginWithEmail
import app.toolbar.BorderButton
import app.toolbar.HtmlText
import app.toolbar.Toolbar
import android.content.Intent
import android.net.Uri
import sk.kimbinogreen.kimbino.R
import ui.ActivityCallback
import ui.screens.onboarding.LoginEntryPoint
import ui.screens.onboarding.OnboardingLoginOptionsComposeActivity

/**
 * Must run inside a composition, since it reads string, colour and drawable resources and
 * remembers scroll state.
 */
@Composable
fun Content(
    activity: OnboardingLoginOptionsComposeActivity,
    params: OnboardingContentParams
) {
    // This one entry point value decides the toolbar and is shared by the login blocks and the
    // finish action.
    val state = params.params

    // The column is white and fills the height, so the weighted top row can stretch into whatever
    // the bottom row leaves.
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives this row the height that remains after the bottom row is measured, so
        // the image area grows or shrinks with the screen.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // The Box stacks its children: the image at the back, the toolbar at the top start,
            // and the text column pinned to the bottom start.
            Box(
                contentAlignment = Alignment.TopStart,
            ) {
                // The image is decorative, so it has no content description. Crop fills the box
                // without distortion, and the tint colour is blended over the image with SrcOver.
                Image(
                    painter = painterResource(id = R.drawable.ic_login_background),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    colorFilter = ColorFilter.tint(Color(0x74000000), BlendMode.SrcOver),
                    modifier = Modifier.fillMaxSize()
                )

                // Arriving from onboarding shows no toolbar. Every other entry point gets one
                // wired to the activity through ActivityCallback, with an empty first lambda.
                if (state !is LoginEntryPoint.FromOnboarding) {
                    Toolbar({}, ActivityCallback(activity, 1))
                }

                // align(BottomStart) places the headline and description at the lower left of the
                // image area.
                Column(
                    modifier = Modifier.align(Alignment.BottomStart),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.login__register),
                        fontSize = 40.sp,
                        color = Color.White,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp)
                    )

                    Text(
                        text = stringResource(id = R.string.login_onboarding__description_text),
                        fontSize = 14.sp,
                        color = Color.White,
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 2.dp,
                            end = 28.dp,
                            bottom = 28.dp
                        )
                    )
                }
            }
        }

        // The bottom row wraps its content but is never shorter than 300dp, which limits how much
        // height the weighted top row can take.
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .defaultMinSize(minHeight = 300.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // verticalScroll lets the options scroll when they are taller than the space the row
            // gets.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 19.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.login_login_or_registration_on_kimbino),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        color = colorResource(id = R.color.labels_secondary),
                        modifier = Modifier.padding(
                            start = 0.dp,
                            top = 12.dp,
                            end = 46.dp,
                            bottom = 0.dp
                        )
                    )
                }

                // GoogleLogin gets the AppCompat activity that ActivityUtils finds from the
                // compose activity, and it receives isGoogleSignInEnabled as showGoogle.
                GoogleLogin(
                    activity = ActivityUtils.findAppCompatActivity(activity),
                    showGoogle = params.isGoogleSignInEnabled,
                    params = state
                )

                // Email login receives only the entry point, not the activity.
                LoginWithEmail(params = state)

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 0.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The HTML is built as part1 + " <a href='U'>" + part2 + "</a> " + part3,
                    // where U is terms_conditions_pdf. For example, parts A, B and C give "A <a
                    // href='U'>B</a> C". The clickable modifier covers the whole text and starts
                    // an ACTION_VIEW intent for the same URL.
                    HtmlText(
                        modifier = Modifier.clickable(
                            onClick = { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.terms_conditions_pdf)))) }
                        ),
                        html = stringResource(id = R.string.auth_terms_and_conditions_part_1).plus(
                            " <a href='${stringResource(id = R.string.terms_conditions_pdf)}'>"
                        ) + stringResource(id = R.string.auth_terms_and_conditions_part_2).plus("</a> ")
                                + stringResource(id = R.string.auth_terms_and_conditions_part_3),
                    )
                }

                // A tap invokes OnboardingFinishAction with the current entry point, so what
                // happens depends on where the user came from.
                BorderButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, top = 14.dp, end = 0.dp, bottom = 0.dp),
                    onClick = OnboardingFinishAction(state, activity),
                    text = stringResource(id = R.string.login_later)
                )
            }
        }
    }
}
