/*
 * Draws one lazy-list item: a row of two equal-width favourite-leaflet cards built from sample
 * thumbnails, both using the same rect string.
 */
package ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import core.model.LeafletThumbnail
import app.tallerio.favorites.FavoriteLeafletCard

class TallerioDupletPlaceholders(private val i: Int, private val rect: String) {
	@Composable
	operator fun invoke(scope: LazyItemScope) {
		// The first item (i == 0) gets an 8dp gap above it, and every later item gets 16dp.
		if (i == 0) {
			Spacer(modifier = Modifier.height(8.dp))
		}
		else {
			Spacer(modifier = Modifier.height(16.dp))
		}
		Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), horizontalArrangement = Arrangement.SpaceAround, verticalAlignment = Alignment.Top) {
			// Each box has weight 1f, so on a 360dp-wide row each card gets (360 − 32 − 16) / 2 =
			// 156dp.
			Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) { FavoriteLeafletCard(LeafletThumbnail.Leaflet.sample(), rect, true) }
			Spacer(modifier = Modifier.width(16.dp))
			Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) { FavoriteLeafletCard(LeafletThumbnail.Leaflet.sample(), rect, true) }
		}
	}
}
