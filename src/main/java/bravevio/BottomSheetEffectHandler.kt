/*
 * Function object whose constructor kind picks one of four unrelated callbacks, each casting its
 * stored target and its argument to the types that branch expects. Kind 0 records a layout's
 * measured height, kind 1 looks up a member through the module, kind 2 builds a string key for a
 * shop, and any other kind zeroes a float state. A target or argument of the wrong type fails with
 * ClassCastException at the cast.
 */
package bravevio

import ad.j
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import core.model.Shop
import core.shops.ShopsFilter
import app.descriptors.b0_2
import app.leaflet.detail.NoOpDisposable2
import types.substitution.q1_2

class BottomSheetEffectHandler(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val kind: Int = this.kind
        val target: Any = this.target
        when (kind) {
            0 -> {
                val state = target as MutableState<Float>
                // The integer pixel height is widened to Float, so a height of 640 is stored as
                // 640.0f.
                val height = (value as LayoutCoordinates).size.height.toFloat()
                state.value = height
                return Unit
            }
            1 -> {
                // Type lookup through the module's built-ins of the reflection library
                val module = value as b0_2
                val scope = module.h()
                val kind0 = q1_2.INVARIANT
                val version = (target as j).u()
                val member = scope.g(version)
                return member
            }
            2 -> {
                val shop = value as Shop
                val kind = (target as ShopsFilter).type
                val id = shop.id
                val value = id.value
                // The key joins the filter type and the raw id value with a colon, so type NEARBY
                // and id value 42 give "NEARBY:42".
                return "$kind:$value"
            }
            else -> {
                val state = target as MutableFloatState
                state.floatValue = 0.0f
                val disposable = NoOpDisposable2()
                return disposable
            }
        }
    }
}
