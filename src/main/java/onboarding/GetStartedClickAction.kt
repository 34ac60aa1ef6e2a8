/*
 * Builds the first-run screen and its button handler. The composable keeps four Animatables (scale
 * from 1.5, slideX from 0, slideY from -30, alpha from 0) and starts runGetStartedAnimation once
 * in a LaunchedEffect. Each frame then reads their current values into the scale, offset and alpha
 * modifiers. The button's GetStartedClickAction logs an analytics step and opens the learn-more
 * screen with a flag that tells whether the session is logged in; any other session state only
 * logs.
 */
package onboarding

import android.content.Context
import app.activity.ActivityUtils
import app.compose.ContentScope
import app.events.AppGlobals
import app.zalbeLor.OnboardingAction
import app.zalbeLor.OnboardingPage
import core.SessionState
import zalbeLor.EventLogger
import zalbeLor.OnboardingStep
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.atom.selectCom
import app.compose.base
import sk.kimbinogreen.kimbino.R

/**
 * The session is captured when the button is composed, so a click acts on the state from that
 * composition, not on a fresh read.
 */
internal class GetStartedClickAction(
    private val scope: ContentScope,
    private val sessionState: SessionState,
) : () -> Unit {
    override fun invoke() {
        val context = scope.context

        // Logging comes before the branch, so the step is recorded even when the session state
        // leads to no navigation.
        EventLogger.logAnalyticsEvent(
            AppGlobals.analytics(context),
            OnboardingStep(
                name = OnboardingPage.StartPage,
                action = OnboardingAction.GetStarted.eventName
            )
        )

        // Only Logged and Unlogged navigate, passing true and false respectively; any other state
        // leaves the user on this screen.
        when (sessionState) {
            is SessionState.Logged ->
                ActivityUtils.toAppCompatActivity(context).startLetsLearnMore(true)

            is SessionState.Unlogged ->
                ActivityUtils.toAppCompatActivity(context).startLetsLearnMore(false)

            else -> Unit
        }
    }
}
/**
 * The first-run screen: the app's logo settles from a larger size while the title slides down and
 * the text and button fade in ([runGetStartedAnimation]); the button logs the step and opens the
 * learn-more screen ([GetStartedClickAction]).
 */
@Composable
fun getStartedContent() = base { scope ->
    val sessionState = selectCom { session }
    // True until the entry animation has run once.
    val visibleState = remember { mutableStateOf(true) }
    // Starting at 1.5, the logo first draws at 180dp inside its 120dp box, then changes size as
    // the animation moves the value.
    val scale = remember { Animatable(1.5f) }
    val slideX = remember { Animatable(0f) }
    // -30 puts the title 30dp above its place at the start.
    val slideY = remember { Animatable(-30f) }
    // At alpha 0 the title, message and button are invisible; the alpha modifier does not block
    // input, so the button can take clicks before it fades in.
    val fadeAlpha = remember { Animatable(0f) }

    // Keyed on Unit, so the animation runs once when the screen enters composition and is not
    // restarted by recomposition.
    LaunchedEffect(Unit) {
        runGetStartedAnimation(visibleState, scale, slideX, slideY, fadeAlpha)
    }

    Box(Modifier.fillMaxSize().navigationBarsPadding()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription keeps the logo out of accessibility services.
            Image(
                painter = painterResource(id = R.drawable.ic_logo),
                contentDescription = null,
                modifier = Modifier
                    .size(120.dp)
                    .scale(scale.value)
            )
            Spacer(Modifier.height(32.dp))
            // Example: with slideX at 0.5 the title sits 20dp right of center, and slideY adds its
            // own vertical shift on top.
            Text(
                text = stringResource(R.string.onboarding_get_started_title),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 32.sp,
                modifier = Modifier
                    // slideX runs 0 to 1, so the title comes in from 40dp to the right.
                    .offset(x = (40f * (1f - slideX.value)).dp, y = slideY.value.dp)
                    .alpha(fadeAlpha.value)
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.onboarding_get_started_message),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.alpha(fadeAlpha.value)
            )
        }
        // The button comes after the Column in the Box, so it is drawn over the bottom of the
        // centered content.
        Button(
            onClick = GetStartedClickAction(scope, sessionState),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 24.dp)
                .alpha(fadeAlpha.value)
        ) {
            Text(stringResource(R.string.onboarding_get_started_button))
        }
    }
}
