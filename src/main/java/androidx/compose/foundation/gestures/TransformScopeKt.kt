/*
 * Fills defaults for omitted transformBy arguments from the bitmask i, then calls the scope.
 */
@file:JvmName("TransformScopeKt")

package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset

fun `transformBy$default`(transformScope: TransformScope, f: Float, offset: Offset, f2: Float, i: Int, obj: Any?) {
    if (obj != null) {
        throw UnsupportedOperationException("Super calls with default arguments not supported in this target, function: transformBy-d-4ec7I")
    }
    var f = f
    var offset = offset
    var f2 = f2
    // Each set bit replaces one argument. For example, i = 5 sets bits 1 and 4, so f becomes 1.0f
    // and f2 becomes 0.0f, while offset keeps its passed value.
    if ((i and 1) != 0) {
        f = 1.0f
    }
    if ((i and 2) != 0) {
        offset = Offset.Zero
    }
    if ((i and 4) != 0) {
        f2 = 0.0f
    }
    transformScope.transformBy(f, offset, f2)
}
