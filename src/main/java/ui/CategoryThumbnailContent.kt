/*
 * Composes a category label for one thumbnail: invoke either skips its group or passes the
 * category name, localized with the held context, to CategoryLabel, and wraps that call in trace
 * events only while a trace is running.
 */
package ui

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import core.model.CategoryThumbnail
import labels.CategoryLabel
import ui.screens.tabTallerio.localizedCategoryName

class CategoryThumbnailContent(
    val context: Context,
    val thumbnail: CategoryThumbnail
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The change bits are masked with 0xb, and only a result of exactly 0x2 with a skipping
        // composer reuses the previous output. For example, changed 0x2 skips, while 0x3 masks to
        // 0x3 and composes.
        if (changed and 0xb == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1401936959,
                    changed,
                    -1,
                    "ui.CategoryDetail.<anonymous>.<anonymous>.<anonymous>.<anonymous> (category_detail.kt:231)"
                )
            }
            CategoryLabel(composer, 0, localizedCategoryName(context, thumbnail))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
