/*
 * Builds themed text from the current Material theme's typography. Each helper takes the h2, body1
 * or body2 style, uses copy to set colour, size and weight, and passes the result to a Material 3
 * Text. The Material 3 Text never reads a Material 3 theme here, because every style is taken from
 * the Material theme that encloses the caller. The typography function, property and object all
 * return the same theme value.
 */
package app.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.theme.ColorPalette
import sk.kimbinogreen.kimbino.R

/**
 * Three resource faces, one each for Normal, Medium and Bold, so asking for one of those weights
 * selects its own file; SemiBold, used by textMedium, has no face listed here.
 */
val RobotoFontFamily =
    FontFamily(
        Font(
            R.font.robotoregular,
            FontWeight.Normal,
        ),
        Font(
            R.font.robotomedium,
            FontWeight.Medium,
        ),
        Font(
            R.font.roboto_bold,
            FontWeight.Bold,
        ),
    )

@Composable
fun textLarge(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = ColorPalette.primary,
    textAlign: TextAlign = TextAlign.Left,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    weight: FontWeight = FontWeight.Medium,
) {
    // Size, weight and line height are fixed, so h2 only supplies the rest, such as font family
    // and letter spacing; 24sp over 16sp gives 1.5 line spacing.
    val textStyle =
        typography().h2.copy(
            color = color,
            fontSize = 16.sp,
            fontWeight = weight,
            lineHeight = 24.sp,
        )

    Text(
        modifier = modifier,
        text = text,
        textAlign = textAlign,
        overflow = overflow,
        style = textStyle,
        maxLines = maxLines,
    )
}

@Composable
fun textMedium(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = ColorPalette.primary,
    textAlign: TextAlign = TextAlign.Left,
    overflow: TextOverflow,
    maxLines: Int,
) {
    // overflow and maxLines have no defaults, so every caller must pass both.
    val textStyle =
        typography().body1.copy(
            color = color,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )

    Text(
        modifier = modifier,
        text = text,
        textAlign = textAlign,
        overflow = overflow,
        style = textStyle,
        maxLines = maxLines,
    )
}

@Composable
fun textSmall(
    modifier: Modifier = Modifier,
    text: Any,
    color: Color = ColorPalette.primary,
    textAlign: TextAlign = TextAlign.Left,
    fontWeight: FontWeight = FontWeight.Medium,
) {
    // Alignment goes into the style here instead of being a Text parameter, and Text uses its own
    // defaults for overflow and line count.
    val textStyle =
        typography().body2.copy(
            color = color,
            fontWeight = fontWeight,
            textAlign = textAlign,
        )

    // An AnnotatedString keeps its spans, a String is wrapped as is, and any other value shows its
    // toString, so an Int 5 renders as "5".
    Text(
        modifier = modifier,
        text =
            when (text) {
                is AnnotatedString -> text
                is String -> AnnotatedString(text)
                else -> AnnotatedString(text.toString())
            },
        style = textStyle,
    )
}

@Composable
fun titleMedium(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = ColorPalette.primary,
    textAlign: TextAlign,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
) {
    // textAlign has no default here, unlike textLarge, so every caller must pass it.
    val textStyle =
        typography().h2.copy(
            color = color,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
        )

    Text(
        modifier = modifier,
        text = text,
        textAlign = textAlign,
        overflow = overflow,
        style = textStyle,
        maxLines = maxLines,
    )
}

/**
 * Reads the theme's composition local, so it only works during composition.
 */
@Composable
fun typography() = MaterialTheme.typography

/**
 * typography() for callers that read it as a property.
 */
val typography: Typography
    /**
     * The getter only reads theme state, which is why it can be ReadOnlyComposable.
     */
    @Composable @ReadOnlyComposable get() = MaterialTheme.typography

/**
 * typography() for callers that reach it through this file's name.
 */
object TypographyKt2 {
    @Composable
    fun typography() = MaterialTheme.typography
}

/**
 * One line of plain text in the body1 style, drawn with the given colour and weight.
 */
@Composable
fun StyledText(
    text: String,
    color: Color,
    fontWeight: FontWeight,
    modifier: Modifier = Modifier,
) {
    // One line with Ellipsis ends long text with an ellipsis instead of wrapping it.
    Text(
        modifier = modifier,
        text = text,
        style = typography().body1.copy(color = color, fontWeight = fontWeight),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}
