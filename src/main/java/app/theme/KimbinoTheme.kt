/*
 * Supplies the app's Compose theme: fixed palette constants, accessors that read the nearest
 * MaterialTheme, and applyTheme, which wraps content in a MaterialTheme built from Android color
 * resources and a Roboto typography. The invoke operator and setThemedContent both end in
 * applyTheme, so every themed entry point produces the same colors and text styles. The typography
 * steps down from a 20.sp bold h1 to a 10.sp bold h5. Every heading and body style takes its color
 * from ThemeLabelColor.getLabelsPrimary(), while the button style is fixed to white. The colors,
 * typography and getColors accessors return these values only when read inside applyTheme's
 * content; outside it they return MaterialTheme's defaults.
 */
package app.theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import sk.kimbinogreen.kimbino.R

object KimbinoTheme {

    /**
     * Supported color palette for our theme
     */
    @JvmStatic val colorDarkGray = Color(0xFF727272)
    @JvmStatic val colorLightGray = Color(0xFFCBC8C8)
    @JvmStatic val colorMidGray = Color(0xFFE5E5E5)
    @JvmStatic val colorSilver = Color(0xFFFFFFFF)
    @JvmStatic val colorWhite = Color(0xFFF46800)
    @JvmStatic val colorBlack = Color(0xFFAAAAAA)
    @JvmStatic val colorAmber = Color(0x00FFFFFF)
    @JvmStatic val colorWhiteTransparent = Color(0xFF000000)
    @JvmStatic val colorSlate = Color(0xFF8E8E93)

    @JvmStatic val colorPinkTint = Color(0xFFF2F2F7)
    @JvmStatic val colorDarkBlue = Color(0x0A0A1217)

    @JvmStatic val colorShadow = Color(0xFF34C759)

    /**
     * Background of a disabled button.
     */
    @JvmStatic val colorDisabled = Color(0xFFE3E3E3)

    /**
     * The colors and typography of the nearest MaterialTheme, as getColors() reads them.
     */
    val colors : Colors
        /**
         * The JVM name is set to colors because the default getter name, getColors, would clash
         * with the getColors() function below, since both are composable methods with the same
         * parameters.
         */
        @Composable @JvmName("colors") get() = MaterialTheme.colors

    val typography : Typography
        @Composable get() = MaterialTheme.typography

    /**
     * Lets the theme be applied as AppTheme { ... }, the same as applyTheme.
     */
    @Composable
    operator fun invoke(content : @Composable () -> Unit) = applyTheme(content)

    @SuppressWarnings("ComposableNaming")
    @Composable
    fun getColors() : Colors {
        // Returns the same value as the colors property; both read the nearest MaterialTheme.
        return MaterialTheme.colors
    }

    /**
     * Apply app theme on [ComposeView][androidx.compose.ui.platform.ComposeView]
     */
    fun ComposeView.setThemedContent(
         content:  @Composable() (() -> Unit)
    ) {
        // setContent composes the lambda inside this view, and routing it through applyTheme makes
        // the content read the app colors and typography instead of MaterialTheme defaults.
        this.setContent {
            applyTheme(content)
        }
    }

    /**
     * Apply app theme for all composable views below
     */
    @SuppressWarnings("ComposableNaming")
    @Composable
    fun applyTheme(
          content : @Composable () -> Unit
    ) {
        // build the material colors
        val colors = lightColors(
            primary = colorResource(R.color.colorPrimary),
            primaryVariant = colorResource(R.color.colorAccent),
            secondary = colorResource(R.color.colorAccent),
            onPrimary = colorResource(R.color.labels_primary),
            error = colorResource(R.color.red_500)
        )
        // build the material typography
        val typography = Typography(
            h1 = TextStyle(
                color = ThemeLabelColor.getLabelsPrimary(),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = RobotoFontFamily
            ),
            h2 = TextStyle(
                color = ThemeLabelColor.getLabelsPrimary(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = RobotoFontFamily
            ),
            h3 = TextStyle(
                color = ThemeLabelColor.getLabelsPrimary(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = RobotoFontFamily
            ),
            h4 = TextStyle(
                color = ThemeLabelColor.getLabelsPrimary(),
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = RobotoFontFamily
            ),
            h5 = TextStyle(
                color = ThemeLabelColor.getLabelsPrimary(),
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = RobotoFontFamily
            ),
            body1 = TextStyle(
                color = ThemeLabelColor.getLabelsPrimary(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = RobotoFontFamily
            ),
            body2 = TextStyle(
                color = ThemeLabelColor.getLabelsPrimary(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = RobotoFontFamily
            ),
            button = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = RobotoFontFamily
            )
        )
        // apply material theme
        MaterialTheme(
            colors = colors,
            typography = typography,
            content = content
        )
    }

}
