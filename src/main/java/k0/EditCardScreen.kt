/*
 * Lays out the card edit screen: a toolbar, a header with the shop logo and name, fields for
 * number, name and note, and a save button at the bottom. Field edits go through small handler
 * objects into EditCardViewModel, whose state flow then recomposes the screen. The number field's
 * focus action and the save button both receive the collected State object itself, not a snapshot
 * of it. They therefore read the values that are current when they run.
 */
package k0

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ui.shoppingcard.ShoppingCardNoteField
import addNewCard.CardInputField
import app.toolbar.BlackKimButton
import app.toolbar.KimToolbar
import app.theme.KimbinoTheme
import app.theme.typography
import sk.kimbinogreen.kimbino.R
import ui.screens.tabShoppingCard.ReturnCardResultAction
import ui.screens.tabShoppingCard.ShowShopPickerAction
import ui.screens.tab_home.rememberImagePainter

@Composable
fun EditCardScreen(
    viewModel: EditCardViewModel,
    onSaved: ReturnCardResultAction,
    showShopPicker: ShowShopPickerAction,
) {
    // Collection pauses while the lifecycle is below started. Each new EditCardState recomposes
    // the parts that read state.value.
    val state = viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(6.dp))
        KimToolbar(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            onBackClick = { (context as? android.app.Activity)?.finish() },
            progress = R.drawable.ic_progress_66,
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = if (!state.value.card?.shopLogo?.toString().isNullOrEmpty()) {
                        rememberImagePainter(state.value.card?.shopLogo.toString(), R.drawable.white_background)
                    } else {
                        painterResource(R.drawable.ic_card)
                    },
                    contentDescription = "Card Icon",
                    modifier = Modifier
                        .border(
                            width = 1.dp,
                            color = KimbinoTheme.colorPinkTint,
                            shape = RoundedCornerShape(size = 12.dp),
                        ).padding(
                            horizontal = 12.dp,
                            vertical = 8.dp,
                        ),
                )
                Text(
                    text = state.value.card
                        ?.shopName
                        .orEmpty()
                        .ifEmpty { stringResource(R.string.shopping_cards_add_card_screen_own_card) },
                    style = typography.h1.copy(
                        color = colorResource(id = R.color.labels_primary),
                        fontSize = 36.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 44.sp,
                    ),
                )
            }
            Spacer(modifier = Modifier.height(36.dp))
            CardInputField(
                text = state.value.cardNumber,
                placeholderNotication = stringResource(R.string.shopping_cards_add_card_screen_card_number),
                onTextChanged = CardNumberChangedHandler(viewModel),
                icon = R.drawable.ic_camera,
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                onFocusChangeAction = remember(state, showShopPicker) { SaveCardAction(showShopPicker, state) },
            )
            Spacer(modifier = Modifier.height(8.dp))
            CardInputField(
                text = state.value.cardName,
                placeholderNotication = stringResource(R.string.shopping_cards_add_card_screen_card_name),
                onTextChanged = CardNameChangedHandler(viewModel),
            )
            Spacer(modifier = Modifier.height(8.dp))
            ShoppingCardNoteField(
                modifier = Modifier,
                cardNote = state.value.note,
                placeholderNotication = stringResource(R.string.shopping_cards_add_card_screen_add_note),
                onCreateNote = NoteChangedHandler(viewModel),
            )
            // weight(1f) takes the Column's leftover height, which pushes the button to the
            // bottom.
            Spacer(modifier = Modifier.weight(1f))
            BlackKimButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                text = stringResource(R.string.shopping_card_edit_card),
                enabled = state.value.cardNumber.isNotEmpty() && state.value.cardName.isNotEmpty(),
                onClick = ValidateAndSaveAction(context, onSaved, state),
            )
        }
    }
}
