/*
 * Keeps shared composable lambdas: an empty body used as card content, and sample-filled header
 * and shop card previews using a fixed URI, the do-nothing NoopAction click and a white background
 * drawable.
 */
package categorydetail.components

import androidx.compose.runtime.Composable
import java.net.URI
import sk.kimbinogreen.kimbino.R

object ComponentsLambdas {

    val emptyPreview: @Composable () -> Unit = {}

    val cityHeaderPreview: @Composable () -> Unit = { cityHeaderRow(text = "Praha") }

    val shopItemCardPreview: @Composable () -> Unit = {
        categoryShopItemCard(
            leafletUrl = URI("https://www.tallerio.example/metro/produse-proaspete-carne-pete-fructe-i-legume-de-miercuri-12-01-2022/"),
            onClick = NoopAction,
            imageUrl = R.drawable.white_background
        )
    }

}
