/*
 * Shows a centred title that fades and slides in, holds, then fades and slides out before calling
 * back, and launches the activity hosting it. One remembered phase steps through the three enum
 * values; two animated values take that phase as their target, and a keyed effect waits out each
 * phase and advances it. The launcher's intent flags depend on whether onboarding is starting.
 */
package onboarding

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.activity.findAppCompatActivity
import app.ui.screens.onboarding.OnboardingLetsLearnMore
import kotlinx.coroutines.delay
import sk.kimbinogreen.kimbino.R

// Enum pre stavy animácie
enum class LetsLearnMoreState {
    FADE_IN,    // fadeIn + z 60 na 0 (animačno)
    HOLD,       // statická obrazovka na 2 sekundy
    FADE_OUT    // fadeOut + z 0 na -60 (animačno)
}

@Composable
fun OnboardingLetsLearnMoreContent(onAnimationEnd: () -> Unit) {
    // Only the effect below writes this, so phases run once in order FADE_IN, HOLD, FADE_OUT and
    // never go back.
    val animationState = remember { mutableStateOf(LetsLearnMoreState.FADE_IN) }

    // Animované hodnoty
    val alpha by animateFloatAsState(
        targetValue = when(animationState.value) {
            // The first target becomes the animation's starting value, so during FADE_IN the title
            // stays at alpha 0; the 1000 ms tween to 1 begins only when the phase becomes HOLD.
            LetsLearnMoreState.FADE_IN -> 0f
            LetsLearnMoreState.HOLD -> 1f
            LetsLearnMoreState.FADE_OUT -> 0f
        },
        animationSpec = tween(durationMillis = 1000)
    )

    // Shares alpha's 1000 ms timing: 60 dp below centre at start, centred in HOLD, 60 dp above in
    // FADE_OUT, so the title rises in and keeps rising out.
    val offset by animateDpAsState(
        targetValue = when(animationState.value) {
            LetsLearnMoreState.FADE_IN -> 60.dp
            LetsLearnMoreState.HOLD -> 0.dp
            LetsLearnMoreState.FADE_OUT -> (-60).dp
        },
        animationSpec = tween(1000)
    )

    // Efekt, ktorý postupne prepína stavy animácie
    LaunchedEffect(animationState.value) {
        // Each phase change cancels and restarts this coroutine; FADE_OUT sets no new phase, so
        // onAnimationEnd runs once, about 1000 + 2000 + 1000 ms after first composition.
        when(animationState.value) {
            LetsLearnMoreState.FADE_IN -> {
                delay(1000) // Počkaj na fade-in
                animationState.value = LetsLearnMoreState.HOLD
            }

            LetsLearnMoreState.HOLD -> {

                // This includes the 1000 ms fade to full alpha, leaving the title fully shown for
                // about one second.
                delay(2_000)

                animationState.value = LetsLearnMoreState.FADE_OUT
            }

            LetsLearnMoreState.FADE_OUT -> {
                delay(1000) // Počkaj na fade-out
                onAnimationEnd() // Zavolaj callback po skončení animácií
            }
        }
    }

    Box(Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center) {

        // Centrovaný stĺpec
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 16.dp)
                .alpha(alpha)           // Alpha na Column
                .offset(y = offset),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.onboarding_lets_learn_more_title),
                fontSize = 36.sp,
                fontWeight = FontWeight.Bold,  // Pridaj bold
                textAlign = TextAlign.Center,  // Centrovanie textu
                lineHeight = 36.sp,
            )
        }

    }
}

fun AppCompatActivity.startLetsLearnMore(isOnboardingStart: Boolean) {

    val activity = findAppCompatActivity(this)

    // Any exception while building the intent or starting the activity is dropped, leaving the
    // caller on its current screen.
    try {

        val intent = Intent(activity, OnboardingLetsLearnMore::class.java).also {

            // With true the new activity replaces the whole existing task; with false no flags are
            // set and it stacks on the current task.
            it.flags =

                // Start in a new task and clear the existing one.
                if (isOnboardingStart)
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                else 0
        }

        activity.startActivity(intent)
    }

    catch (_: Exception) { /* Ignored */ }
}
