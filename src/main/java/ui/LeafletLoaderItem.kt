package ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.compose.effectSend
import com.seldavel.tallerio.LeafletE
import com.seldavel.tallerio.TallerioFilter

@Composable
fun LazyItemScope.LeafletLoaderItem(filter: TallerioFilter) {
    // Composing this item is what sends LoadTallerio for the given filter.
    effectSend(LeafletE.LoadTallerio(filter))
}
