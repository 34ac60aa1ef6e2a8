/*
 * Gives fixed answers for a ScrollConfig: canScroll reports true and shouldConsumeEvent reports
 * false, whatever config or event is passed.
 */
@file:JvmName("ScrollConsumptionKt")

package androidx.compose.foundation.gestures

import androidx.compose.ui.input.pointer.PointerEvent

fun canScroll(scrollConfig: ScrollConfig): Boolean {
    return true
}

fun shouldConsumeEvent(scrollConfig: ScrollConfig, pointerEvent: PointerEvent): Boolean {
    return false
}
