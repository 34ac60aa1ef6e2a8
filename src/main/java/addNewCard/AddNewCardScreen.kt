/*
 * Builds the add-card form: a header with the chosen shop's logo and name, a card-number field
 * with a camera button, a card-name field, a note field and a submit button. Values flow one way:
 * the view model's uiState feeds every field, and each edit goes back through a view model setter,
 * so the screen shows only what the view model emits next. One shared outlined text field gives
 * the inputs a common look and keyboard handling. Two thin wrappers below it map other parameter
 * names onto that field.
 */
package addNewCard

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.AppTheme
import app.theme.typography
import app.toolbar.BlackKimButton as BlackButton
import app.toolbar.KimToolbar as AppToolbar
import app.theme.ColorPalette
import sk.kimbinogreen.kimbino.R
import ui.screens.tab_home.rememberImagePainter
import ui.screens.tabShoppingCard.FinishAction
import ui.screens.tabShoppingCard.FinishWithResultAction
import ui.screens.tabShoppingCard.ShowThumbnailAction
import ui.shoppingcard.ShoppingCardNote

/**
 * The three callbacks are used separately. finish runs on the toolbar's back click. showThumbnail
 * runs on the camera icon and receives the current shop. finishWithResult is handed to
 * AddCardAction when the form is submitted.
 */
@Composable
fun AddNewCardScreen(
    viewModel: AddNewCardViewModel,
    finishWithResult: FinishWithResultAction,
    finish: FinishAction,
    showThumbnail: ShowThumbnailAction
) {
    // Collects only while the lifecycle is at least STARTED, and recomposes the screen on each new
    // state, so every field below reads from this one value.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Read here because composition locals can only be read during composition, not inside the
    // button's onClick lambda.
    val context = LocalContext.current

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The small top gap plus the toolbar's own 16.dp padding sets the header's distance from
        // the screen edge.
        Spacer(modifier = Modifier.height(6.dp))

        AppToolbar(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            onBackClick = { finish() },
            progress = R.drawable.ic_progress_66
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // When shop or its logo is null, calling toString on the nullable value yields the
                // text "null", not an empty string, and that is what the painter receives as data.
                Image(
                    painter = rememberImagePainter(
                        data = state.shop?.logo.toString(),
                        error = R.drawable.white_background,
                    ),
                    contentDescription = "Card Icon",
                    modifier = Modifier
                        .widthIn(max = 150.dp)
                        .height(48.dp)
                        .border(
                            width = 1.dp,
                            color = AppTheme.colorPinkTint,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(horizontal = 12.dp, vertical = 8.dp)
                )
                // Shows an empty title while no shop is loaded, so the row keeps its layout.
                Text(
                    text = state.shop?.name ?: "",
                    style = typography().h1.copy(
                        color = colorResource(R.color.labels_primary),
                        fontSize = 36.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 44.sp
                    )
                )
            }

            Spacer(modifier = Modifier.height(36.dp))

            // This is a controlled field: it shows state.cardNumber after the view model handles
            // the change, so setCardNumber decides what text is kept. The Number keyboard type
            // only picks the on-screen keyboard and does not block pasted non-digits.
            KimOutlineTextField(
                value = state.cardNumber,
                hint = stringResource(R.string.shopping_cards_add_card_screen_card_number),
                onValueChange = { viewModel.setCardNumber(it) },
                trailingIconRes = R.drawable.ic_camera,
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Number
                ),
                onTrailingIconClick = { showThumbnail(state.shop) }
            )

            Spacer(modifier = Modifier.height(8.dp))

            KimOutlineTextField(
                value = state.cardName,
                hint = stringResource(R.string.shopping_cards_add_card_screen_card_name),
                onValueChange = { viewModel.setCardName(it) }
            )

            Spacer(modifier = Modifier.height(8.dp))

            // The note goes through the same round trip as the other fields, via a method
            // reference to setNote.
            ShoppingCardNote(
                modifier = Modifier,
                value = state.note,
                label = stringResource(R.string.shopping_cards_add_card_screen_add_note),
                onTextChanged = viewModel::setNote
            )

            // Inside this Column, a weight of 1 takes all leftover height, which pins the button
            // to the bottom whatever the fields' heights are.
            Spacer(modifier = Modifier.weight(1f))

            // Both text fields must be non-empty. For example, number "123" with name "" leaves
            // the button disabled, and it turns on once a name is typed.
            BlackButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                text = stringResource(R.string.shopping_cards_add_card_screen_button),
                enabled = state.cardNumber.isNotEmpty() && state.cardName.isNotEmpty(),
                onClick = {
                    AddCardAction(context, finishWithResult, mutableStateOf(state)).invoke()
                }
            )
        }
    }
}

/**
 * Every input on this screen uses this field, and both wrappers below forward to it. Only value,
 * hint and onValueChange are required. The trailing icon, done handling and single-line mode are
 * added only when the caller asks for them.
 */
@Composable
fun KimOutlineTextField(
    modifier: Modifier = Modifier,
    value: String,
    hint: String,
    onValueChange: (String) -> Unit,
    trailingIconRes: Int? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onTrailingIconClick: (() -> Unit)? = null,
    singleLine: Boolean = false,
    onDone: (() -> Unit)? = null
) {
    // The typed text and the hint share the h2 size and weight and differ only in color, so
    // swapping between them does not shift the layout.
    val textStyle = typography().h2.copy(
        color = colorResource(R.color.labels_primary),
        fontWeight = FontWeight.SemiBold
    )

    val shape = RoundedCornerShape(16.dp)

    // The focused border matches the text and cursor color, while the unfocused border uses the
    // palette's border color.
    val colors = OutlinedTextFieldDefaults.colors(
        cursorColor = colorResource(R.color.labels_primary),
        focusedBorderColor = colorResource(R.color.labels_primary),
        unfocusedBorderColor = ColorPalette.border
    )

    // A done handler switches the keyboard action to Done
    val finalKeyboardOptions = keyboardOptions.copy(
        imeAction = if (onDone != null) ImeAction.Done else keyboardOptions.imeAction
    )

    // The Done key always calls this lambda, but it only does something when a handler was
    // supplied. With no handler, the Done key does nothing extra.
    val keyboardActions = KeyboardActions(
        onDone = { onDone?.invoke() }
    )

    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        textStyle = textStyle,
        placeholder = {
            if (value.isEmpty()) {
                // The hint is drawn only while the value is empty and disappears as soon as any
                // character is typed.
                Text(
                    text = hint,
                    style = typography().h2.copy(
                        color = ColorPalette.placeholder,
                        fontWeight = FontWeight.SemiBold
                    )
                )
            }
        },
        trailingIcon = {
            if (trailingIconRes != null) {
                // The icon appears whenever a resource id is given, even without a click handler.
                // In that case tapping it does nothing.
                IconButton(onClick = { onTrailingIconClick?.invoke() }) {
                    // A null contentDescription leaves the icon unlabeled for accessibility
                    // services.
                    Icon(painter = painterResource(trailingIconRes), contentDescription = null)
                }
            }
        },
        keyboardOptions = finalKeyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        shape = shape,
        colors = colors
    )
}

/** The outlined field under the names the custom-card screen passes. */
@Composable
fun KimOutlineTextField(
    text: String,
    placeholderText: String,
    onTextChanged: (String) -> Unit,
    iconRight: Int? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onIconRightClick: (() -> Unit)? = null
) = KimOutlineTextField(
    value = text,
    hint = placeholderText,
    onValueChange = onTextChanged,
    trailingIconRes = iconRight,
    keyboardOptions = keyboardOptions,
    onTrailingIconClick = onIconRightClick
)

/** The outlined field under the names the edit-card screen passes. */
@Composable
fun CardInputField(
    text: String,
    placeholderNotication: String,
    onTextChanged: (String) -> Unit,
    icon: Int? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onFocusChangeAction: (() -> Unit)? = null
) = KimOutlineTextField(
    value = text,
    hint = placeholderNotication,
    onValueChange = onTextChanged,
    trailingIconRes = icon,
    keyboardOptions = keyboardOptions,
    onTrailingIconClick = onFocusChangeAction
)
