/*
 * Lays out the body of a confirm-removal bottom sheet: a bold centered title built from the given
 * text, an explanation line, a black remove button and a cancel button in the theme's cancel
 * colour, stacked with fixed spacing. Both buttons receive the coroutine scope and sheet state
 * along with their action. Confirm passes them with onConfirm to SheetAndScrollActions in mode 0.
 * Cancel passes them with onCancel to RemoveItemSheetLambda in mode 0, which launches a coroutine
 * on the scope and attaches a completion handler.
 */
package app.ui.favoriteproducts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorPalette
import app.theme.ThemeColors
import app.theme.typography
import app.toolbar.BlackKimButton
import kotlinx.coroutines.CoroutineScope
import sk.kimbinogreen.kimbino.R

/**
 * Holds what the sheet body needs: the title argument, the scope and sheet state for hiding, and
 * the confirm and cancel actions, which are only passed on to the button handlers and never called
 * here directly.
 */
class RemoveItemBottomSheetContent(
    private val titleArg: String,
    private val scope: CoroutineScope,
    private val state: SheetState,
    private val onConfirm: UnfollowProductAction,
    private val onCancel: DismissViewModelAction,
) : Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * Serves as a ColumnScope content slot, but neither the outer scope nor the changed flags are
     * read; everything shown comes from the captured fields.
     */
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // The inner Column fills the width with 20 dp side and 24 dp vertical padding; its spacers
        // add 8+16+8+16 = 48 dp and the two buttons 2×48 = 96 dp, so 144 dp plus 48 dp of padding
        // before the text heights, where the title uses 28 sp type on a 32 sp line height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
                Text(
                    text = stringResource(
                        R.string.watchdog_favourites_remove_modal_title,
                        titleArg,
                    ),
                    textAlign = TextAlign.Center,
                    style = typography().h3.copy(
                        color = colorResource(R.color.labels_primary),
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 32.sp,
                    ),
                )

                Spacer(Modifier.height(8.dp))

                Text(
                    text = stringResource(R.string.watchdog_favourites_remove_modal_text),
                    textAlign = TextAlign.Center,
                    style = typography().body1.copy(
                        color = ColorPalette.bodyTextColor,
                    ),
                )

                Spacer(Modifier.height(16.dp))

                BlackKimButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    text = stringResource(R.string.watchdog_favourites_remove_modal_button),
                    onClick = SheetAndScrollActions(
                        scope,
                        state,
                        onConfirm,
                        0,
                    ),
                )

                Spacer(Modifier.height(8.dp))

                BlackKimButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    text = stringResource(R.string.cancel),
                    backgroundColor = ThemeColors.cancelButtonColor,
                    textColor = colorResource(R.color.labels_primary),
                    onClick = RemoveItemSheetLambda(
                        scope,
                        state,
                        onCancel,
                        0,
                    ),
                )

                Spacer(Modifier.height(16.dp))
            },
        )
    }
}
