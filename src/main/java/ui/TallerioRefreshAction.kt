/*
 * Dispatches a tallerio load for the filter and then calls each callback currently set, in the
 * order start, end, success, error. It finishes by dispatching a stories load with forceRefresh.
 */
package ui

import app.core.StoriesE
import com.seldavel.tallerio.LeafletE
import app.events.AppGlobals

internal class TallerioRefreshAction(
    private val filter: com.seldavel.tallerio.TallerioFilter,
    private val onLoadStart: androidx.compose.runtime.MutableState<(() -> Unit)?>,
    private val onLoadEnd: androidx.compose.runtime.MutableState<(() -> Unit)?>,
    private val onSuccess: androidx.compose.runtime.MutableState<(() -> Unit)?>,
    private val onError: androidx.compose.runtime.MutableState<(() -> Unit)?>,
) : () -> Unit {
    override fun invoke() {
        AppGlobals.checkNotFull(LeafletE.LoadTallerio(filter))
        // The four callbacks run here in sequence regardless of any load result. A MutableState
        // holding null is skipped.
        onLoadStart.value?.invoke()
        onLoadEnd.value?.invoke()
        onSuccess.value?.invoke()
        onError.value?.invoke()
        AppGlobals.checkNotFull(StoriesE.Load(forceRefresh = true))
    }
}
