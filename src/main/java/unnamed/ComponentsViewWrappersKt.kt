/*
 * Each function turns a nullable product into a list item, or returns null when the product is
 * null. The item pairs an inflater with the product and a composable block. That block first hands
 * disposeEffect a Unit key and a tracking callback. It then stacks a 6dp spacer above the leaflet
 * composable in a top-start column. The three functions differ only in inflater, tracker and
 * leaflet composable, and the card variant also passes a second product.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.atom.FormListItemVB
import app.compose.disposeEffect
import core.model.Product
import core.model.UniqueId
import app.leaflet.detail.LeafletTwoContainerInflater
import app.leaflet.detail.LeafletWide22Inflater
import app.leaflet.detail.LeafletWideInflater
import app.leaflet.detail.InteractiveCardTwoContainer as interactiveCardTwoContainer
import app.leaflet.detail.InteractiveWide22Leaflet as interactiveWide22Leaflet
import app.leaflet.detail.InteractiveWideLeaflet as interactiveWideLeaflet
import listitems.ItemsBuilder

fun interactiveCardTwoContainerView(
    fixedProduct: Product?,
    secondProduct: Product?,
    actionForwarder: (Product) -> Unit
): FormListItemVB<UniqueId>? {
    // A null fixedProduct short-circuits the let, so nothing is built and the caller gets null;
    // secondProduct may be null and is passed on as is.
    return fixedProduct?.let { p ->
        ItemsBuilder.createItem(
            LeafletTwoContainerInflater,
            p,
            {
                // p is passed as both tracked product and context, so the same object names the
                // logged event and has productTracked set to true.
                disposeEffect(
                    Unit,
                    TrackInteractiveProductShown(p, p)
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Fixed 6dp gap above the leaflet content, the same in all three builders.
                    Spacer(Modifier.size(6.dp))
                    interactiveCardTwoContainer(
                        p, secondProduct, actionForwarder
                    )
                }
            }
        )
    }
}

fun interactiveWide22LeafletView(
    fixedProduct: Product?,
    actionForwarder: (Product) -> Unit
): FormListItemVB<UniqueId>? {
    // Same shape as the card builder, but with no second product and the Wide22 inflater, tracker
    // and leaflet.
    return fixedProduct?.let { p ->
        ItemsBuilder.createItem(
            LeafletWide22Inflater,
            p,
            {
                disposeEffect(
                    Unit,
                    TrackLeafletProductShown(p, p)
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(Modifier.size(6.dp))
                    interactiveWide22Leaflet(
                        p, actionForwarder
                    )
                }
            }
        )
    }
}

fun interactiveWideLeafletView(
    fixedProduct: Product?,
    actionForwarder: (Product) -> Unit
): FormListItemVB<UniqueId>? {
    return fixedProduct?.let { p ->
        ItemsBuilder.createItem(
            LeafletWideInflater,
            p,
            {
                // The wide variant's tracker has the same body as the other two, so only the
                // inflater and leaflet composable differ.
                disposeEffect(
                    Unit,
                    TrackLeafletProductShownWide(p, p)
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(Modifier.size(6.dp))
                    interactiveWideLeaflet(
                        p, actionForwarder
                    )
                }
            }
        )
    }
}
