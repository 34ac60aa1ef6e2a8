/*
 * Composable entry point for the add-card screen. It passes its view model and the finish, result
 * and thumbnail callbacks unchanged to AddNewCardScreen.
 */
package addNewCard

import androidx.compose.runtime.Composable
import ui.screens.tabShoppingCard.FinishAction
import ui.screens.tabShoppingCard.FinishWithResultAction2
import ui.screens.tabShoppingCard.ShowThumbnailAction

@Composable
fun AddNewCardContent(
    viewModel: AddNewCardViewModel,
    finishWithResult: FinishWithResultAction2,
    finish: FinishAction,
    showThumbnail: ShowThumbnailAction
) {
    AddNewCardScreen(viewModel, finishWithResult, finish, showThumbnail)
}
