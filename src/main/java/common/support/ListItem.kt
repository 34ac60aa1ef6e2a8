/*
 * One row of a RecyclerAdapter: a layout id, bind and attach callbacks, and data.
 */
package common.support

import androidx.annotation.Keep
import attach.AttachInfo

@Keep
open class ListItem(
        val layoutId: Int,
        val show: ((ViewHolder) -> Unit),
        val attached: ((ViewHolder, AttachInfo) -> Unit),
        val data: Any?
) {
    /**
     * Equality and hash use data alone, so rows with equal data but different layouts compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        val item = other as? ListItem
        return if (item != null) item.data == data else false
    }

    override fun hashCode(): Int {
        return data?.hashCode() ?: 0
    }
}
