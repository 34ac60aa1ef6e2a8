/*
 * Draws the header row of the completed-products section inside a lazy list. The row holds a
 * title, a delete button shown only when the given list is non-empty, and an arrow that rotates to
 * 90 degrees while the section is expanded. Expansion is read from the shared
 * FavoriteProductState. Both the row click and the arrow click hand that state, together with the
 * lazily obtained view model, to action builders.
 */
package app.ui.favoriteproducts

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelLazy
import core.model.FavoriteProduct
import sk.kimbinogreen.kimbino.R
import app.theme.textLarge

class CompletedSectionLambda(
    private val productListItems: Lazy<FavoriteProductViewModel>,
    private val completedProductState: State<FavoriteProductState>,
    private val productId: ArrayList<FavoriteProduct>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        val isExpanded = completedProductState.value.isCompletedExpanded

        // Animates between 0 and 90 degrees whenever isCompletedExpanded flips, so the arrow turns
        // smoothly instead of jumping.
        val rotationState by animateFloatAsState(
            targetValue = if (isExpanded) 90f else 0f,
            label = "arrow rotation"
        )

        // Only the list's size is read, to decide whether the delete button is shown.
        val taskCount = productId.size
        val hasTasks = taskCount > 0

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    onClick = ToggleEnabledLambda(completedProductState, productListItems)
                )
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A weight of 1 lets the title take all the width the buttons leave over.
            textLarge(
                Modifier.weight(1f),
                stringResource(id = R.string.watchdog_completed_section_title)
            )

            // With an empty list (size 0), the delete button is left out, while the spacer and the
            // arrow still appear.
            if (hasTasks) {
                RoundIconButton(
                    iconResId = R.drawable.ic_delete,
                    onClick = CleanFavoritesAction,
                    modifier = Modifier
                )
            }

            Spacer(modifier = Modifier.width(2.dp))

            // The toggle reads the state at click time, so it sends the opposite of the expansion
            // shown at that moment.
            RoundIconButton(
                iconResId = R.drawable.ic_arrow_right,
                backgroundColor = Color.Transparent,
                onClick = ToggleExpandAction(
                    state = completedProductState,
                    viewModel = productListItems
                ),
                modifier = Modifier.rotate(rotationState)
            )
        }
    }
}
