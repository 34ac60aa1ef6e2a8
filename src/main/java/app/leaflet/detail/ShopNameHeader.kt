/*
 * Draws the shop name in bold h1 typography inside a content-sized row, vertically centered and
 * left-aligned, with 4dp start padding.
 */
package app.leaflet.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.typography
import core.model.LeafletDetail

@Composable fun ShopNameHeader(data: LeafletDetail) {
    Row(
        modifier = Modifier.wrapContentSize(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The argument is cast to LeafletDetail.Leaflet, so passing any other LeafletDetail
        // subtype throws; a null shop or name shows an empty string.
        Text(
            text = (data as LeafletDetail.Leaflet).shop?.name ?: "",
            modifier = Modifier.padding(start = 4.dp), style = typography().h1,
            fontWeight = FontWeight.Bold
        )
    }
}
