/*
 * A horizontal, snapping variant of BaseRecyclerListView whose layout manager is a
 * RestoreLinearLayoutManager, with a typed getter and setter and a pass-through for its
 * restore-state callback.
 */
package common.support

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

@Keep
open class HorizontalListView @JvmOverloads constructor(context: Context,
                              attrs: AttributeSet? = null,
                              defStyleAttr: Int = 0): BaseRecyclerListView(context, attrs, defStyleAttr) {
    init {
        // LinearSnapHelper.attachToRecyclerView throws if a fling listener is already set, so any
        // existing one is cleared first.
        onFlingListener = null
        setLayoutManager(RestoreLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL) as RecyclerView.LayoutManager)
        LinearSnapHelper().attachToRecyclerView(this)
    }

    final override fun getLayoutManager(): RestoreLinearLayoutManager? =
            super.getLayoutManager() as RestoreLinearLayoutManager

    fun setLayoutManager(value: RestoreLinearLayoutManager?) {
        super.setLayoutManager(value)
    }

    fun setOnRestoreState(action: (() -> Unit)) = getLayoutManager()?.setOnRestoreStateListener(action)

}
