/*
 * Provides single-line text presets. Each preset picks a typography heading style, may make it
 * bold or white, and passes it to Text_Styled. Text_Styled wraps Material Text and ellipsizes
 * overflow. The TextComponents object forwards to two of the presets under method names.
 */
package app.ui.common2

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.theme.typography

@Composable
fun Text_H1_Bold(text: String, modifier: Modifier = Modifier) {
    Text_Styled(text = text,
        modifier = modifier,
        weight = FontWeight.Bold,
        style = typography().h1,
        maxLines = 1)
}

@Composable
fun Text_H1_Bold_White(text: String, modifier: Modifier = Modifier) {
    // copy keeps the rest of the h1 style and overrides only its color.
    Text_Styled(text = text,
        modifier = modifier,
        weight = FontWeight.Bold,
        style = typography().h1.copy(color = Color.White),
        maxLines = 1)
}

@Composable
fun Text_H2_Bold(text: String, modifier: Modifier = Modifier) {
    Text_Styled(text = text,
        modifier = modifier,
        weight = FontWeight.Bold,
        style = typography().h2,
        maxLines = 1)
}

@Composable
fun Text_H3_Bold_White(text: String, modifier: Modifier = Modifier) {
    Text_Styled(text = text,
        modifier = modifier,
        weight = FontWeight.Bold,
        style = typography().h3.copy(color = Color.White),
        maxLines = 1)
}

@Composable
fun Text_H3_White(text: String, modifier: Modifier = Modifier) {
    // Unlike the other presets, this one passes no weight, so the font weight comes from
    // typography().h3 itself.
    Text_Styled(text = text,
        modifier = modifier,
        style = typography().h3.copy(color = Color.White),
        maxLines = 1)
}

/**
 * A null weight leaves the font weight set by style; a non-null weight overrides it.
 */
@Composable
fun Text_Styled(
    modifier: Modifier = Modifier,
    style: TextStyle,
    text: String,
    maxLines: Int,
    weight: FontWeight? = null,
) {
    Text(text = text,
        modifier = modifier,
        fontWeight = weight,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        style = style)
}

/**
 * The texts above, for callers that reach them through this file's name.
 */
object TextComponents {

    @Composable
    fun textH1Bold(text: String, modifier: Modifier? = null) = Text_H1_Bold(text, modifier ?: Modifier)

    @Composable
    fun textH3BoldWhite(text: String, modifier: Modifier = Modifier) = Text_H3_Bold_White(text, modifier)
}
