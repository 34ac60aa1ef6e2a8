/*
 * Both overloads end in the three-argument performFling, which receives NoOnReport as its report
 * argument, so callers here never supply their own.
 */
package androidx.compose.foundation.gestures

suspend fun TargetedFlingBehavior.performFling(scrollScope: ScrollScope, f: Float): Float {
    return performFlingNoReport(scrollScope, f)
}

suspend fun TargetedFlingBehavior.performFlingNoReport(scrollScope: ScrollScope, f: Float): Float {
    return performFling(scrollScope, f, NoOnReport)
}
