/*
 * Shows a form for adding a custom shopping card, with a card number, a name and a note, and draws
 * every field from the view model's state. Edits go back to the view model through the input
 * wrappers, so each recomposition shows the latest state. On submit, the button checks the number
 * against the existing cards. It shows a warning toast if the number is a duplicate or the card
 * list is null. Otherwise it sends four form events through AppGlobals, in a fixed order, and then
 * calls onAddCard.
 */
package addNewCard

import android.widget.Toast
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
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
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
import app.events.AppGlobals
import app.theme.KimbinoTheme
import app.theme.typography
import app.toolbar.BlackKimButton
import app.toolbar.KimToolbar
import core.card.CardE
import search.compose.ActionCallback
import sk.kimbinogreen.kimbino.R
import ui.screens.tabShoppingCard.AddCardHelperAction
import ui.screens.tabShoppingCard.CloseScreenAction
import ui.screens.tabShoppingCard.FinishWithResultAction
import ui.shoppingcard.ShoppingCardNote

/**
 * Stateless apart from the collected state: all card data lives in the view model, and navigation
 * is left to the three action callbacks.
 */
@Composable
fun AddNewCustomCardScreen(
    viewModel: AddNewCustomCardViewModel,
    onAddCard: FinishWithResultAction,
    onClose: CloseScreenAction,
    onAddCardHelper: AddCardHelperAction
) {
    // Collection follows the lifecycle, so it pauses while the screen is below STARTED, and each
    // new emission recomposes the fields and the button's enabled flag.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Captured during composition because the onClick lambda below needs a Context for getString
    // and Toast, and it cannot read LocalContext itself.
    val context = LocalContext.current


    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(6.dp))

        /** Toolbar */
        KimToolbar(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            onBackClick = {
                onClose()
            },
            progress = R.drawable.ic_progress_66
        )

        /** Content */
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
                // The border comes before the padding in the chain, so the rounded 12.dp outline
                // encloses the icon plus its 12.dp by 8.dp padding rather than hugging the bare
                // icon.
                Icon(
                    painter = painterResource(id = R.drawable.ic_card),
                    contentDescription = "Card Icon",
                    modifier = Modifier
                        .border(
                            1.dp,
                            KimbinoTheme.colorPinkTint,
                            RoundedCornerShape(12.dp)
                        )
                        .padding(horizontal = 12.dp, vertical = 8.dp), // Padding around the icon
                    tint = colorResource(id = R.color.labels_primary)
                )

                // The h1 style is copied and its size, weight and line height are fixed at 36sp,
                // Bold and 44sp, so theme changes to h1 only carry through for the other
                // attributes.
                Text(
                    text = stringResource(id = R.string.shopping_cards_add_card_screen_own_card),
                    style = typography.h1.copy(
                        color = colorResource(id = R.color.labels_primary),
                        fontSize = 36.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 44.sp
                    )
                )


            }

            Spacer(modifier = Modifier.height(36.dp))

            /**
             * Text input: Card Number
             */
            KimOutlineTextField(
                text = state.cardNumber,
                placeholderText = stringResource(id = R.string.shopping_cards_add_card_screen_card_number),
                onTextChanged = CardNumberInput(viewModel),
                iconRight = R.drawable.ic_camera,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                onIconRightClick = ActionCallback(onAddCardHelper, 2)
            )

            Spacer(modifier = Modifier.height(8.dp))

            /**
             * Text input: Card Name
             */
            KimOutlineTextField(
                text = state.cardName,
                placeholderText = stringResource(id = R.string.shopping_cards_add_card_screen_card_name),
                onTextChanged = CardNameInput(viewModel),
            )

            Spacer(modifier = Modifier.height(8.dp))

            /**
             * Text input: Note
             */
            ShoppingCardNote(
                modifier = Modifier,
                value = state.note,
                onTextChanged = NoteInput(viewModel)
            )


            // The weight takes all remaining height in the content Column, which pins the add
            // button to the bottom whatever height the fields above take.
            Spacer(modifier = Modifier.weight(1f))

            /** Add card button */
            BlackKimButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                text = stringResource(id = R.string.shopping_cards_add_card_screen_button),
                enabled = state.cardNumber.isNotEmpty(),
                onClick = {
                    val cardName = state.cardName.ifEmpty {
                        // An empty name falls back to the same localized title shown in the
                        // header, so a card saved with no name gets that label instead of an empty
                        // string.
                        context.getString(R.string.shopping_cards_add_card_screen_own_card)
                    }

                    val alreadyExistingCardIds = state.cards?.cardList
                        ?.map { it.card_id }
                        ?.contains(state.cardNumber)
                        ?: Toast.makeText(
                            context,
                            R.string.toast_warning__unique_card,
                            Toast.LENGTH_LONG
                        ).show().let { return@BlackKimButton }

                    if (alreadyExistingCardIds) {
                        // Reached when the typed number equals an existing card_id, for example
                        // existing ids ["123"] and input "123". The same toast also fires earlier,
                        // with an early return, when cards or cardList is null, so no card is
                        // added in either case.
                        Toast.makeText(
                            context,
                            R.string.toast_warning__unique_card,
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        // The events go out one after another: code, name and note first, then
                        // AddLocally last. The note is sent even when it is empty.
                        AppGlobals.checkNotFull(CardE.Form.AddCode(state.cardNumber))
                        AppGlobals.checkNotFull(CardE.Form.AddName(cardName))
                        AppGlobals.checkNotFull(CardE.Form.AddNote(state.note))
                        AppGlobals.checkNotFull(CardE.Form.AddLocally)
                        // Called only on the non-duplicate path, and only after all four form
                        // events have been dispatched.
                        onAddCard()
                    }
                },
            )

        }
    }
}
