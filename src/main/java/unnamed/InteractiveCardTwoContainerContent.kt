/*
 * A composable block for the high card container. When invoked, it hands disposeEffect a tracker
 * that logs the display product only while the feed product is untracked. It then shows a 6dp
 * spacer above the container in a top-start column.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.disposeEffect
import core.model.Product
import kotlin.jvm.internal.Lambda
import app.leaflet.detail.InteractiveCardHighContainer as interactiveCardHighContainer
import ui.leafletdetail.ProductActivateForwarder

class InteractiveCardTwoContainerContent(
    val feedProduct: Product,
    val displayProduct: Product,
    val displayStringsContext: Product,
    val dependencies: Product,
    val actionForwarder: ProductActivateForwarder
) : Lambda<Unit>(2), @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The tracker reads and then sets the flag on feedProduct, so repeated effects for the
        // same feed product log at most once.
        disposeEffect(
            Unit,
            TrackInteractiveProductShownIfNew(
                feedProduct,
                displayProduct
            )
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.size(6.dp))
            // displayProduct reaches only the tracker; the container gets feedProduct,
            // displayStringsContext, dependencies and the forwarder.
            interactiveCardHighContainer(
                feedProduct, displayStringsContext, dependencies, actionForwarder
            )
        }
    }
}
