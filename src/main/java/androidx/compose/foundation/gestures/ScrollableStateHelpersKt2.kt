/*
 * Defaults the priority to MutatePriority.Default and hands the block to the member transform.
 */
package androidx.compose.foundation.gestures

import androidx.compose.foundation.MutatePriority

suspend fun TransformableState.transform(mutatePriority: MutatePriority = MutatePriority.Default, block: suspend TransformScope.() -> Unit): Unit {
    return this.transform(mutatePriority, block)
}
