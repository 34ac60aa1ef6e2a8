/*
 * Mode 0 ignores its input and returns Unit; any other mode casts the input to AppState and
 * returns deviceLocation, so deviceLocationSelector(state) yields state.deviceLocation.
 */
package ui

import core.AppState

class ShowModeLambda(private val showMode: Int) : Function1<Any?, Any?> {
    override fun invoke(state: Any?): Any? {
        return when (showMode) {
            0 -> Unit

            else -> (state as AppState).deviceLocation
        }
    }

    companion object {
        @JvmField
        val animationHandler = ShowModeLambda(0)
        @JvmField
        val deviceLocationSelector = ShowModeLambda(1)
    }
}
