/*
 * Compose pieces for the welcome-back sign-in screen: round avatar icons, pill-shaped bubbles that
 * show an email (one variant adds a provider line and a badge), text with one highlighted
 * substring, and a wrapper that shows the screen body inside a snackbar host. The bubbles build on
 * the avatar icons. WelcomeBack4Content passes its inputs and a saveable model to WelcomeBackBody.
 * launchWelcomeBack turns the email and provider into JSON, attaches the current login entry point
 * and starts the WelcomeBack activity.
 */
package app.ui.screens.onboarding

import app.activity.ActivityUtils
import android.content.Context
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.getGson
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import app.theme.ColorPalette
import core.Session
import app.compose.withSnackbarHost
import onboarding.SignInParams
import sk.kimbinogreen.kimbino.R
import app.theme.typography

/**
 * Draws a 28dp circle filled with color, with a 16dp person glyph centred in it. The caller's
 * modifier is chained into both the circle and the glyph.
 */
@Composable
fun CircularPersonIcon(
    modifier: Modifier = Modifier, color: Color = ColorPalette.avatar
) {
    Box(
        modifier = modifier.size(28.dp).clip(CircleShape).background(color),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_person_black_and_white),
            contentDescription = null,
            modifier = modifier.padding().height(16.dp).width(16.dp),
            contentScale = ContentScale.FillBounds
        )
    }
}

/**
 * Places a 36dp avatar at the top-start of a 37dp box and a 16dp black badge at the bottom-end, so
 * the badge overlaps the avatar's lower-right edge. The badge shows the icon drawable at 8dp.
 */
@Preview
@Composable
fun CircularPersonWithProviderIcon(
    modifier: Modifier = Modifier,
    color: Color = ColorPalette.avatar, @DrawableRes icon: Int
) {
    Box(modifier = modifier.size(37.dp), contentAlignment = Alignment.Center) {
        Box(
            modifier = modifier.align(Alignment.TopStart).size(36.dp).clip(CircleShape)
                .background(color),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_person_black_and_white),
                contentDescription = null, modifier = modifier.padding()
                    .height(20.dp).width(20.dp),
                contentScale = ContentScale.FillBounds
            )
        }
        // The badge is drawn after the avatar, so it sits on top of it.
        Box(
            modifier = modifier.align(Alignment.BottomEnd).size(16.dp)
                .clip(CircleShape).background(Color.Black),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = null, modifier = modifier
                    .padding().height(8.dp).width(8.dp),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}

@Composable
fun EmailBubble(modifier: Modifier, email: String) {
    // The caller's modifier comes first. Clipping to CircleShape then rounds the ends of a wide
    // box into a pill. The padding comes after the background, so the gap stays inside the
    // coloured area.
    Box(
        modifier = modifier.then(
            Modifier.clip(CircleShape).background(ColorPalette.bubble)
                .padding(horizontal = 6.dp, vertical = 6.dp)
        ), contentAlignment = Alignment.TopStart
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            CircularPersonIcon()
            Spacer(Modifier.width(6.dp))
            Text(
                text = email, style = typography().subtitle1.copy(
                    color = ColorPalette.text, fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
            // This trailing spacer adds 6dp after the email, so the text end has 12dp of gap
            // against 6dp on the avatar side.
            Spacer(Modifier.width(6.dp))
        }
    }
}

/**
 * The badge drawable is fixed to the Google sign icon. The provider argument only sets the smaller
 * second text line under the email.
 */
@Composable
fun EmailBubbleWithProvider(
    modifier: Modifier = Modifier, email: String, provider: String
) {
    Box(
        modifier = modifier.then(
            Modifier.clip(CircleShape).background(ColorPalette.bubble)
                .padding(horizontal = 6.dp, vertical = 8.dp)
        ), contentAlignment = Alignment.TopStart
    ) {
        Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
            CircularPersonWithProviderIcon(icon = R.drawable.ic_google_login_sign)
            Spacer(modifier.width(6.dp))
            // The minimum height of 38dp keeps the two-line column at least as tall as the 37dp
            // icon beside it.
            Column(modifier = modifier.heightIn(min = 38.dp)) {
                Text(
                    text = email, style = typography().subtitle1.copy(
                        color = ColorPalette.text, fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                )
                Text(
                    text = provider, style = typography().subtitle2.copy(
                        color = ColorPalette.text, fontSize = 12.sp,
                        fontWeight = FontWeight.Normal
                    )
                )
            }

            Spacer(modifier.width(6.dp))
        }
    }
}

@Composable
fun TwoColorText(
    text: String,
    highlight: String, style: TextStyle, color: Color, modifier: Modifier
) {
    val descriptionText = buildAnnotatedString {
        // Find the position of the highlighted text
        val startIndex = text.indexOf(highlight)
        // This is computed before the -1 check and is only used when a match exists. An empty
        // highlight matches at 0, so the styled span is empty and all the text stays plain.
        val endIndex = startIndex + highlight.length

        if (startIndex != -1) {
            // Add text before the highlighted portion
            append(text.substring(0, startIndex))

            // Add highlighted text with different color
            withStyle(
                style = SpanStyle(
                    color = color,
                    fontWeight = FontWeight.SemiBold
                )
            ) {
                append(text.substring(startIndex, endIndex))
            }

            // Add text after the highlighted portion
            append(text.substring(endIndex))
        } else {
            // If highlight text not found, use default color
            append(text)
        }
    }

    Text(
        text = descriptionText,
        modifier = modifier,
        textAlign = TextAlign.Center,
        style = style
    )
}

/**
 * By default the model is an instance held by rememberSaveable. base is nullable and passed on
 * unchanged.
 */
@Composable
fun WelcomeBack4Content(
    email: String,
    provider: AuthMethod,
    onAction: () -> Unit,
    base: TypedBase<ErrorWithMsg, Session>?,
    model: WelcomeBackModel = rememberSaveable { WelcomeBackModel() }
) {
    // The receiver of the content lambda, supplied by withSnackbarHost, is passed as the body's
    // first argument.
    withSnackbarHost(
        content = { WelcomeBackBody(this, base, model, provider, email, onAction) }
    )
}

fun Context.launchWelcomeBack(email: String, provider: AuthMethod) {
    // This lookup runs outside the try, so its exceptions reach the caller. The activity found
    // here is both the intent's source and where the entry point comes from.
    val activity = ActivityUtils.findAppCompatActivity(this)
    try {
        Intent(activity, WelcomeBack::class.java).also { intent ->
            val params = SignInParams(email, provider)
            // The params travel as JSON under the SignInParams class name, so the receiving screen
            // must read the extra with that same key.
            val data = getGson().toJson(params, SignInParams::class.java)
            intent.putExtra(SignInParams::class.java.name, data)
            // The log-in goes on with the entry point the current screen was opened with.
            intent.putLoginEntryPoint(activity.loginEntryPoint())
            // Any exception while building or starting the intent is swallowed: nothing launches
            // and nothing is reported.
            activity.startActivity(intent)
        }
    } catch (_: Exception) {
    }
}
