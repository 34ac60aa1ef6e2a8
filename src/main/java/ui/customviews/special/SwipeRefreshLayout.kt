/*
 * A SwipeRefreshLayout with primary and accent spinner colours that registers itself as the base
 * class's refresh listener and forwards each refresh to the listener callers set. defStyleAttr is
 * accepted but not passed to the base constructor.
 */
package ui.customviews.special

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import helpers.getColorCompat
import sk.kimbinogreen.kimbino.R

@Keep
class SwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : androidx.swiperefreshlayout.widget.SwipeRefreshLayout(context, attrs), OnRefreshListener {

    /**
     * It holds the caller's listener; when it is null a pull only shows the spinner.
     */
    private var mRefreshListener: OnRefreshListener? = null

    init {
        setColorSchemeColors(
                getColorCompat(R.color.colorPrimary, context),
                getColorCompat(R.color.colorAccent, context)
        )
        // The base setter must be called here, because the override below only stores the listener
        // and never registers anything with the base class.
        super.setOnRefreshListener(this)
    }

    override fun onRefresh() {
        mRefreshListener?.onRefresh()
    }

    override fun setOnRefreshListener(listener: OnRefreshListener?) {
        mRefreshListener = listener
    }

    private var refreshingListener: RefreshingListener? = null
    override fun setRefreshing(refreshing: Boolean) {
        super.setRefreshing(refreshing)
    }

    interface RefreshingListener {}
}
