/*
 * Draws toolbar title text in the app typography's h1 style, at normal weight, with the primary
 * label color.
 */
package app.myaccount

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight

import app.theme.typography

import sk.kimbinogreen.kimbino.R

@Composable
fun ToolBarText(text: String) {
    Text(
        text = text,
        color = colorResource(R.color.labels_primary),
        fontWeight = FontWeight.W400,
        style = typography().h1
    )
}
