/*
 * Bottom-sheet body showing an illustration, a title, a description and a single confirm button.
 * It is built as a class with a composable invoke, so a sheet can call it with its ColumnScope.
 * The close button and the confirm button do not call their callbacks directly. Each hands the
 * coroutine scope and the SheetState, together with its callback, to an action object:
 * SheetShowAction with onClose and SheetHideAndRun with onConfirm.
 */
package app.ui.favoriteproducts

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.textLarge
import app.theme.titleMedium
import app.toolbar.BlackKimButton
import kotlinx.coroutines.CoroutineScope
import sk.kimbinogreen.kimbino.R

/**
 * Holds everything the sheet needs as constructor values, so one instance can be invoked from a
 * sheet's content lambda; screenViewModel is only used as the scope passed to the two button
 * actions.
 */
class InfoModalBottomSheetContent(
    private val iconRes: Int,
    private val title: String,
    private val text: String,
    private val buttonText: String,
    private val screenViewModel: CoroutineScope,
    private val sheetState: SheetState,
    private val onClose: () -> Unit,
    private val onConfirm: () -> Unit,
) {
    /**
     * Content sits in its own padded Column centered horizontally; the close button overrides this
     * with align(Start) so it sits at the leading edge, above the illustration drawn from iconRes.
     */
    @Composable
    operator fun invoke(column: ColumnScope) {
        // Modal content
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Close button
            roundIconButton(
                iconRes = R.drawable.ic_close,
                onClick = SheetShowAction(screenViewModel, sheetState, onClose),
                modifier = Modifier.align(Alignment.Start)
            )

            // Illustration
            Image(
                painter = painterResource(iconRes),
                contentDescription = ""
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Title
            titleMedium(
                text = title,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Description
            textLarge(
                text = text,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Normal
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Button
            BlackKimButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                text = buttonText,
                onClick = SheetHideAndRun(screenViewModel, sheetState, onConfirm)
            )

            // With the next spacer this leaves 48 dp below the confirm button.
            Spacer(modifier = Modifier.height(32.dp))
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
