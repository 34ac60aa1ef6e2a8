/*
 * Builds the note input of the shopping card screens. ShoppingCardNote draws a full-width outlined
 * field at least 120 dp tall. ShoppingCardNoteField only passes the edit screen's arguments
 * through, in the same order. The field holds no text of its own: it shows value and reports each
 * edit through the callback, so the caller must feed the new text back for typing to appear.
 */
package ui.shoppingcard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.theme.typography
import sk.kimbinogreen.kimbino.R

/**
 * The card's free-text note: a multi-line outlined field with [label] as its placeholder.
 */
@Composable
fun ShoppingCardNote(
    modifier: Modifier = Modifier,
    value: String,
    label: String = stringResource(R.string.shopping_cards_add_card_screen_add_note),
    onTextChanged: (String) -> Unit,
) {
    // Cursor and focused border use the primary label colour; the palette's border colour marks
    // the field while unfocused.
    OutlinedTextField(
        value = value,
        onValueChange = onTextChanged,
        modifier = modifier.fillMaxWidth().heightIn(min = 120.dp),
        textStyle = typography().h2.copy(
            color = colorResource(R.color.labels_primary),
            fontWeight = FontWeight.SemiBold
        ),
        placeholder = {
            if (value.isEmpty()) {
                // Shown only while value is empty. It uses the same semi-bold h2 style as typed
                // text, but in the placeholder colour.
                Text(
                    text = label,
                    style = typography().h2.copy(color = ColorPalette.placeholder, fontWeight = FontWeight.SemiBold)
                )
            }
        },
        shape = RoundedCornerShape(16.dp),
        colors = OutlinedTextFieldDefaults.colors(
            cursorColor = colorResource(R.color.labels_primary),
            focusedBorderColor = colorResource(R.color.labels_primary),
            unfocusedBorderColor = ColorPalette.border
        )
    )
}

/** The note field under the names the edit screen passes. */
@Composable
fun ShoppingCardNoteField(
    modifier: Modifier = Modifier,
    cardNote: String,
    placeholderNotication: String,
    onCreateNote: (String) -> Unit,
) = ShoppingCardNote(modifier, cardNote, placeholderNotication, onCreateNote)
