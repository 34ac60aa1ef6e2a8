/*
 * A shared three-argument callback that ignores its inputs and does nothing.
 */
package ui.leafletdetail

public object IntIntBooleanUnitFunction : Function3<Int, Int, Boolean, Unit> {
    override fun invoke(first: Int, second: Int, flag: Boolean) {
        return Unit
    }
}
