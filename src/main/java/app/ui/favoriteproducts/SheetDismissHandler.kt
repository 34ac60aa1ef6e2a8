/*
 * Completion handler with two variants: the sheet variant calls onSheetDismissed only if the sheet
 * ended hidden, and the continuation variant resumes with null, then cancels the provider's job if
 * it is still active.
 */
package app.ui.favoriteproducts

import androidx.compose.material3.SheetState
import app.billing.SessionConfigProvider
import kotlinx.coroutines.CancellableContinuation

class SheetDismissHandler private constructor(private val handler: (Throwable?) -> Unit) : (Throwable?) -> Unit {

    constructor(
        sheetState: SheetState,
        onSheetDismissed: () -> Unit
    ) :
            this({

        // This also runs after cancellation, so a hide that was halted with the sheet still
        // visible triggers no dismiss call.
        if (!sheetState.isVisible) {
            onSheetDismissed()
        }
    })


    constructor(
        cancellableContinuation: CancellableContinuation<Any?>,
        function: SessionConfigProvider
    ) : this({
        cancellableContinuation.resumeWith(Result.success(null))
        val job = function.job as hf.i0_2
        if (job.isActive) {
            job.cancel(null)
        }
    })

    override fun invoke(cause: Throwable?) = handler(cause)
}
