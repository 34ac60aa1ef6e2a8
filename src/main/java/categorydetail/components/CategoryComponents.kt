/*
 * Builds Compose pieces for a category detail screen: a white elevated card around a shop item
 * card, a fixed-size placeholder card with no content, a header row whose title joins a city name
 * with a string resource, and a LazyListScope extension that adds that header as a sticky item.
 * The extension only emits something when the filter has a cityID, stacking the header row over a
 * LazyListShadowDivider that receives the list's scroll state. It must be called inside a lazy
 * list builder, since stickyHeader exists only on LazyListScope.
 */
package categorydetail.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.typography
import app.toolbar.LazyListShadowDivider
import com.seldavel.tallerio.TallerioFilter
import java.net.URI
import sk.kimbinogreen.kimbino.R
import ui.screens.tab_home.Placeholder

@ExperimentalMaterialApi
@Composable
fun categoryShopItemCard(leafletUrl: URI, onClick: () -> Unit, imageUrl: Int?) {
    val modifier: Modifier = Modifier.wrapContentHeight()
    Card(
        modifier = modifier,
        backgroundColor = Color.White,
        elevation = 4.dp
    ) {
        CategoryShopItemCard(onClick = onClick, imageUri = leafletUrl, placeholder = imageUrl)
    }
}

@ExperimentalMaterialApi
@Composable
@Preview(device = "id:pixel_4")
fun categoryShopItemCardPlaceholder() {
    // Size is pinned to 142×128 dp and wrapped by Placeholder with rounded borders, so the card
    // has a visible shape even without content.
    val modifier: Modifier = Placeholder(
        Modifier
            .wrapContentHeight()
            .width(width = 142.dp)
            .height(height = 128.dp), borderRadius = true
    )
    // The empty lambda means only the card surface itself is drawn.
    Card(
        modifier = modifier,
        backgroundColor = Color.White,
        elevation = 4.dp,
        content = ComponentsLambdas.emptyPreview
    )
}


@Composable
fun cityHeaderRow(text: String) {

    Row(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 0.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // For "Praha" the title becomes "Praha - " plus the resource text; for an empty string the
        // resource text stands alone, avoiding a dangling " - " separator.
        val title = if (text.isNotEmpty()) {
            text + " - " + stringResource(id = R.string.category_detail_tallerio_title)
        } else {
            stringResource(id = R.string.category_detail_tallerio_title)
        }
        Text(
            modifier = Modifier,
            text = title,
            style = typography().h1.copy(
                color = colorResource(id = R.color.labels_primary),
                fontWeight = FontWeight.SemiBold,
                lineHeight = 26.sp,
            )
        )
    }
}

/**
 * When cityID is null nothing is added, so the list has no header item at all.
 */
fun LazyListScope.cityHeaderIfPossible(selectedFilterData: TallerioFilter, listState: LazyListState) {
    if (selectedFilterData.cityID != null) {
        // The key is derived from the city name, e.g. "CityHeaderIfPossible_Praha", so it changes
        // with the selected city and must not collide with other keys in the same list.
        stickyHeader(key = "CityHeaderIfPossible_" + selectedFilterData.cityID.name) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The white background keeps list rows scrolling under the pinned header from
                // showing through it.
                Box(
                    modifier = Modifier
                        .background(Color.White)
                        .padding(top = 8.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    cityHeaderRow(selectedFilterData.cityID.name)
                }

                // The divider gets the same listState as the list, so its appearance can depend on
                // the scroll position.
                LazyListShadowDivider(listState, null, 4f)
            }
        }
    }


}
